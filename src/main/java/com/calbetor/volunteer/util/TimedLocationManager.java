/*
 * Tracks the device's location during an order and reports each fix to the server. The single
 * shared instance needs init first, which builds the location client and its listener. After that,
 * start sets the order id and begins fixes, setTripType switches between the forward and back
 * legs, and stop clears the recorded path. Each fix updates the last coordinates, appends a point
 * to an in-memory path and sends one upload tagged with the current trip type.
 */
package com.calbetor.volunteer.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.api.CommonApi;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.model.Entity.VolunteerLocation;

import java.util.ArrayList;
import java.util.List;

public class TimedLocationManager {

    private static final String TAG = "locdebug80";

    /**
     * Double.MIN_VALUE marks "no fix": the listener restores it when a null location arrives, and
     * getLocation passes it through unchanged.
     */
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;

    private LocationClient mLocationClient;
    private Context mContext;
    private String mOrderID;

    private int trip_type;
    public static final int TRIP_TYPE_FORWARD = 1;  // 出发路径
    public static final int TRIP_TYPE_BACK = 2; // 返回路径

    /**
     * Holds the path since the last stop; getRecordLocList hands out this same list, so callers
     * see later additions.
     */
    List<LatLng> mRecordLocList = new ArrayList<>();


    private static TimedLocationManager mInstance;

    private TimedLocationManager() {
    }

    /**
     * Creates the instance on first use; every caller then shares its client, order id and path.
     */
    public static TimedLocationManager getInstance() {
        if(mInstance == null) {
            mInstance = new TimedLocationManager();
        }
        return mInstance;
    }

    /**
     * Must run before start, stop or requestLocation, because those use the client built here and
     * would otherwise hit a null reference.
     */
    public void init(Context context) {
        this.mContext = context;
        mLocationClient = new LocationClient(context);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(2); // 设置定位优先级
        // Requests a fix about every 10000 ms, so uploads follow at roughly that pace while the
        // client runs.
        option.setScanSpan(10000);  //设置发起定位请求的间隔时间
        option.setIsNeedAddress(true);  //返回的定位结果包含地址信息
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);

        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (null != bdLocation) {
                    latitude = bdLocation.getLatitude();
                    longitude = bdLocation.getLongitude();

                    addLoc(new LatLng(latitude, longitude));

                    // Uploads after every fix, using the order id and trip type as they stand at
                    // that moment.
                    doUploadRouteLocationLoop(mOrderID);

                    ZHLogUtil.d(TAG, "onReceiveLocation okay latitude:" + latitude + " longitude:" + longitude);
                } else {
                    ZHLogUtil.d(TAG, "onReceiveLocation NULL");
                    latitude = Double.MIN_VALUE;
                    longitude = Double.MIN_VALUE;
                }
            }
        });
    }

    public VolunteerLocation getLocation(){
        VolunteerLocation volunteerLocation = new VolunteerLocation();
        volunteerLocation.latitude = latitude;
        volunteerLocation.longtitude = longitude;

        ZHLogUtil.d(TAG, "getLocation :" +volunteerLocation);

        return volunteerLocation;
    }

    public void requestLocation(){
        ZHLogUtil.d(TAG, "requestLocation ");

        mLocationClient.requestLocation();
    }

    /**
     * Each start begins on the forward leg, even if setTripType was called earlier.
     */
    public void start(String orderID){
        this.trip_type = TRIP_TYPE_FORWARD;

        this.mOrderID = orderID;
        mLocationClient.start();
        ZHLogUtil.d(TAG, "start upload:");
        requestLocation();
    }

    public void setTripType(int trip_type){
        this.trip_type = trip_type;
    }

    /**
     * Any list obtained from getRecordLocList is emptied too, since it is the same object.
     */
    public void stop(){
        this.trip_type = TRIP_TYPE_FORWARD;
        ZHLogUtil.d(TAG, "start stop:");
        clearLoc();

        mLocationClient.stop();
    }

    private void doUploadRouteLocationLoop(final String orderId) {
        String volunteer_id = AccountUtil.getVolunteerId(mContext);
        String auth_mark = AccountUtil.getAuthMark(mContext);

        ZHLogUtil.d("locdebug100", "%%%%% doUploadRouteLocationLoop");
        // The trip type is sent as its decimal string, "1" for forward or "2" for back; success
        // and failure are only logged, with no retry.
        CommonApi.NotifyUserMyRouteLocation(volunteer_id, auth_mark, longitude, latitude, orderId, this.trip_type + "",
                new ZHHttpCallBack<ObjectResponseBean>() {
                    @Override
                    public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                        ZHLogUtil.d(TAG, "doUploadRouteLocationLoop onSuccess:");
                    }

                    @Override
                    public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean errorResponse) {
                        ZHLogUtil.d(TAG, "doUploadRouteLocationLoop onFailure:");
                    }
                });
    }

    public void clearLoc(){
        mRecordLocList.clear();
    }

    public void addLoc(LatLng lac){
        // Caps the path: at 300001 entries the oldest point is removed before adding, so the size
        // stays at 300001; remove(0) shifts every remaining element.
        if(mRecordLocList.size() > 300000){
            mRecordLocList.remove(0);
        }
        mRecordLocList.add(lac);
    }

    public List<LatLng> getRecordLocList(){
        return mRecordLocList;
    }

}
