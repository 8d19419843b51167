/*
 * Presenter for news and forum lists. Each request method first puts the attached view into its
 * loading state, then hands the request to a CommonNewsModel. The model reports back through
 * loadSuccess or showError, and both forward to the view. The constructor creates the model and
 * registers this presenter with it, so results have somewhere to go; destroy passes teardown on to
 * the model.
 */
package com.calbetor.volunteer.presenter;

import android.util.Log;

import com.calbetor.volunteer.base.BaseIPresenter;
import com.calbetor.volunteer.model.CommonNewsModel;
import com.calbetor.volunteer.model.Entity.NewsInfoWrapper;
import com.calbetor.volunteer.model.Entity.NewsItem;
import com.calbetor.volunteer.ui.view.ICommonNewsView;
import com.calbetor.volunteer.util.LogUtils;

public class CommonNewsPresenterImpl extends BaseIPresenter<ICommonNewsView> {
    protected CommonNewsModel mCommonNewsModel;

    @Override
    public void attachView(ICommonNewsView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public CommonNewsPresenterImpl() {
        mCommonNewsModel = new CommonNewsModel();
        mCommonNewsModel.attachPresenter(this);
    }

    /**
     * Paged request filtered by key; the url overload below loads the page at that address
     * instead.
     */
    public void loadCommonNews(int pageindex, int size, String key) {
        Log.i("zl","CommonNewsImpl loadCommonNews will call  CommonNewsModel loadCommonNews");
        getMvpView().startLoading();
        mCommonNewsModel.loadCommonNews(pageindex, size, key);
    }

    /**
     * Same flow as loadCommonNews, but asks the model for forum items of the given type.
     */
    public void loadCommonFroum(int pageindex, int size, String type) {
        Log.i("zl","CommonNewsImpl loadCommonNews will call  CommonNewsModel loadCommonNews");
        getMvpView().startLoading();
        mCommonNewsModel.loadCommonForum(pageindex, size, type);
    }

    //加载url对应的网页
    public void loadCommonNews(String url) {
        LogUtils.i("zl", "CommonNewsImpl loadCommonNews will call  CommonNewsModel loadCommonNews");
        getMvpView().startLoading();
        mCommonNewsModel.loadCommonNews(url);
    }

    public void loadSuccess(NewsInfoWrapper<NewsItem> newsInfoWrapper) {
        getMvpView().loadSuccess(newsInfoWrapper);
    }

    public void showError(String msg,int code) {
        LogUtils.i("zl","WeixinNewsPresenter will call showError msg "+msg);
        getMvpView().showError(msg,code);
    }

    public void destroy(){
        mCommonNewsModel.destroy();
    }
}
