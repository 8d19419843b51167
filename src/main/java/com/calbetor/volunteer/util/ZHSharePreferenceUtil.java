/*
 * Forwards boolean reads and writes to PreferenceUtil under other names, so both classes read and
 * write the same files.
 */
package com.calbetor.volunteer.util;

import android.content.Context;

/**
 * 与 PreferenceUtil 同义：spName 为偏好文件名
 */
public class ZHSharePreferenceUtil {

    public static void setBoolean(Context context, String spName, String key, boolean value) {
        PreferenceUtil.saveValue(context, spName, key, value);
    }

    public static boolean getBoolean(Context context, String spName, String key, boolean defValue) {
        return PreferenceUtil.getValue(context, spName, key, defValue);
    }
}
