/*
 * Reads and writes strings through PreferenceUtil in the file named after the package plus
 * "_preferences". That is the file PreferenceManager uses by default.
 */
package com.calbetor.volunteer.util;

import android.content.Context;

/**
 * 读写默认偏好文件中的字符串
 */
public class SpUtil {

    private static String getDefaultNode(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static void putString(Context context, String key, String value) {
        PreferenceUtil.saveValue(context, getDefaultNode(context), key, value);
    }

    public static String getString(Context context, String key) {
        // A missing key comes back as an empty string.
        return PreferenceUtil.getValue(context, getDefaultNode(context), key, "");
    }
}
