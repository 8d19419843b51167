package com.calbetor.volunteer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calbetor.volunteer.helper.VersionCheckingHelper;

/**
 * 检查新版本。VersionCheckingHelper 在当前线程建 Handler，所以在主线程(onStartCommand)里发起请求。
 */
public class CheckVersionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new VersionCheckingHelper(this).getVersionInfo();
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
