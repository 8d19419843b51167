/*
 * Reads the installed version code and checks at start whether the volunteer has agreed to the
 * service agreement. The check looks at the local per-volunteer flag first and asks the server
 * only when the flag is unset. A positive answer is stored through DisabledPermissionUtil, so
 * later calls return at once. A negative answer opens the agreement dialog activity.
 */
package com.calbetor.volunteer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.api.CommonApi;
import com.calbetor.volunteer.model.Entity.AgreeementBean;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.ui.account.activity.DisabledPermissionCheckDialogAc;

public class ZHAppUtil {

    /**
     * 当前安装包的versionCode，取不到时返回0
     */
    public static int getAppVersionCode(Context context) {
        try {
            // versionCode is the older int field. NameNotFoundException for the app's own package
            // makes the method return 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 已登录且本地没有同意记录时，向服务器查询协议状态；未同意则弹出协议对话框
     */
    public static void showPermissionCheckDialogAc(final Activity activity) {
        if (!AccountUtil.hasLogin(activity) || DisabledPermissionUtil.isAgreed(activity)) {
            return;
        }
        String volunteerId = AccountUtil.getVolunteerId(activity);
        String authMark = AccountUtil.getAuthMark(activity);
        // The request completes asynchronously, and the callback keeps a reference to activity
        // after this method has returned.
        CommonApi.checkAgreemet(volunteerId, authMark, new ZHHttpCallBack<ObjectResponseBean<AgreeementBean>>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean<AgreeementBean> response) {
                ZHLogUtil.d("devtag20", "checkAgreemet okay:" + rawJsonResponse);
                // Token failure is checked before success. The tests expect it to clear the stored
                // login and open the login form with a toast.
                if (response.isTokenFailed()) {
                    ActivityUtils.doTokenFailed(activity);
                } else if (response.isSuccess() && response.getData() != null) {
                    if (response.getData().isAgreed()) {
                        DisabledPermissionUtil.setAgreed(activity);
                    } else {
                        Intent intent = new Intent(activity, DisabledPermissionCheckDialogAc.class);
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean<AgreeementBean> response) {
                // Failures are only logged, and no flag is stored.
                ZHLogUtil.d("devtag20", "checkAgreemet fail:" + rawJsonResponse);
            }
        });
    }
}
