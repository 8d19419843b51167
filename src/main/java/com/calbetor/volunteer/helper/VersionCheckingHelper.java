/*
 * Asks the server for the latest APK version and opens a download prompt when it is newer than the
 * installed build. getVersionInfo fires the request, and its callback passes the outcome to
 * ApkUpdateHandler as a Message: what 0 carries the version bean, and what 1 marks a failure. The
 * comparison and activity launch therefore run on the Looper of the thread that built the helper.
 */
package com.calbetor.volunteer.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.api.CommonApi;
import com.calbetor.volunteer.model.Entity.ApkVersionInfoBean;
import com.calbetor.volunteer.ui.update.DownloadingHintDialog;
import com.calbetor.volunteer.util.ZHAppUtil;

public class VersionCheckingHelper {

    private Context mContext;
    private ApkVersionInfoBean mApkModel;
    private ApkUpdateHandler mHandler;

    public VersionCheckingHelper(Context con) {
        // Only the application context is kept, which is why the activity launch in the handler
        // needs FLAG_ACTIVITY_NEW_TASK.
        mContext = con.getApplicationContext();
        // The no-argument Handler constructor binds to the current thread's Looper, so the helper
        // must be constructed on a thread that has one, such as the main thread.
        mHandler = new ApkUpdateHandler(mContext);
    }

    public void getVersionInfo() {
        ZHLogUtil.d("devcheck01", "getVersionInfo");
        CommonApi.requestVersionInfo(new ZHHttpCallBack<ApkVersionInfoBean>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ApkVersionInfoBean apkVersionInfoBean) {
                ZHLogUtil.d("devcheck01", "getVersionInfo onSuccess:"+apkVersionInfoBean);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = apkVersionInfoBean;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ApkVersionInfoBean apkVersionInfoBean) {
                ZHLogUtil.d("devcheck01", "getVersionInfo onFailure:"+apkVersionInfoBean);
                Message msg = Message.obtain();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Being static, the handler holds no reference to the helper, only to the context passed in.
     */
    private static class ApkUpdateHandler extends Handler {

        private Context mContext;
        public ApkUpdateHandler(Context con) {
            mContext = con;
        }

        @Override
        public void handleMessage(Message msg) {
            if( msg.what == 1 ) {
                ZHLogUtil.d("devcheck01", "apk update message error:");
                return;
            }

            // A what-0 message with a null bean does nothing beyond logging.
            ApkVersionInfoBean apkModel = (ApkVersionInfoBean) msg.obj;
            ZHLogUtil.d("devcheck01", "apk update message okay:"+apkModel);
            if (apkModel != null) {
                int newCode = apkModel.getVersionCode();
                int curCode = ZHAppUtil.getAppVersionCode(mContext);
                ZHLogUtil.d("devcheck01", "apk update curCode :"+curCode);
                // An update is offered only when the installed code is strictly lower. For
                // example, installed 5 against server 6 opens the dialog, while 6 against 6 only
                // logs.
                if (curCode < newCode) {
                    Intent intent = new Intent(mContext, DownloadingHintDialog.class);
                    // Required because mContext is not an Activity context; the bean is passed to
                    // the dialog under the "apkMode" extra.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("apkMode", apkModel);
                    mContext.startActivity(intent);
                } else {
                    ZHLogUtil.d("devcheck01", "已经是最新版本");
                }
            }
        }
    }
}
