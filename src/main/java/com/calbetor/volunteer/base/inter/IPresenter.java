/*
 * Lets a presenter bind to an MVP view and release it.
 */
package com.calbetor.volunteer.base.inter;

public interface IPresenter<V extends  IMvpView> {

    public void attachView(V mvpView);

    public void detachView();
}
