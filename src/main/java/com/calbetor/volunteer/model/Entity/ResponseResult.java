/*
 * Generic reply envelope holding an integer ret, a description, a total count and a payload of
 * type T.
 */
package com.calbetor.volunteer.model.Entity;

public class ResponseResult<T> {

    public int ret;
    public String desc;
    public int total;
    public T data;
}
