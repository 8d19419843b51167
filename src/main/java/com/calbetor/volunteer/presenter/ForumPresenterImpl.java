/*
 * Presenter for the paged forum list. loadForumLists shows the view's loading state and asks a
 * ForumModel, which the constructor creates and links to this presenter. The model answers through
 * loadSuccess or showError.
 */
package com.calbetor.volunteer.presenter;

import android.content.Context;

import com.calbetor.volunteer.BaseApplication;
import com.calbetor.volunteer.base.BaseIPresenter;
import com.calbetor.volunteer.model.Entity.NewsInfoWrapper;
import com.calbetor.volunteer.model.Entity.NewsItem;
import com.calbetor.volunteer.model.ForumModel;
import com.calbetor.volunteer.ui.view.IForumView;

public class ForumPresenterImpl extends BaseIPresenter<IForumView> {
    protected ForumModel mForumModel;
    /**
     * Application context, read once when the presenter is constructed.
     */
    private Context mContext = BaseApplication.getContext();

    @Override
    public void attachView(IForumView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public ForumPresenterImpl() {
        mForumModel = new ForumModel();
        mForumModel.attachPresenter(this);
    }

    /**
     * Call this after attachView, because the view is used through getMvpView before the model
     * request starts.
     */
    public void loadForumLists(int pageindex, int size) {
        getMvpView().startLoading();
        mForumModel.loadForumLists(pageindex, size);
    }

    public void loadSuccess(NewsInfoWrapper<NewsItem> newsInfoWrapper) {
        getMvpView().loadSuccess(newsInfoWrapper);
    }

    public void showError(String msg, int code) {
        getMvpView().showError(msg, code);
    }

    public void destroy() {
        mForumModel.destroy();
    }
}
