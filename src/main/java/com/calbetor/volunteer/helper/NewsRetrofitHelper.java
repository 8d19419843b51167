package com.calbetor.volunteer.helper;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.calbetor.volunteer.AppContext;
import com.calbetor.volunteer.api.VolunteerApiService;
import com.calbetor.volunteer.base.BaseRetrofitHelper;
import com.calbetor.volunteer.exception.ServerException;
import com.calbetor.volunteer.model.Entity.AllForum;
import com.calbetor.volunteer.model.Entity.AllTieZi;
import com.calbetor.volunteer.model.Entity.Comments;
import com.calbetor.volunteer.model.Entity.NewsInfoWrapper;
import com.calbetor.volunteer.model.Entity.NewsItem;
import com.calbetor.volunteer.model.Entity.NewsResult;
import com.calbetor.volunteer.util.ConstantUrl;
import com.calbetor.volunteer.util.FileUtil;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.RxUtils;
import com.calbetor.volunteer.util.SpUtil;

import java.io.IOException;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewsRetrofitHelper extends BaseRetrofitHelper {

    private final VolunteerApiService mVolunteerApiService;

    // 内部类不加载不生成对象
    private static class SingletonHolder {
        /**
         * The holder class is initialized on the first getInstance call, and JVM class
         * initialization makes that creation happen once even under concurrent calls.
         */
        private static final NewsRetrofitHelper instance = new NewsRetrofitHelper();
    }

    //构造函数获取初始化
    public NewsRetrofitHelper() {
        // Every load method reuses this proxy, so it must be assigned before any of them runs.
        mVolunteerApiService = getService(VolunteerApiService.class);
    }

    @NonNull
    @Override
    protected String getUrl() {
        return ConstantUrl.API_WX_URL;
    }

    //使用静态内部类实现单例
    public static NewsRetrofitHelper getInstance() {
        return SingletonHolder.instance;
    }

    public Observable<String> loadString(String url) {
        if (url.startsWith("raw://")) {
            try {
                // Observable.just takes a ready value, so the file is read right away on the
                // calling thread, not at subscription.
                return Observable.just(FileUtil.getString(AppContext.getContext(), url));
            } catch (IOException e) {
                e.printStackTrace();
                // The IOException is rethrown to the caller as an unchecked exception, because it
                // occurs before any observable exists to carry it as onError.
                throw Exceptions.propagate(e);
            }
        }
        return null;
    }

    public Observable<NewsInfoWrapper<NewsItem>> loadNewsJsonInfo(final int pageindex, final int pagesize, final String key) {
        Log.i("zl", "VolunteerRetrofitHelper postVolunteerInfo");
        // map comes before onErrorResumeNext, so a ServerException thrown for a non-zero code also
        // goes through HttpResultFunc. Because of observeOn(io), subscribers get their callbacks
        // off the main thread and must switch threads before touching views.
        return mVolunteerApiService.loadNew(pageindex,pagesize,key)
                .map(new NewsResultFunc<NewsInfoWrapper<NewsItem>>())
                .onErrorResumeNext(new HttpResultFunc<NewsInfoWrapper<NewsItem>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<NewsInfoWrapper<NewsItem>> loadForumJsonInfo(final int pageindex, final int pagesize, final String key) {
        // This is the same chain as loadNewsJsonInfo, against the forum endpoint.
        return mVolunteerApiService.loadFroum(pageindex,pagesize,key)
                .map(new NewsResultFunc<NewsInfoWrapper<NewsItem>>())
                .onErrorResumeNext(new HttpResultFunc<NewsInfoWrapper<NewsItem>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<NewsInfoWrapper<AllForum>> loadAllGongGaoJsonInfo() {
        return mVolunteerApiService.loadAllGongGao()
                .map(new NewsResultFunc<NewsInfoWrapper<AllForum>>())
                .onErrorResumeNext(new HttpResultFunc<NewsInfoWrapper<AllForum>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<NewsInfoWrapper<AllForum>> loadAllTouTiaoJsonInfo() {
        return mVolunteerApiService.loadAllTouTiao()
                .map(new NewsResultFunc<NewsInfoWrapper<AllForum>>())
                .onErrorResumeNext(new HttpResultFunc<NewsInfoWrapper<AllForum>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<NewsInfoWrapper<AllTieZi>> loadAllTieZiJsonInfo( final int pageindex, final int pagesize) {
        // This is the same chain again, so paging values go to the service unchanged and validity
        // is left to the server.
        return mVolunteerApiService.loadAllTieZi(pageindex,pagesize)
                .map(new NewsResultFunc<NewsInfoWrapper<AllTieZi>>())
                .onErrorResumeNext(new HttpResultFunc<NewsInfoWrapper<AllTieZi>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<NewsInfoWrapper<Comments>> loadCommentsTieZi( final int bbsid) {
        // Comments are fetched per post id through the same envelope handling.
        return mVolunteerApiService.loadCommentsTieZi(bbsid)
                .map(new NewsResultFunc<NewsInfoWrapper<Comments>>())
                .onErrorResumeNext(new HttpResultFunc<NewsInfoWrapper<Comments>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }


    /**
     * 加载NewsInfoWrapper<NewsItem>的Observable
     *
     * @param url 本地json文件地址
     * @return NewInfoWapper Observable
     */
    public Observable<NewsInfoWrapper<NewsItem>> loadNewsJsonInfo(final String url) {
        final Gson gson = new GsonBuilder().create();
        return loadString(url)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        //保存请求的数据
                        SpUtil.putString(AppContext.getContext(), url, result);
                        LogUtils.i("zl", "currently data string news ---> " + SpUtil.getString(AppContext.getContext(), url));
                    }
                })
                .flatMap(new Func1<String, Observable<NewsResult<NewsInfoWrapper<NewsItem>>>>() {
                    @Override
                    public Observable<NewsResult<NewsInfoWrapper<NewsItem>>> call(String s) {
                        // The anonymous TypeToken subclass keeps the full generic type at runtime,
                        // which Gson needs to build the nested NewsItem objects despite type
                        // erasure.
                        NewsResult<NewsInfoWrapper<NewsItem>> wrapper = gson.fromJson(s,
                                new TypeToken<NewsResult<NewsInfoWrapper<NewsItem>>>() {}.getType());
                        return Observable.just(wrapper);
                    }
                })
                .map(new NewsResultFunc<NewsInfoWrapper<NewsItem>>())
                .compose(RxUtils.<NewsInfoWrapper<NewsItem>>defaultSchedulers());
    }

    /**
     * Unwraps a NewsResult envelope: code 0 counts as success and returns the payload. Any other
     * code, for example 3, throws ServerException(3, message), which ExceptionEngine turns into an
     * ApiException keeping code 3 and that message.
     */
    public class NewsResultFunc<T> implements Func1<NewsResult<T>, T>
    {

        @Override
        public T call(NewsResult<T> tResultModel)
        {
            if(tResultModel.code!=0){
                LogUtils.i("zl","BaseRetrofitHelper getcode is " +tResultModel.code);
                throw new ServerException(tResultModel.code,tResultModel.message);
            }
            // Gson leaves a field missing from the JSON as null, so a success envelope without a
            // response emits null.
            return tResultModel.response;
        }
    }
}
