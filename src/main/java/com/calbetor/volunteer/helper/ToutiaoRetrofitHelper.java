/*
 * Fetches headline news for a type and key through ToutiaoApiService, using the same RxJava shape
 * as NewsRetrofitHelper. ToutiaoResultFunc unwraps the ToutiaoResult envelope, and a non-zero
 * error_code becomes a ServerException carrying the reason. Errors pass through HttpResultFunc
 * before the observable subscribes on a new thread and delivers on the io scheduler. One shared
 * instance comes from getInstance.
 */
package com.calbetor.volunteer.helper;

import com.calbetor.volunteer.api.ToutiaoApiService;
import com.calbetor.volunteer.base.BaseRetrofitHelper;
import com.calbetor.volunteer.exception.ServerException;
import com.calbetor.volunteer.model.Entity.ToutiaoItem;
import com.calbetor.volunteer.model.Entity.ToutiaoItemWrapper;
import com.calbetor.volunteer.model.Entity.ToutiaoResult;
import com.calbetor.volunteer.util.LogUtils;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ToutiaoRetrofitHelper extends BaseRetrofitHelper {

    private ToutiaoApiService mToutiaoApiService;

    //构造函数获取初始化
    public ToutiaoRetrofitHelper() {
        this.mToutiaoApiService = getService(ToutiaoApiService.class);
    }

    @Override
    protected String getUrl() {
        // The base URL is a fixed endpoint rather than ConstantUrl, so this helper talks to a
        // different host than the volunteer API.
        return "http://v.juhe.cn/toutiao/index";
    }

    //内部类 （使用内部类单例不用每次调用判断null）
    private static class SingletonHolder {
        /**
         * The instance is created on the first getInstance call, so the service proxy is not built
         * until headlines are requested.
         */
        private static final ToutiaoRetrofitHelper instance = new ToutiaoRetrofitHelper();
    }

    //单例
    public static ToutiaoRetrofitHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 获取头条
     */
    public Observable<ToutiaoItemWrapper<ToutiaoItem>> loadToutiao(String type, String key) {
        // Because map comes first, an envelope error thrown by ToutiaoResultFunc also reaches
        // HttpResultFunc.
        return mToutiaoApiService.getToutiao(type, key)
                .map(new ToutiaoResultFunc<ToutiaoItemWrapper<ToutiaoItem>>())
                .onErrorResumeNext(new HttpResultFunc<ToutiaoItemWrapper<ToutiaoItem>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public class ToutiaoResultFunc<T> implements Func1<ToutiaoResult<T>, T> {

        @Override
        public T call(ToutiaoResult<T> httpResult) {
            // An error_code of 0 is success. Any other value, for example 10012, throws
            // ServerException(10012, reason), and ExceptionEngine later keeps both the code and
            // the reason.
            if (httpResult.getError_code() != 0) {
                LogUtils.i("zl", "BaseRetrofitHelper getcode is " + httpResult.getError_code());
                throw new ServerException(httpResult.getError_code(), httpResult.getReason());
            }
            return httpResult.getResult();

        }
    }
}
