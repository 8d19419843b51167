/*
 * Gson fills message from "message" or "msg", and response from "response", "datas", "data" or
 * "newslist".
 */
package com.calbetor.volunteer.model.Entity;

import com.google.gson.annotations.SerializedName;

public class NewsResult<T> {

    public int code;
    @SerializedName(value = "message", alternate = {"msg"})
    public String message;
    @SerializedName(value = "response", alternate = {"datas", "data", "newslist"})
    public T response;
}
