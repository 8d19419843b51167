/*
 * Envelope whose data is a JSON array; ret and desc come from BaseResponseBean.
 */
package com.calbetor.volunteer.model.Entity;

import java.util.List;

/**
 * {"ret":"0","desc":"...","data":[...]}
 */
public class ArrayResponeBean<T> extends BaseResponseBean {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
