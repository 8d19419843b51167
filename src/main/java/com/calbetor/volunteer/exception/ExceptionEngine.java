/*
 * Turns any Throwable from a network call into an ApiException that holds either one of the ERROR
 * codes or the server's own code, plus a Chinese display message. handleException tests the
 * exception type in a fixed order, and the first match wins. Anything unmatched becomes UNKNOWN.
 * The switch on the HTTP status has only a default branch, so every HTTP status gets the same
 * message.
 */
package com.calbetor.volunteer.exception;

import com.google.gson.JsonParseException;
import com.calbetor.volunteer.util.LogUtils;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 描述：异常解析类
 */
public class ExceptionEngine {
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ApiException handleException(Throwable e) {
        LogUtils.i("zl","ExceptionEngine handleException");
        ApiException ex;
        if (e instanceof HttpException) {
            HttpException httpExc = (HttpException) e;
            ex = new ApiException(e, ERROR.HTTP_ERROR);
            // Each status, 401 or 504 alike, falls to default here. The class constants play no
            // part in the result.
            switch (httpExc.code()) {
                default:
                    ex.setDisplayMessage("网络错误");
                    break;
            }
        } else  if (e instanceof ServerException) {//服务器返回的错误
            LogUtils.i("zl","服务器返回的错误");
            ServerException serverExc = (ServerException) e;
            // The server's own code replaces the ERROR codes here, so callers cannot assume codes
            // fall in the 1000–1005 range. For example, a ServerException with code 5 yields an
            // ApiException with code 5 and the server's message.
            ex=new ApiException(serverExc, serverExc.getCode());
            ex.setDisplayMessage(serverExc.getMsg());
        }else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException){
            // Gson, org.json and java.text parse failures all share PARSE_ERROR and one message.
            ex = new ApiException(e, ERROR.PARSE_ERROR);
            ex.setDisplayMessage("解析错误");

        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, ERROR.NETWORD_ERROR);
            ex.setDisplayMessage("连接失败");
        }else if (e instanceof SecurityException) {
            // On Android a SecurityException from a socket call usually means the network
            // permission is missing; that is the case this branch reports.
            ex = new ApiException(e, ERROR.NETWORDPERMMISION_ERROR);
            ex.setDisplayMessage("缺少网络权限");
        } else if (e instanceof UnknownHostException){
            LogUtils.i("zl","ExceptionEngine handleException UnknownHostException");
            LogUtils.i("zl","ExceptionEngine ex setdisplaymessage 无法解析主机");
            // UnknownHostException and ConnectException do not inherit from each other, so the
            // order of these two checks does not change which branch a given exception takes.
            ex = new ApiException(e, ERROR.NETWORDNOTWORKING_ERROR);
            ex.setDisplayMessage("无法解析主机");
        }else {
            // The fallback guarantees a non-null ApiException with a non-null message for every
            // input, including RuntimeExceptions thrown from map functions.
            ex = new ApiException(e, ERROR.UNKNOWN);
            ex.setDisplayMessage("未知错误");
        }
        return ex;
    }


    /**
     * 约定异常
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 连接失败
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * SecurityException网络权限错误
         */
        public static final int NETWORDPERMMISION_ERROR= 1004;
        /**
         * UnknownHostException 无法解析主机
         */
        public static final int NETWORDNOTWORKING_ERROR= 1005;
    }

}
