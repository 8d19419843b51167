/*
 * Sends the user to LoginActivity from any Context, using FLAG_ACTIVITY_NEW_TASK so that a Context
 * that is not an Activity can start it. Both paths first call JPushDataHelper.saveJPushResult with
 * false.
 */
package com.calbetor.volunteer.util;

import android.content.Context;
import android.content.Intent;

import com.calbetor.volunteer.constant.IntentConstants;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.helper.JPushDataHelper;
import com.calbetor.volunteer.ui.account.activity.LoginActivity;

/**
 * 账号失效和未登录时回到登录页
 */
public class ActivityUtils {

    /**
     * 账号失效：清除登录标志，提示后重新登录
     */
    public static void doTokenFailed(Context context) {
        LogUtils.i("zl", "ActivityUtils doTokenFailed");
        // Clearing the flag makes AccountUtil.hasLogin return false from now on, even though the
        // saved id stays in place.
        PreferenceUtil.saveValue(context, PreferenceUtil.SP_NODE_HAS_LOGIN, PreferenceUtil.KEY_HAS_LOGIN, false);
        HbHelper.showToast(context, "账号已经失效，重新登录");
        // 下一个登录的账号要重新设置推送别名
        JPushDataHelper.saveJPushResult(context, false);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the token-failed path sets this extra for LoginActivity.
        intent.putExtra(IntentConstants.INTENT_FINISH_LOGIN, true);
        context.startActivity(intent);
    }

    /**
     * 未登录：打开登录页
     */
    public static void doAppNotLogin(Context context) {
        LogUtils.i("zl", "ActivityUtils doAppNotLogin");
        JPushDataHelper.saveJPushResult(context, false);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
