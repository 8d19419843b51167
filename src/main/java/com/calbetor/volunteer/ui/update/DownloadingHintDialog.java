/*
 * A title-less Activity that takes an update descriptor from the "apkMode" intent extra and shows
 * a non-cancelable update prompt. On confirm it downloads the package with an async HTTP client.
 * During the download, progress is mirrored into a status-bar notification with a custom
 * RemoteViews layout and into a horizontal ProgressDialog, throttled through a lastCount
 * threshold. On success, the bytes are written to a fixed file name in the download directory and
 * an install intent is started. The notification and its manager are built in the handler's
 * onStart and reused by updateProgress, so progress updates depend on that order.
 */
package com.calbetor.volunteer.ui.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Window;
import android.widget.RemoteViews;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.calbetor.volunteer.AppContext;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.model.Entity.ApkVersionInfoBean;
import com.calbetor.volunteer.ui.account.activity.LoginActivity;
import com.calbetor.volunteer.ui.view.UIHintDialog;
import com.calbetor.volunteer.util.CommonConstants;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadingHintDialog extends Activity {
    private static final String TAG = "VersionHelper";
    /**
     * Fixed file name, so each download overwrites the previous package in the same directory.
     */
    private static final String APK_NAME = "canlian.apk";
    private UIHintDialog mDownloadDialog;
    private ApkVersionInfoBean mApkVersionInfoBean;
    private Context mContext;
    /**
     * A constant id makes each notify call replace the same notification instead of adding new
     * ones.
     */
    private final int NOTIFICATION_PROGRESS_ID = -12345;
    private Notification mNotification;
    private NotificationManager nm;
    private ProgressDialog mshowLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_empty);
        mApkVersionInfoBean = (ApkVersionInfoBean) getIntent().getSerializableExtra("apkMode");
        ZHLogUtil.d("wanglin20", "DownloadingHintDialog mApkVersionModel:" + mApkVersionInfoBean);
        // Without the extra there is nothing to offer, so the Activity finishes at once and no
        // dialog is shown.
        if (mApkVersionInfoBean == null) {
            finish();
            return;
        }
        showUpdateDialog(mApkVersionInfoBean);
    }

    private void showUpdateDialog(final ApkVersionInfoBean model) {
        // The dialog is built once and reused, but the listener below is set again on each call.
        if (mDownloadDialog == null) {
            mDownloadDialog = new UIHintDialog(mContext, "发现新版本(" + model.getVersionName() + ")", model.getChangelog(), true);

        }
        // Not cancelable, so the dialog closes only through its own buttons.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.setOnDialogClickListener(new UIHintDialog.OnDialogClickListener() {
            // The cancel button does nothing in this listener.
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onConfirmClick() {
                // The download request is sent before the progress dialog is created. onProgress
                // and onFailure then use the mshowLoadingDialog instance that showDialog creates.
                downloadApk(model);
                showDialog();
            }
        });

        // The app-wide upgrade flag is set as soon as the prompt appears, whether or not the user
        // confirms.
        AppContext.getInstance().setHasAppUpgrade(true);
        mDownloadDialog.show();
    }


    private void downloadApk(final ApkVersionInfoBean model) {
        // BinaryHttpResponseHandler accepts a response only when its Content-Type is one of these
        // types; any other type is treated as a failure.
        String[] allowTypes = new String[]{"image/jpeg", "image/png", "application/octet-stream"};
        ZHHttpHelper.getInstance().getAsyncHttpClient().get(model.getDownloadUrl(), new BinaryHttpResponseHandler(allowTypes) {
            // Percentage at the last visible update, kept per request for throttling.
            int lastCount = 0;

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onStart() {
                super.onStart();
                // Builds mNotification and nm, which updateProgress uses on every later progress
                // step.
                showProgressNotification();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                ZHLogUtil.d("wanglin20", "onSuccess :" + statusCode);
                File destDir = new File(CommonConstants.getDownloadApkPath());
                // mkdir creates only the last directory level, not missing parents.
                if (!destDir.exists()) {
                    destDir.mkdir();
                }
                File file = new File(destDir, APK_NAME);
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    BufferedOutputStream bfw = new BufferedOutputStream(fos);
                    // The whole response body arrives as one in-memory byte array and is written
                    // in a single call.
                    bfw.write(binaryData);
                    bfw.flush();
                    fos.flush();
                    if (bfw != null)
                        bfw.close();
                    if (fos != null)
                        fos.close();
                    // Installation starts only after both streams have closed without error. On an
                    // IOException, the stack trace is printed and no install is launched.
                    installApk(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Converts to a whole percentage: 3,500,000 of 10,000,000 bytes gives 0.35 × 100 =
                // 35. The int cast truncates, so 35.9 becomes 35.
                int count = (int) (bytesWritten * 1.0 / totalSize * 100);
                ZHLogUtil.d(TAG, "已下载:" + count + "%");
                // Updates fire when the percentage is more than 10 past the last shown value, or
                // on every callback above 95. Starting from 0, the first update is at 11, the next
                // at 22 or higher, and then at each callback from 96 on.
                if ((count - lastCount) > 10 || count > 95) {
                    updateProgress(count);
                    showProgress(count);
                    lastCount = count;
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                ZHLogUtil.d("wanglin20", "onFailure :" + statusCode);
                // On failure the progress dialog is dismissed and a short failure toast is shown.
                mshowLoadingDialog.dismiss();
                HbHelper.showToast(mContext, "下载失败");
            }


        });

    }

    private void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showProgressNotification() {

        Notification.Builder mBuilder = new Notification.Builder(mContext);
        Intent intent = new Intent(mContext, LoginActivity.class);
        // 如果当前activity已经启动，则直接将activity带入前台，如果没有启动，则先启动再显示
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and no PendingIntent flags.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setContentTitle("正在下载新版本");
        String content = "正在下载新版本";
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentText(content);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));
        mBuilder.setTicker(content);
        mBuilder.setWhen(System.currentTimeMillis());
        // Auto-cancel with ongoing false means tapping removes the notification and the user can
        // swipe it away.
        mBuilder.setAutoCancel(true);
        mBuilder.setOngoing(false);
        mNotification = mBuilder.build();
        // Custom layout starting at "0%", with a progress bar of max 100, position 0 and not
        // indeterminate.
        RemoteViews views = new RemoteViews(mContext.getPackageName(),
                R.layout.remote_view_download_apk);
        views.setTextViewText(R.id.id_download_notification_text, "正在下载 0%");
        views.setProgressBar(R.id.id_download_notification_progress, 100, 0, false);
        nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Assigning contentView after build replaces the builder's standard content area with the
        // custom layout.
        mNotification.contentView = views;
        nm.notify(NOTIFICATION_PROGRESS_ID, mNotification);
    }

    private void updateProgress(int count) {
        // A fresh RemoteViews carries both the text and the progress on every update. setInt with
        // "setProgress" invokes ProgressBar.setProgress on the remote view.
        RemoteViews views = new RemoteViews(mContext.getPackageName(),
                R.layout.remote_view_download_apk);
        views.setTextViewText(R.id.id_download_notification_text, "正在下载 " + count + "%");
        views.setInt(R.id.id_download_notification_progress, "setProgress",
                count);
        mNotification.contentView = views;

        nm.notify(NOTIFICATION_PROGRESS_ID, mNotification);
    }

    public void showDialog() {
        // Created lazily once and reused if the user confirms again.
        if (mshowLoadingDialog == null) {
            mshowLoadingDialog = new ProgressDialog(mContext);
            mshowLoadingDialog.setTitle("下载中，请稍后");
            mshowLoadingDialog.setCanceledOnTouchOutside(false);
            mshowLoadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mshowLoadingDialog.setCancelable(false);
        }

        mshowLoadingDialog.show();
    }

    public void showProgress(int progress) {
        // The ProgressDialog keeps its default maximum of 100, so the percentage maps directly.
        mshowLoadingDialog.setProgress(progress);
    }


}
