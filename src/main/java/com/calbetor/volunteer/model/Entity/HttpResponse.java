/*
 * Generic reply envelope holding an integer status code ret, message text, and a payload typed by
 * T.
 */
package com.calbetor.volunteer.model.Entity;

public class HttpResponse<T> {

    public int ret;
    public String msg;
    public T data;
}
