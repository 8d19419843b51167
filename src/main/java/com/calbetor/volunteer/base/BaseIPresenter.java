/*
 * Keeps the view passed to attachView until detachView sets it back to null, so getMvpView returns
 * null before attach and after detach. Subclasses should check for null before using the view. The
 * nested exception gives them a ready error for that case.
 */
package com.calbetor.volunteer.base;

import com.calbetor.volunteer.base.inter.IMvpView;
import com.calbetor.volunteer.base.inter.IPresenter;

/**
 * 持有 attachView 传入的视图，detachView 后 getMvpView() 返回 null。
 */
public abstract class BaseIPresenter<V extends IMvpView> implements IPresenter<V> {

    private V mMvpView;

    @Override
    public void attachView(V mvpView) {
        this.mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        this.mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call IPresenter.attachView(MvpView) before requesting data to the IPresenter");
        }
    }
}
