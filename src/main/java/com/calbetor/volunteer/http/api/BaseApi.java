/*
 * Holds the group id 109 that AuthApi.register sends with every registration request.
 */
package com.calbetor.volunteer.http.api;

public class BaseApi {
    private String TAG = this.getClass().getSimpleName();

    // 注册志愿者
    public static final int groupId = 109;
}
