package com.calbetor.volunteer.model.Entity;

/**
 * 微信精选接口信封，code 为 200 表示成功。
 */
public class WXResult<T> {

    private int code;
    private String msg;
    private T newslist;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getNewslist() {
        return newslist;
    }
}
