/*
 * Registers the logged-in volunteer's id as the JPush alias once and remembers success in shared
 * preferences. setAliasAndTags returns early when nobody is logged in or when a success was
 * already saved. Otherwise it calls JPushInterface.setAlias with this object as the callback.
 * gotResult saves success on code 0. On 6002, which the code's comment calls a timeout, it posts a
 * message through mHandler that reruns setAliasAndTags a minute later. Other codes are ignored.
 */
package com.calbetor.volunteer.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ZHSharePreferenceUtil;

import java.util.HashSet;
import java.util.Set;

public class JPushDataHelper implements TagAliasCallback {
    private static final String SP_NAME = "SP_JPUSH_NAME";
    private static final String JPUSH_TAG_OK = "ok";
    private Context mContext;

    public JPushDataHelper(Context context) {
        mContext = context;
    }

    public static void saveJPushResult(Context context, boolean isOk) {
        // The flag persists across restarts, so after one success the alias is never sent again
        // while the flag stays true.
        ZHSharePreferenceUtil.setBoolean(context, SP_NAME, JPUSH_TAG_OK, isOk);
    }

    public static boolean getJPushResult(Context context) {
        return ZHSharePreferenceUtil.getBoolean(context, SP_NAME, JPUSH_TAG_OK, false);
    }

    public void setAliasAndTags() {
        ZHLogUtil.d("JPushDataHelper", "setAliasAndTags 1.");
        if (!AccountUtil.hasLogin(mContext)) {
            // 登录的时候才需要调此函数
            return;
        }

        if (getJPushResult(mContext)) {
            // send once up -> ok.
            return;
        }

        Set<String> set = new HashSet<String>();
        set.add("volunteer_app");

        // The alias is the volunteer id, so pushes can target a single account.
        String volunteerId = AccountUtil.getVolunteerId(mContext);
        JPushInterface.setAlias(mContext, volunteerId, this);
    }

    private final int MSG_SET_ALIAS = 1;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the helper, so
     * construction must happen on a thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    ZHLogUtil.d("JPushDataHelper", "Set alias in handler.");
                    // The retry goes back through the login and saved-result checks, so a logout
                    // during the wait stops it.
                    setAliasAndTags();
                    break;
            }
        }
    };

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                ZHLogUtil.d("JPushDataHelper", "极光推送设置成功");
                saveJPushResult(mContext, true);
                break;
            case 6002:
                // 超时了
                ZHLogUtil.d("JPushDataHelper", "sendMessageDelayed.");
                mHandler.sendMessageDelayed(
                        mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                break;
        }
    }
}
