/*
 * Adds two more names for the inherited URL_HOST_SSH, so callers can use whichever name they
 * prefer.
 */
package com.calbetor.volunteer.util;

/**
 * 继承 constant.ConstantUrl 的全部地址，另加两个以 URL_HOST_SSH 为基址的名字
 */
public class ConstantUrl extends com.calbetor.volunteer.constant.ConstantUrl {

    public static final String URL_HOST_TEST = URL_HOST_SSH;

    public static final String API_WX_URL = URL_HOST_SSH;
}
