/*
 * Presenter that connects an IWeixinNewsView to a WeixinNewsModel. The constructor creates the
 * model and registers itself with it through attachPresenter. loadWeixinNews passes the request on
 * to the model. loadSuccess and showError hand results to the view returned by getMvpView(), so a
 * view should be attached before they are called.
 */
package com.calbetor.volunteer.presenter;

import android.content.Context;

import com.calbetor.volunteer.BaseApplication;
import com.calbetor.volunteer.base.BaseIPresenter;
import com.calbetor.volunteer.model.Entity.WXItem;
import com.calbetor.volunteer.model.WeixinNewsModel;
import com.calbetor.volunteer.ui.view.IWeixinNewsView;
import com.calbetor.volunteer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class WeixinNewsPresenterImpl extends BaseIPresenter<IWeixinNewsView> {

    /**
     * Holds the last list passed to loadSuccess; each call replaces it rather than adding to it.
     */
    List<WXItem> mWXList = new ArrayList<>();
    private Context mContext;
    protected WeixinNewsModel mWeixinNewsModel;

    public WeixinNewsPresenterImpl() {
        mContext = BaseApplication.getContext();
        mWeixinNewsModel = new WeixinNewsModel();
        // Registers this presenter with the model so the model can report its results back here.
        mWeixinNewsModel.attachPresenter(this);
    }

    @Override
    public void attachView(IWeixinNewsView mvpView) {
        super.attachView(mvpView);

    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void loadWeixinNews(String key, int pagesize, int page) {
        LogUtils.i("zl", "WeixinNewsImpl loadWeixinNews will call  WeixinModel.loadNews");
        mWeixinNewsModel.loadNews(key, pagesize, page);
    }

    public void loadSuccess(List<WXItem> list) {
        mWXList = list;
        getMvpView().loadSuccess(list);
    }

    public void showError(String msg, int code) {
        LogUtils.i("zl", "WeixinNewsPresenter will call showError msg "+msg);
        getMvpView().showError(msg, code);
    }
}
