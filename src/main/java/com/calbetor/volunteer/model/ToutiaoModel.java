/*
 * Requests a news list from ToutiaoRetrofitHelper by type and key, and hands the wrapped result to
 * ToutiaoPresenterImpl.loadSuccess on the Android main thread.
 */
package com.calbetor.volunteer.model;

import com.calbetor.volunteer.base.BaseModel;
import com.calbetor.volunteer.helper.ToutiaoRetrofitHelper;
import com.calbetor.volunteer.model.Entity.ToutiaoItem;
import com.calbetor.volunteer.model.Entity.ToutiaoItemWrapper;
import com.calbetor.volunteer.presenter.ToutiaoPresenterImpl;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ToutiaoModel extends BaseModel<ToutiaoPresenterImpl> {

    @Override
    public void attachPresenter(ToutiaoPresenterImpl  presenter) {
        super.attachPresenter(presenter);
    }

    @Override
    public void detachPresenter() {
        super.detachPresenter();
    }
    String newUrl;

    /**
     * Only type and key are passed to the request. A plain rx Subscriber is used, so onError
     * receives the raw Throwable and shows its message with code 0. The Subscription returned by
     * subscribe is not stored, so this model keeps no handle for cancelling the request.
     */
    public void loadToutiao(int pageindex, String type, String key){
        ToutiaoRetrofitHelper.getInstance().loadToutiao(type,key)
                .doOnNext(new Action1<ToutiaoItemWrapper<ToutiaoItem>>() {
                    @Override
                    public void call(ToutiaoItemWrapper<ToutiaoItem> toutiaoItemWrapper) {
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ToutiaoItemWrapper<ToutiaoItem>>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        getmPresenter().showError(e.getMessage(),0);
                    }

                    @Override
                    public void onNext(ToutiaoItemWrapper<ToutiaoItem> toutiaoItemWrapper) {
                        getmPresenter().loadSuccess(toutiaoItemWrapper);
                    }
                });
    }


}
