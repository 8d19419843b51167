/*
 * Requests the love list for a month count and type through VolunteerRetrofitHelper and sends the
 * result to LovelistPresenterImpl on the main thread.
 */
package com.calbetor.volunteer.model;

import com.calbetor.volunteer.base.BaseModel;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.VolunteerRetrofitHelper;
import com.calbetor.volunteer.model.Entity.LoveListBean;
import com.calbetor.volunteer.presenter.LovelistPresenterImpl;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class LoveListModel extends BaseModel<LovelistPresenterImpl>{

    @Override
    public void attachPresenter(LovelistPresenterImpl mPresenter) {
        super.attachPresenter(mPresenter);
    }

    @Override
    public void detachPresenter() {
        super.detachPresenter();
    }

    private Subscription subscription;
    /**
     * monthnum and type pass to the helper unchanged. Each call replaces the stored subscription,
     * so destroy() reaches only the latest request.
     */
    public void loadLoveList(int monthnum, int type) {
        subscription = VolunteerRetrofitHelper.getInstance().loadLoveLists(monthnum,type)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<LoveListBean>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        // This presenter's showError takes the code as text, so the code is
                        // converted with String.valueOf; a code of 500 becomes "500".
                        getmPresenter().showError(ex.getDisplayMessage(),String.valueOf(ex.getCode()));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<LoveListBean> loveListBeenList) {
                        // A null list is dropped without telling the presenter, while an empty
                        // list is still passed to loadSuccess.
                        if(loveListBeenList!=null){
                            getmPresenter().loadSuccess(loveListBeenList);
                        }
                    }
                });
    }

    public void destroy(){
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }
}
