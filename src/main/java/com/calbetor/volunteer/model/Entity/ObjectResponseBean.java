package com.calbetor.volunteer.model.Entity;

/**
 * {"ret":"0","desc":"...","data":{...}}
 */
public class ObjectResponseBean<T> extends BaseResponseBean {

    private T data;

    public T getData() {
        return data;
    }
}
