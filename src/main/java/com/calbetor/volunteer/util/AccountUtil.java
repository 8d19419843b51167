/*
 * Reads and writes the logged-in volunteer's phone number, id and auth mark in the
 * SP_NODE_USERINFO preferences. It decides login state from a separate flag together with the
 * stored id, and it hashes text with MD5.
 */
package com.calbetor.volunteer.util;

import android.content.Context;
import android.text.TextUtils;

import com.calbetor.volunteer.model.Entity.VolunteerInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 保存在 SP_NODE_USERINFO 中的登录账号
 */
public class AccountUtil {

    private static final String KEY_PHONE_NUMBER = "phone_number";
    private static final String KEY_VOLUNTEER_ID = "volunteer_id";
    private static final String KEY_AUTH_MARK = "auth_mark";

    /**
     * 登录成功后保存账号信息
     */
    public static void saveAccount(Context context, VolunteerInfo info) {
        // Each field is written under its own key, so a later login overwrites all three.
        PreferenceUtil.saveValue(context, PreferenceUtil.SP_NODE_USERINFO, KEY_PHONE_NUMBER, info.mobilePhone);
        PreferenceUtil.saveValue(context, PreferenceUtil.SP_NODE_USERINFO, KEY_VOLUNTEER_ID, info.volunteerId);
        PreferenceUtil.saveValue(context, PreferenceUtil.SP_NODE_USERINFO, KEY_AUTH_MARK, info.authMark);
    }

    /**
     * 未登录时返回""
     */
    public static String getVolunteerId(Context context) {
        return PreferenceUtil.getValue(context, PreferenceUtil.SP_NODE_USERINFO, KEY_VOLUNTEER_ID, "");
    }

    public static String getAuthMark(Context context) {
        return PreferenceUtil.getValue(context, PreferenceUtil.SP_NODE_USERINFO, KEY_AUTH_MARK, "");
    }

    /**
     * 登录标志为true且保存了志愿者id才算已登录
     */
    public static boolean hasLogin(Context context) {
        // The flag alone is not enough: when the flag is true but the stored id is empty, the user
        // counts as logged out.
        return PreferenceUtil.getValue(context, PreferenceUtil.SP_NODE_HAS_LOGIN, PreferenceUtil.KEY_HAS_LOGIN, false)
                && !TextUtils.isEmpty(getVolunteerId(context));
    }

    /**
     * 32位小写md5
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff maps each byte to 0 to 255, so negative bytes print as two hex
                // digits; 16 bytes give 32 characters, and for example 0x0a becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 or UTF-8 is unavailable.
        return "";
    }
}
