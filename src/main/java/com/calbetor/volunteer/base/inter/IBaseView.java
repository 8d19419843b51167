/*
 * Setup hooks for a screen: load data and initialise views, with no root view argument.
 */
package com.calbetor.volunteer.base.inter;

public interface IBaseView {
    void initData();
    void initView();
}
