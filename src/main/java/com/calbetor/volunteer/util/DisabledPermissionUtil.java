/*
 * Keeps one boolean per volunteer in its own preference file. The key is KEY_AGREED followed by
 * the id from AccountUtil.
 */
package com.calbetor.volunteer.util;

import android.content.Context;

/**
 * 记录当前志愿者是否已同意协议，按志愿者id分别保存
 */
public class DisabledPermissionUtil {

    private static final String SP_NODE_PERMISSION = "SP_NODE_PERMISSION";
    private static final String KEY_AGREED = "KEY_AGREED_";

    public static void setAgreed(Context context) {
        // Only true is written here. The flag stays until this preference file is cleared.
        PreferenceUtil.saveValue(context, SP_NODE_PERMISSION, KEY_AGREED + AccountUtil.getVolunteerId(context), true);
    }

    public static boolean isAgreed(Context context) {
        // Returns false when no flag exists for the current volunteer id.
        return PreferenceUtil.getValue(context, SP_NODE_PERMISSION, KEY_AGREED + AccountUtil.getVolunteerId(context), false);
    }
}
