/*
 * Presenter for the headline feed. loadToutiao passes page, type and key straight to a
 * ToutiaoModel, which the constructor creates and links to this presenter. The model's answer
 * comes back to the view through loadSuccess or showError.
 */
package com.calbetor.volunteer.presenter;

import android.content.Context;

import com.calbetor.volunteer.BaseApplication;
import com.calbetor.volunteer.base.BaseIPresenter;
import com.calbetor.volunteer.model.Entity.NewsItem;
import com.calbetor.volunteer.model.Entity.ToutiaoItem;
import com.calbetor.volunteer.model.Entity.ToutiaoItemWrapper;
import com.calbetor.volunteer.model.ToutiaoModel;
import com.calbetor.volunteer.ui.view.IToutiaoView;
import com.calbetor.volunteer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoPresenterImpl extends BaseIPresenter<IToutiaoView> {

    protected ToutiaoModel mToutiaoModel;
    private Context mContext = BaseApplication.getContext();
    List<NewsItem> mDataList = new ArrayList<>();
    int pageindex;

    @Override
    public void attachView(IToutiaoView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public ToutiaoPresenterImpl() {
        mToutiaoModel = new ToutiaoModel();
        mToutiaoModel.attachPresenter(this);
    }

    /**
     * Unlike the other presenters, this request does not call startLoading, so the view gets no
     * loading signal from here before the result or error arrives.
     */
    public void loadToutiao(int pageindex, String type, String key) {
        LogUtils.i("zl","CommonNewsImpl loadCommonNews will call  CommonNewsModel loadCommonNews");
        mToutiaoModel.loadToutiao(pageindex, type, key);
    }

    /**
     * The wrapper goes to the view exactly as received.
     */
    public void loadSuccess(ToutiaoItemWrapper<ToutiaoItem> toutiaoItemWrapper) {
        getMvpView().loadSuccess(toutiaoItemWrapper);
    }

    public void showError(String msg, int code) {
        LogUtils.i("zl", "WeixinNewsPresenter will call showError msg " + msg);
        getMvpView().showError(msg,code);
    }
}
