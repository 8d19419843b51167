/*
 * Setup hooks for a fragment: load data and bind an inflated root view.
 */
package com.calbetor.volunteer.base.inter;

import android.view.View;

public interface IBaseFragment {
    void initData();
    void initView(View view);
}
