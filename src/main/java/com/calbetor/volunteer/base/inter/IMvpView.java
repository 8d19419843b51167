/*
 * Callbacks a presenter uses to show and hide loading and to report errors with a type code.
 */
package com.calbetor.volunteer.base.inter;

public interface IMvpView {

    void startLoading();

    void hideLoading();

    void showError(String msg,int type);
}
