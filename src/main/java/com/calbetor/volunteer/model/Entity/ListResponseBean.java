/*
 * List reply envelope holding ret, desc, a total count and rows typed by T.
 */
package com.calbetor.volunteer.model.Entity;

public class ListResponseBean<T> {

    public DataBean data;
    public String desc;
    public String ret;
    public int total;
    public T rows;

    public static class DataBean {
    }


}
