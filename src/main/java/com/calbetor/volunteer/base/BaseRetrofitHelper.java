/*
 * Lazily builds one Retrofit per helper instance on the first getService call. It uses getUrl() as
 * the base address, 15-second timeouts, Gson conversion and an RxJava call adapter. The nested
 * Func1 classes are steps for Observable chains. The unwrapping functions map a response envelope
 * to its payload and throw ServerException when the envelope's code means failure. HttpResultFunc
 * fits onErrorResumeNext and converts any throwable through ExceptionEngine.
 */
package com.calbetor.volunteer.base;

import com.calbetor.volunteer.exception.ExceptionEngine;
import com.calbetor.volunteer.exception.ServerException;
import com.calbetor.volunteer.model.Entity.ListResponseBean;
import com.calbetor.volunteer.model.Entity.ResponseResult;
import com.calbetor.volunteer.model.Entity.WXResult;
import com.calbetor.volunteer.util.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.functions.Func1;

/**
 * 每个子类一个 Retrofit，地址取自 getUrl()；另提供各种返回格式的解包函数。
 */
public abstract class BaseRetrofitHelper {

    /**
     * The value is in seconds and is applied to the connect, read and write timeouts alike.
     */
    private static final int DEFAULT_TIMEOUT = 15;

    /**
     * Built on first use and then reused, so getUrl() is read only once per instance; later
     * changes to its value are not picked up.
     */
    private Retrofit mRetrofit;

    protected abstract String getUrl();

    protected <T> T getService(Class<T> service) {
        if (mRetrofit == null) {
            String url = getUrl();
            if (!url.endsWith("/")) {
                url = url + "/";    //Retrofit 要求 baseUrl 以 / 结尾
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        // Each call asks Retrofit for a new proxy of the interface, but all of them share the same
        // client and base URL.
        return mRetrofit.create(service);
    }

    /**
     * 任何异常经 ExceptionEngine 转成 ApiException
     */
    public static class HttpResultFunc<T> implements Func1<Throwable, Observable<T>> {
        @Override
        public Observable<T> call(Throwable throwable) {
            // Wrapping the converted exception in Observable.error keeps the chain failing, so
            // subscribers get the ExceptionEngine result in onError.
            return Observable.error(ExceptionEngine.handleException(throwable));
        }
    }

    /**
     * ResponseResult: ret 为 0 时返回 data，否则抛出 ServerException(ret, desc)
     */
    public static class ServerResultFunc<T> implements Func1<ResponseResult<T>, T> {
        @Override
        public T call(ResponseResult<T> httpResult) {
            // ret is an int in ResponseResult; for example ret 2 becomes ServerException(2, desc),
            // and data is never returned.
            if (httpResult.ret != 0) {
                LogUtils.i("zl", "BaseRetrofitHelper getcode is " + httpResult.ret);
                throw new ServerException(httpResult.ret, httpResult.desc);
            }
            return httpResult.data;
        }
    }

    /**
     * 提交类请求：ret 为 0 时返回 ret
     */
    public static class PostResultFunc<T> implements Func1<ResponseResult<Object>, T> {
        @Override
        @SuppressWarnings("unchecked")
        public T call(ResponseResult<Object> httpResult) {
            if (httpResult.ret != 0) {
                LogUtils.i("zl", "BaseRetrofitHelper getcode is " + httpResult.ret);
                throw new ServerException(httpResult.ret, httpResult.desc);
            }
            // A non-zero ret has already thrown, so the value returned here is always Integer 0; T
            // must be Integer or a supertype of it.
            return (T) Integer.valueOf(httpResult.ret);
        }
    }

    /**
     * ListResponseBean 格式的提交：ret 为 "0" 时返回 desc
     */
    public static class PostResult<T> implements Func1<ListResponseBean<Object>, T> {
        @Override
        @SuppressWarnings("unchecked")
        public T call(ListResponseBean<Object> httpResult) {
            // In ListResponseBean, ret is a String, so success is the text "0"; for the exception
            // the code is parsed to an int, for example "2" becomes 2.
            if (!"0".equals(httpResult.ret)) {
                LogUtils.i("zl", "BaseRetrofitHelper getcode is " + httpResult.ret);
                throw new ServerException(Integer.parseInt(httpResult.ret), httpResult.desc);
            }
            // desc is returned as the result, so T is expected to be String.
            return (T) httpResult.desc;
        }
    }

    /**
     * 爱心榜：ret 为 "0" 时返回 rows
     */
    public static class LoveListResultFunc<T> implements Func1<ListResponseBean<T>, T> {
        @Override
        public T call(ListResponseBean<T> httpResult) {
            if (!"0".equals(httpResult.ret)) {
                LogUtils.i("zl", "BaseRetrofitHelper getcode is " + httpResult.ret);
                throw new ServerException(Integer.parseInt(httpResult.ret), httpResult.desc);
            }
            // The payload of this format is the rows field.
            return httpResult.rows;
        }
    }

    /**
     * 微信精选：code 为 200 时返回 newslist
     */
    public static class WeixinNewsServerResultFunc<T> implements Func1<WXResult<T>, T> {
        @Override
        public T call(WXResult<T> httpResult) {
            // In WXResult, success is code 200; any other code is raised together with the
            // envelope's msg.
            if (httpResult.getCode() != 200) {
                LogUtils.i("zl", "BaseRetrofitHelper getcode is " + httpResult.getCode());
                throw new ServerException(httpResult.getCode(), httpResult.getMsg());
            }
            return httpResult.getNewslist();
        }
    }
}
