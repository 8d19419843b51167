package com.calbetor.volunteer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.api.CommonApi;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.model.Entity.VolunteerOrderResBean;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.OrderNotifyUtil;
import com.calbetor.volunteer.util.VolunteerLocationManager;
import com.google.gson.Gson;

/**
 * 听单时由 AlarmManager 定时启动：上传当前位置，服务器返回匹配到的新订单时打开接单页。
 */
public class TimerPOIService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Context context = getApplicationContext();
        // 每次定时都重新定位，上传此刻的位置
        VolunteerLocationManager.getInstance().asyncRequestLocation(new VolunteerLocationManager.OnRequestLocationListener() {
            @Override
            public void onRequestLocation(int result, double latitude, double longitude) {
                LogUtils.i("zl", "TimerPOIService upload location " + latitude + "," + longitude);
                upload(context, latitude, longitude, startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void upload(final Context context, double latitude, double longitude, final int startId) {
        CommonApi.NotifyUserMyLocation(AccountUtil.getVolunteerId(context), AccountUtil.getAuthMark(context),
                longitude, latitude, new ZHHttpCallBack<ObjectResponseBean>() {
                    @Override
                    public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                        LogUtils.i("zl", "TimerPOIService onSuccess " + rawJsonResponse);
                        // data 为匹配到的新订单，没有新订单时为空
                        if (response.isSuccess() && response.getData() != null) {
                            Gson gson = new Gson();
                            VolunteerOrderResBean order = gson.fromJson(gson.toJsonTree(response.getData()), VolunteerOrderResBean.class);
                            OrderNotifyUtil.notifyNewOrder(context, order.toVolunteerOrderBean());
                        }
                        stopSelf(startId);
                    }

                    @Override
                    public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean errorResponse) {
                        LogUtils.i("zl", "TimerPOIService onFailure " + statusCode);
                        stopSelf(startId);
                    }
                });
    }
}
