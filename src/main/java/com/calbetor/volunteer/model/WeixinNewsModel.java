/*
 * Fetches one page of Weixin news items for a key string through WeixinNewsRetrofitHelper. On
 * success the list goes to WeixinNewsPresenterImpl.loadSuccess on the Android main thread; on
 * failure showError receives the exception's display message and code.
 */
package com.calbetor.volunteer.model;

import com.calbetor.volunteer.base.BaseModel;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.WeixinNewsRetrofitHelper;
import com.calbetor.volunteer.model.Entity.WXItem;
import com.calbetor.volunteer.presenter.WeixinNewsPresenterImpl;
import com.calbetor.volunteer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public  class WeixinNewsModel extends BaseModel<WeixinNewsPresenterImpl> {

    List<WXItem> mWeixinList = new ArrayList<WXItem>();
    @Override
    public void attachPresenter(WeixinNewsPresenterImpl  presenter) {
        super.attachPresenter(presenter);
    }

    @Override
    public void detachPresenter() {
        super.detachPresenter();
    }
    /**
     * pagesize and page are passed straight to getWeixinNews, and the result arrives later through
     * the presenter. The true is returned right after subscribing, before observeOn can deliver
     * any item or error. It therefore only reports that the request was started, not whether it
     * succeeded.
     */
    public boolean loadNews(String keys, int pagesize, int page){
        WeixinNewsRetrofitHelper.getInstance().getWeixinNews(keys,pagesize,page)
                .doOnNext(new Action1<List<WXItem>>() {
                    @Override
                    public void call(List<WXItem> wx) {
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<WXItem>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.i("zl","WeixinNewsModel onError "+ex.getDisplayMessage());

                        getmPresenter().showError(ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onNext(List<WXItem> weixinnews) {
                        LogUtils.i("zl", "WeixinNewsModel onNext");
                        getmPresenter().loadSuccess(weixinnews);
                    }
                });

        return true;
    }


}
