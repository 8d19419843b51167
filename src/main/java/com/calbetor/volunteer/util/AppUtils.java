/*
 * Static helpers for location reporting and video. An alarm repeatedly starts TimerPOIService
 * while the volunteer is taking orders, TimedLocationManager records the trip for one order, and
 * an ACTION_VIEW intent opens a video. Start and stop calls come in pairs: invokeTimerPOIService
 * with cancleAlarmManager, and startTripLocation with stopTripLocation.
 */
package com.calbetor.volunteer.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.calbetor.volunteer.service.TimerPOIService;

/**
 * 听单时定时上传位置、服务中记录行程、播放培训视频
 */
public class AppUtils {

    private static final long POI_INTERVAL = 60 * 1000; // 听单时每60秒上传一次位置

    private static Context sTimedLocationContext; // 行程定位所用的应用 Context

    private static PendingIntent getTimerPOIIntent(Context context) {
        Intent intent = new Intent(context, TimerPOIService.class);
        // Built the same way for both start and cancel, so the PendingIntents match and cancel
        // finds the alarm that was set earlier.
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 开始听单：定时启动 TimerPOIService 上传当前位置
     */
    public static void invokeTimerPOIService(Context context) {
        LogUtils.i("zl", "AppUtils invokeTimerPOIService");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first run comes about one second after the call and then every 60 seconds, and the
        // wakeup type fires even while the device is asleep.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 1000, POI_INTERVAL, getTimerPOIIntent(context));
    }

    /**
     * 停止听单：取消定时上传
     */
    public static void cancleAlarmManager(Context context) {
        LogUtils.i("zl", "AppUtils cancleAlarmManager");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getTimerPOIIntent(context));
    }

    /**
     * 订单服务中：开始记录并上传行程位置
     */
    public static void startTripLocation(Context context, String orderId) {
        LogUtils.i("zl", "AppUtils startTripLocation orderId:" + orderId);
        // Init runs the first time, or when a different application Context arrives; later calls
        // go straight to start.
        if (sTimedLocationContext != context.getApplicationContext()) {
            sTimedLocationContext = context.getApplicationContext();
            TimedLocationManager.getInstance().init(sTimedLocationContext);
        }
        TimedLocationManager.getInstance().start(orderId);
    }

    /**
     * 结束服务：停止记录行程位置
     */
    public static void stopTripLocation(Context context) {
        LogUtils.i("zl", "AppUtils stopTripLocation");
        // 没有开始过就没有要停止的
        if (sTimedLocationContext != null) {
            TimedLocationManager.getInstance().stop();
        }
    }

    /**
     * 用系统播放器播放培训视频
     */
    public static void startPlayTrainingVideo(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        context.startActivity(intent);
    }
}
