/*
 * Model slot for ForumPresenterImpl that forwards attach and detach to BaseModel and keeps one
 * Subscription for destroy() to cancel.
 */
package com.calbetor.volunteer.model;

import com.calbetor.volunteer.base.BaseModel;
import com.calbetor.volunteer.presenter.ForumPresenterImpl;

import rx.Subscription;

public class ForumModel extends BaseModel<ForumPresenterImpl> {

    @Override
    public void attachPresenter(ForumPresenterImpl mPresenter) {
        super.attachPresenter(mPresenter);
    }

    @Override
    public void detachPresenter() {
        super.detachPresenter();
    }

    private Subscription subscription;
    public void loadForumLists(int pageno, int pagesize) {

    }

    /**
     * While the field is still null, destroy() does nothing.
     */
    public void destroy(){
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }
}
