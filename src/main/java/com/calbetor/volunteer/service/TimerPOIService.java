package com.calbetor.volunteer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.api.CommonApi;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.model.Entity.VolunteerLocation;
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
        // 先取已有的定位上传，同时刷新定位供下次使用
        VolunteerLocation location = VolunteerLocationManager.getInstance().getLocation();
        VolunteerLocationManager.getInstance().requestLocation();
        LogUtils.i("zl", "TimerPOIService upload location " + location);

        CommonApi.NotifyUserMyLocation(AccountUtil.getVolunteerId(context), AccountUtil.getAuthMark(context),
                location.longtitude, location.latitude, new ZHHttpCallBack<ObjectResponseBean>() {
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
        return START_NOT_STICKY;
    }
}
