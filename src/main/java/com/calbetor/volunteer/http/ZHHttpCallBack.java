package com.calbetor.volunteer.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * ZHHttpHelper 的回调。T 为整个返回体解析成的类型，取自匿名子类的泛型参数。
 */
public abstract class ZHHttpCallBack<T> {

    final Type mType;

    public ZHHttpCallBack() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * HTTP 2xx 且返回体解析成功
     */
    public abstract void onSuccess(int statusCode, String rawJsonResponse, T response);

    /**
     * statusCode: 0 无法连接服务器；其他 HTTP 码为服务器错误；返回体无法解析时 errorResponse 为 null；
     * -1000000 表示请求未发出且已提示过用户(如无网络)
     */
    public abstract void onFailure(int statusCode, String rawJsonResponse, T errorResponse);
}
