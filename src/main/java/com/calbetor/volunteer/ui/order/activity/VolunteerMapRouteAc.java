/*
 * Shows the route a volunteer travelled for one order on a Baidu map. onCreate reads the order
 * from the intent and builds the views. Building them centres the map on the current location or a
 * fixed default, then starts an asynchronous request for the order's recorded locations. When the
 * server answers with success, the points are converted to LatLng values and drawn: nothing for an
 * empty list, a start marker for one point, and start and end markers joined by a polyline for
 * more. The camera then moves to fit the drawn points.
 */
package com.calbetor.volunteer.ui.order.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.http.api.CommonApi;
import com.calbetor.volunteer.model.Entity.ArrayResponeBean;
import com.calbetor.volunteer.model.Entity.VolunteerLocation;
import com.calbetor.volunteer.model.Entity.VolunteerLocationBean;
import com.calbetor.volunteer.model.Entity.VolunteerOrderBean;
import com.calbetor.volunteer.ui.account.activity.base.BaseActivity;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.VolunteerLocationManager;

import java.util.ArrayList;
import java.util.List;

public class VolunteerMapRouteAc extends BaseActivity {

    private VolunteerOrderBean mVolunteerOrderBean;

    private MapView mMapView;
    private View action_my_location;

    private BaiduMap mBaiduMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_volunteer_map_route);
        initTitle("地图轨迹");
        // The order must be read before initViews, because initViews ends by sending the location
        // request that uses this order's id.
        mVolunteerOrderBean = (VolunteerOrderBean) getIntent().getSerializableExtra("serializable");
        initViews();
        ZHLogUtil.d("devlog20", "VolunteerOrderDetailAc passed with intent value:" + mVolunteerOrderBean);
    }


    private void initViews() {
        mMapView = (MapView) mContext.findViewById(R.id.bmapView);
        action_my_location = mContext.findViewById(R.id.action_my_location);
        // The activity itself is the listener; its click handling comes from the base class, as
        // this class declares no onClick.
        action_my_location.setOnClickListener(this);
        mBaiduMap = mMapView.getMap();

        //把地图视图切换到当前坐标
        //定位当前位置
        VolunteerLocationManager.getInstance().requestLocation();
        VolunteerLocation location = VolunteerLocationManager.getInstance().getLocation();

        // Fallback centre used when no location fix is available.
        double longtitude = 121.513237;
        double latitue = 31.248464;

        // Double.MIN_VALUE in either coordinate marks a missing fix; if only latitude is missing,
        // both default values are used, so the centre never mixes a real and a default coordinate.
        if (location.latitude != Double.MIN_VALUE && location.longtitude != Double.MIN_VALUE) {
            longtitude = location.longtitude;
            latitue = location.latitude;
        }

        // LatLng takes latitude first, then longitude.
        LatLng cenpt = new LatLng(latitue, longtitude);
        //定义地图状态
        MapStatus mapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(14)
                .build();

        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);

        //更改地图状态
        mBaiduMap.setMapStatus(msu);

        // The map is centred at zoom 14 first; the track request later redraws and moves the
        // camera once its answer arrives with at least one point.
        drawTrack();
    }


    @Override
    public void onPause() {
        // Forwards the activity's lifecycle to the MapView, which the Baidu map SDK expects so it
        // can pause and resume its rendering.
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }


    // 绘制轨迹
    private void drawTrack() {
        doRequestVolunteerLoc();
        ZHLogUtil.d("devlog20", "drawTrack ");
    }

    /**
     * 请求志愿者位置
     */
    private void doRequestVolunteerLoc() {

        String volunteerId = AccountUtil.getVolunteerId(mContext);
        String authMark = AccountUtil.getAuthMark(mContext);

        // The request is asynchronous: drawing happens only in onSuccess, and only when the
        // response reports success.
        CommonApi.requestMyRouteLocation(volunteerId, authMark, mVolunteerOrderBean.id, new ZHHttpCallBack<ArrayResponeBean<VolunteerLocationBean>>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ArrayResponeBean response) {
                // An unsuccessful response is only logged, with no toast, unlike onFailure.
                if (response.isSuccess()) {
                    ZHLogUtil.d("devlog20", "location okay start :");
                    List<VolunteerLocationBean> locations = response.getData();
                    List<LatLng> listData = new ArrayList<LatLng>();
                    // A null or empty data list still reaches doDrawTrack as an empty list, which
                    // clears the map and draws nothing.
                    if (locations != null && locations.size() > 0) {
                        for (VolunteerLocationBean bean : locations) {
                            ZHLogUtil.d("devlog20", "location is :" + bean.getLatLng());
                            listData.add(bean.getLatLng());
                        }
                    }

                    ZHLogUtil.d("devlog20", "location okay end :");
                    doDrawTrack(listData);
                } else {
                    ZHLogUtil.d("devlog20", "requestMyRouteLocation fail...");
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ArrayResponeBean response) {
                // Status CODE_NOT_SENT shows no toast; any other failure shows the server's description
                // or a generic message.
                if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    if (response != null && response.getDesc() != null) {
                        HbHelper.showToast(mContext, response.getDesc());
                    } else {
                        HbHelper.showToast(mContext, "请求志愿者位置信息失败");
                    }
                }
            }

        });
    }


    // 绘制轨迹
    public void doDrawTrack(List<LatLng> points) {
        ZHLogUtil.d("devlog20", "doDrawTrack :");
        if (mBaiduMap != null) {
            // Clearing first removes overlays from any earlier draw, so repeated calls do not
            // stack markers and lines.
            mBaiduMap.clear();
        }
        if (points == null || points.size() == 0) {
            ZHLogUtil.d("devlog20", "doDrawTrack point empty:");
            return;
        } else if (points.size() == 1) {// 只设置一个点
            // A single point gets only the start icon, and the camera centres on it at zoom 18
            // instead of fitting bounds.
            OverlayOptions startOptions = new MarkerOptions().position(points.get(0)).icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png")).zIndex(9).draggable(true);
            mBaiduMap.addOverlay(startOptions);
            animateMapStatus(points.get(0), 18f);
            ZHLogUtil.d("devlog20", "doDrawTrack point only one:");
        } else { // 设置多个点进行绘图
            // The first point is the start and the last is the end; for 5 points these are index 0
            // and index 4, and the polyline passes through all 5 in list order.
            int size = points.size();
            LatLng startPoint = points.get(0);
            LatLng endPoint = points.get(size - 1);
            ZHLogUtil.d("devlog20", "doDrawTrack point size:" + size + " start point:" + startPoint + " end point:" + endPoint);
            OverlayOptions startOptions = new MarkerOptions().position(startPoint).icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png")).zIndex(9);
            OverlayOptions endOptions = new MarkerOptions().position(endPoint).icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png")).zIndex(9).draggable(true);
            // 线
            OverlayOptions polylineOptions = new PolylineOptions().width(10).color(Color.BLUE).points(points);
            mBaiduMap.addOverlay(startOptions);
            mBaiduMap.addOverlay(endOptions);
            mBaiduMap.addOverlay(polylineOptions);

            // 设置动画
            animateMapStatus(points);
        }
    }


    /**
     * 设置地图状态更新动画
     */
    public void animateMapStatus(List<LatLng> points) {
        if (points == null || points.isEmpty()) {
            return;
        }
        // The bounds grow to enclose every point, so the animation frames the whole track; two
        // points give a box with those points at opposite corners.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng pt : points) {
            builder.include(pt);
        }
        // 构造地图状态更新
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        // 使地图动起来
        mBaiduMap.animateMapStatus(msUpdate);
    }

    /**
     * 设置地图状态更新动画
     */
    public void animateMapStatus(LatLng point, float zoom) {
        // 定义地图状态
        MapStatus.Builder builder = new MapStatus.Builder();
        // Unlike the list overload, this one sets an exact centre and zoom, which doDrawTrack uses
        // for a single-point track.
        MapStatus mapStatus = builder.target(point).zoom(zoom).build();
        // 构造MapStatusUpdate用于更改地图状态
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        // 改变地图状态
        mBaiduMap.animateMapStatus(msUpdate);
    }

}
