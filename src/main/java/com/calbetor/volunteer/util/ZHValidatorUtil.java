/*
 * Example: "13800000012" passes, while a 10-digit number, a leading 2, or null fails.
 */
package com.calbetor.volunteer.util;

import android.text.TextUtils;

/**
 * 输入格式校验
 */
public class ZHValidatorUtil {

    /**
     * 大陆手机号：以1开头的11位数字
     */
    public static boolean checkCellphone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }
}
