/*
 * Lazily created singleton around one AsyncHttpClient. get checks the network first. It then
 * copies params into the query string as strings, logs the full URL and sends the request. The
 * response handler is bound to the main Looper. A response body that Gson parses to a non-null
 * object goes to onSuccess, and every other outcome goes to onFailure.
 */
package com.calbetor.volunteer.http;

import android.os.Looper;

import com.calbetor.volunteer.AppContext;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.ZHNetWorkUtil;
import com.calbetor.volunteer.util.ZHToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * GET 请求，参数全部放在查询串里；返回体整体用 Gson 解析成回调的泛型类型，回调在主线程。
 */
public class ZHHttpHelper {

    public static final int CODE_NOT_SENT = -1000000;   //请求未发出，已提示过用户

    private static ZHHttpHelper sInstance;

    /**
     * One client is shared by all requests through the singleton; getAsyncHttpClient exposes it
     * for other settings.
     */
    private AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
    private Gson mGson = new Gson();

    public static synchronized ZHHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZHHttpHelper();
        }
        return sInstance;
    }

    public AsyncHttpClient getAsyncHttpClient() {
        return mAsyncHttpClient;
    }

    public <T> void get(final String url, Map<String, Object> params, final ZHHttpCallBack<T> cb) {
        // With no network the request is never sent: the user sees a toast, and onFailure gets
        // CODE_NOT_SENT with a null body.
        if (!ZHNetWorkUtil.isNetworkAvailable(AppContext.getContext())) {
            ZHToastUtil.showToast(AppContext.getContext(), "网络不可用，请检查网络设置");
            cb.onFailure(CODE_NOT_SENT, null, null);
            return;
        }
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each value goes through String.valueOf, for example the Integer 3 becomes "3"
                // and a null value becomes the text "null".
                requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        LogUtils.i("zl", "ZHHttpHelper get " + AsyncHttpClient.getUrlWithQueryString(true, url, requestParams));
        // The main Looper makes both callbacks below run on the UI thread, so callbacks can update
        // views directly.
        mAsyncHttpClient.get(url, requestParams, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String raw = TextHttpResponseHandler.getResponseString(responseBody, getCharset());
                LogUtils.i("zl", "ZHHttpHelper onSuccess " + url + " : " + raw);
                T response = null;
                try {
                    // cb.mType is the generic type captured by the callback, so Gson builds T
                    // without a Class argument.
                    response = mGson.fromJson(raw, cb.mType);
                } catch (JsonParseException e) {
                    LogUtils.i("zl", "ZHHttpHelper parse error " + e.getMessage());
                }
                // An empty body parses to null and a parse error leaves the value null, so both
                // end in onFailure with the HTTP status code and the raw text.
                if (response != null) {
                    cb.onSuccess(statusCode, raw, response);
                } else {
                    cb.onFailure(statusCode, raw, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String raw = TextHttpResponseHandler.getResponseString(responseBody, getCharset());
                LogUtils.i("zl", "ZHHttpHelper onFailure " + url + " statusCode " + statusCode + " : " + raw);
                // On HTTP failure errorResponse is always null, even when the body is valid JSON.
                cb.onFailure(statusCode, raw, null);
            }
        });
    }
}
