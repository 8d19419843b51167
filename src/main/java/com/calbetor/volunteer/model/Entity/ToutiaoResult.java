package com.calbetor.volunteer.model.Entity;

/**
 * 头条接口信封，error_code 为 0 表示成功。
 */
public class ToutiaoResult<T> {

    private String reason;
    private T result;
    private int error_code;

    public String getReason() {
        return reason;
    }

    public T getResult() {
        return result;
    }

    public int getError_code() {
        return error_code;
    }
}
