/*
 * Loads the message list through VolunteerRetrofitHelper and passes it to MessagePresenterImpl on
 * the main thread, reporting failures through showError.
 */
package com.calbetor.volunteer.model;

import android.util.Log;

import com.calbetor.volunteer.base.BaseModel;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.VolunteerRetrofitHelper;
import com.calbetor.volunteer.model.Entity.MessageBean;
import com.calbetor.volunteer.presenter.MessagePresenterImpl;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class MessageModel extends BaseModel<MessagePresenterImpl>{
    private Subscription subscription;
    String   newUrl;

    @Override
    public void attachPresenter(MessagePresenterImpl mPresenter) {
        super.attachPresenter(mPresenter);
    }

    @Override
    public void detachPresenter() {
        super.detachPresenter();
    }

    /**
     * Takes no parameters, so the request carries nothing from the caller; starting a new call
     * overwrites the stored subscription.
     */
    public void loadMessage() {
        Log.i("zl","loadData ");
        subscription = VolunteerRetrofitHelper.getInstance().loadMessages()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<MessageBean>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        // The exception's display message and code go to the presenter unchanged.
                        getmPresenter().showError(ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<MessageBean> messageBeanList) {
                        // A null list produces no callback, so the presenter is not told about
                        // that outcome; an empty list still reaches loadSuccess.
                        if(messageBeanList!=null){
                            getmPresenter().loadSuccess(messageBeanList);
                        }
                    }
                });
    }

    /**
     * Cancels only the subscription from the most recent loadMessage call.
     */
    public void destroy(){
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }
}
