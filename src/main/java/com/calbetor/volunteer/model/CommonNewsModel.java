/*
 * Fetches news and forum lists through the NewsRetrofitHelper singleton and passes each response
 * to the attached CommonNewsPresenterImpl. A presenter attaches through the BaseModel hooks and
 * then calls one of the loaders. The helper returns an Observable, and the model switches its
 * delivery to the Android main thread. The observer hands a non-null NewsInfoWrapper to
 * loadSuccess, or an ApiException's message and code to showError. The callbacks use
 * getmPresenter() directly, so a presenter is expected to stay attached while any request can
 * still answer.
 */
package com.calbetor.volunteer.model;

import android.util.Log;

import com.calbetor.volunteer.base.BaseModel;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.NewsRetrofitHelper;
import com.calbetor.volunteer.model.Entity.NewsInfoWrapper;
import com.calbetor.volunteer.model.Entity.NewsItem;
import com.calbetor.volunteer.presenter.CommonNewsPresenterImpl;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * Model behind CommonNewsPresenterImpl. All three loaders add to one subscription field and report
 * every result through the attached presenter's loadSuccess or showError.
 */
public class CommonNewsModel extends BaseModel<CommonNewsPresenterImpl>{
    /**
     * Every load call adds its request here, so destroy() cancels all requests still pending, not
     * only the one started most recently.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    String   newUrl;

    @Override
    public void attachPresenter(CommonNewsPresenterImpl mPresenter) {
        super.attachPresenter(mPresenter);
    }

    @Override
    public void detachPresenter() {
        super.detachPresenter();
    }

    /**
     * Loads from a complete URL given by the caller rather than from page parameters; the result
     * goes through the same callbacks as the paged loaders.
     */
    public void loadCommonNews(String newUrl) {
        Log.i("zl","loadData ");
        // observeOn moves onNext and onError to the main thread, so the presenter can touch views
        // there; adding the request to the composite keeps it cancellable alongside any others
        // still running.
        subscription.add(NewsRetrofitHelper.getInstance().loadNewsJsonInfo(newUrl)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NewsInfoWrapper<NewsItem>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        // Only the exception's display text and code reach the presenter; the rest
                        // of the ApiException goes no further than here.
                        getmPresenter().showError(ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(NewsInfoWrapper< NewsItem > newsItemNewsInfoWrapper) {
                        // A null wrapper is skipped, so in that case the presenter hears neither
                        // success nor error for this request.
                        if(newsItemNewsInfoWrapper!=null){
                            getmPresenter().loadSuccess(newsItemNewsInfoWrapper);
                        }
                    }
                }));
    }
    
    /**
     * In this paged variant, pageIndex, pageSize and urlLType go unchanged to the helper, which
     * builds the request. The index is logged so a page request can be traced: for example, page 2
     * logs "loadData requestPageIndex is 2".
     */
    public void loadCommonNews(int pageIndex,int pageSize,String urlLType){
        Log.i("zl","loadData ");
        Log.i("zl","loadData requestPageIndex is "+pageIndex);
        subscription.add(NewsRetrofitHelper.getInstance().loadNewsJsonInfo(pageIndex,pageSize,urlLType)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NewsInfoWrapper<NewsItem>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        getmPresenter().showError(ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(NewsInfoWrapper< NewsItem > newsItemNewsInfoWrapper) {
                        if(newsItemNewsInfoWrapper!=null){
                            getmPresenter().loadSuccess(newsItemNewsInfoWrapper);
                        }
                    }
                }));
    }
    
    /**
     * Uses the helper's forum endpoint but expects the same NewsInfoWrapper<NewsItem> type, so
     * forum results arrive through the same loadSuccess as news.
     */
    public void loadCommonForum(int pageIndex, int pageSize, String urlType) {
        subscription.add(NewsRetrofitHelper.getInstance().loadForumJsonInfo(pageIndex,pageSize,urlType)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NewsInfoWrapper<NewsItem>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        getmPresenter().showError(ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(NewsInfoWrapper< NewsItem > newsItemNewsInfoWrapper) {
                        if(newsItemNewsInfoWrapper!=null){
                            getmPresenter().loadSuccess(newsItemNewsInfoWrapper);
                        }
                    }
                }));
    }

    /**
     * Stops delivery from every stored request, so no later callback from them reaches the
     * presenter.
     */
    public void destroy(){
        // Once a CompositeSubscription is unsubscribed, RxJava unsubscribes anything added to it
        // later at once, so loads started after destroy() deliver nothing.
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }
}
