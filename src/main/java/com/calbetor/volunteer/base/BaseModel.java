/*
 * Model half of an MVP setup that holds a presenter reference: attachPresenter stores it,
 * detachPresenter clears it, and checkViewAttached makes data requests fail fast while no
 * presenter is held.
 */
package com.calbetor.volunteer.base;

import android.content.Context;

import com.calbetor.volunteer.base.inter.IModel;
import com.calbetor.volunteer.base.inter.IPresenter;

public class BaseModel<T extends IPresenter> implements IModel<T> {

    private Context mContext;
    /**
     * Null until attachPresenter runs and null again after detachPresenter; subclasses read it
     * directly.
     */
    protected T mPresenter;

    public BaseModel(){

    }

    @Override
    public void attachPresenter(T presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void detachPresenter() {
        this.mPresenter = null;
    }

    public boolean isPresenterAttached() {
        return this.mPresenter != null;
    }

    public T getmPresenter() {
        return mPresenter;
    }

    /**
     * Call before requesting data; with no presenter attached it throws an unchecked exception.
     */
    public void checkViewAttached() {
        if(!this.isPresenterAttached()) {
            throw new BaseIPresenter.MvpViewNotAttachedException();
        }
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call IPresenter.attachPresenter(Precenter) before requesting data to the IPresenter");
        }
    }


}
