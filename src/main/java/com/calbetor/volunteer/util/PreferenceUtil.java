/*
 * Wraps private SharedPreferences files: each node names a file and each key an entry, with
 * boolean and string overloads for saving and reading. Every write uses commit, which writes to
 * disk on the calling thread before returning. cleanLoginValue touches several of these files to
 * end a login.
 */
package com.calbetor.volunteer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbetor.volunteer.helper.JPushDataHelper;

/**
 * SharedPreferences 读写，node 是偏好文件名，key 是文件中的键
 */
public class PreferenceUtil {

    /**
     * These node and key names are shared with other classes. Renaming one leaves data already
     * stored under the old name unreachable.
     */
    public static final String SP_NODE_USERINFO = "SP_NODE_USERINFO";
    public static final String SP_NODE_HAS_LOGIN = "SP_NODE_HAS_LOGIN";
    public static final String KEY_HAS_LOGIN = "KEY_HAS_LOGIN";
    public static final String SP_NODE_AUTO_SAVE_ACCOUNT = "SP_NODE_AUTO_SAVE_ACCOUNT";
    public static final String KEY_AUTO_SAVE_PWD = "KEY_AUTO_SAVE_PWD";

    private static SharedPreferences getSp(Context context, String node) {
        return context.getSharedPreferences(node, Context.MODE_PRIVATE);
    }

    public static void saveValue(Context context, String node, String key, boolean value) {
        getSp(context, node).edit().putBoolean(key, value).commit();
    }

    public static void saveValue(Context context, String node, String key, String value) {
        getSp(context, node).edit().putString(key, value).commit();
    }

    public static boolean getValue(Context context, String node, String key, boolean defValue) {
        return getSp(context, node).getBoolean(key, defValue);
    }

    public static String getValue(Context context, String node, String key, String defValue) {
        // Returns defValue when the key is absent. Reading a key that was stored with another type
        // throws ClassCastException.
        return getSp(context, node).getString(key, defValue);
    }

    /**
     * 清除登录信息：登录标志置为false，清空用户信息，去掉自动登录保存的密码，下一个登录的账号重新设置推送别名
     */
    public static void cleanLoginValue(Context context) {
        // The login flag goes false first, then the whole user-info file is wiped. From the
        // account file only the password key is removed, so its other entries survive.
        saveValue(context, SP_NODE_HAS_LOGIN, KEY_HAS_LOGIN, false);
        getSp(context, SP_NODE_USERINFO).edit().clear().commit();
        getSp(context, SP_NODE_AUTO_SAVE_ACCOUNT).edit().remove(KEY_AUTO_SAVE_PWD).commit();
        JPushDataHelper.saveJPushResult(context, false);
    }
}
