/*
 * Shows one volunteer order on a Baidu MapView owned by the hosting Activity. init() must run
 * first: it makes a main-thread Handler, finds the views, centers the map on the volunteer's known
 * location or a fixed default, and then lets doInitRoutePlan branch on the order status. One
 * branch plans two legs (current location to service location, then service location to
 * destination) with transit searches that fall back to walking. The other polls the server for the
 * volunteer's recorded track every minute and redraws it as a polyline. The host forwards onPause,
 * onResume and onDestroy, and onDestroy ends the polling.
 */
package com.calbetor.volunteer.ui.order.controller;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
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
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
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
import com.calbetor.volunteer.ui.order.overlay.TransitRouteOverlay;
import com.calbetor.volunteer.ui.order.overlay.WalkingRouteOverlay;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.VolunteerLocationManager;

import static com.calbetor.volunteer.ui.order.OrderActionListener.STR_STATUS_ORDER_NOT_ACCEPT;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STR_STATUS_ACCEPTING_ORDER;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STR_STATUS_KICK_OFF;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STR_STATUS_IN_SERVICE;

import java.util.ArrayList;
import java.util.List;

public class VolunteerOrderMapController implements View.OnClickListener {

    /**
     * Host Activity, used for findViewById, toasts and the AccountUtil credential lookups.
     */
    private Activity mContext;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private View action_my_location;

    /**
     * Supplies everything drawn: order_satus picks the branch, curLoc, serviceLoc and desLoc are
     * the leg endpoints, and id keys the track request.
     */
    private VolunteerOrderBean mVolunteerOrderBean;

    /**
     * Created in init() on the main looper and set back to null by onDestroy(); drawTrack checks
     * it for null before posting the next run.
     */
    private Handler mHandler;

    /**
     * Only stores its arguments; no view is touched until init(), because initMap() reads views
     * from the Activity.
     */
    public VolunteerOrderMapController(Activity context, VolunteerOrderBean volunteerOrderBean) {
        this.mContext = context;
        mVolunteerOrderBean = volunteerOrderBean;
    }

    /**
     * The Handler must exist before initMap(), since initMap() can reach drawTrack() at once
     * through doInitRoutePlan(); created later, the first delayed refresh would never be posted.
     */
    public void init() {
        mHandler = new Handler(Looper.getMainLooper());
        initMap();
    }

    /**
     * Forwards the host's lifecycle to the MapView; the null check covers a call made before
     * init().
     */
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending message of this Handler, which here is
     * only the scheduled drawTrack rerun.
     */
    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    /**
     * Precondition: the Activity layout must contain bmapView and action_my_location, or
     * findViewById returns null and the following calls throw.
     */
    private void initMap() {
        mMapView = (MapView) mContext.findViewById(R.id.bmapView);
        action_my_location = mContext.findViewById(R.id.action_my_location);
        action_my_location.setOnClickListener(this);
        mBaiduMap = mMapView.getMap();
        //设置个人位置
        VolunteerLocationManager.getInstance().requestLocation();
        // The value read here is whatever the manager holds at this moment; a latitude still equal
        // to Double.MIN_VALUE means no fix, and the default below is kept.
        VolunteerLocation location = VolunteerLocationManager.getInstance().getLocation();

        // Fallback center when no location is known; LatLng takes latitude first, so the arguments
        // below are passed in that order.
        double longtitude = 121.513237;//默认坐标
        double latitue = 31.248464;
        if (location.latitude != Double.MIN_VALUE && location.latitude != Double.MIN_VALUE) {
            longtitude = location.longtitude;
            latitue = location.latitude;
        }
        LatLng cenpt = new LatLng(latitue, longtitude);
        // The start view is applied at once with setMapStatus, not animated, at a fixed zoom of
        // 14; later moves use animateMapStatus.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(14)
                .build();
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(msu);

        // Runs after the camera is set, so any overlays or later camera moves from the plan act on
        // a map that is already centered.
        doInitRoutePlan();
    }

    public void doInitRoutePlan() {
        // Route segments are planned only for status "1" and "2", and the track is polled only for
        // "3" and "4". Any other status, null too (switched on as "null"), leaves the map centered
        // with nothing drawn.
        switch (String.valueOf(mVolunteerOrderBean.order_satus)) {
            case STR_STATUS_ORDER_NOT_ACCEPT:
            case STR_STATUS_ACCEPTING_ORDER:
                ZHLogUtil.d("wanglin20", "doInitRoutePlan ");
                // Marks the volunteer's position from the location manager, not the order's curLoc
                // used as the first leg's start, so the two can differ; zIndex 20 places it above
                // overlays with a lower zIndex.
                VolunteerLocation location = VolunteerLocationManager.getInstance().getLocation();
                OverlayOptions currentMarkerOptions = new MarkerOptions().flat(true)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_point))
                        .position(location.getLatLng())
                        .zIndex(20);
                mBaiduMap.addOverlay(currentMarkerOptions);
                // First leg: the order's current location to its service location.
                PlanNode stNode = PlanNode.withLocation(mVolunteerOrderBean.curLoc.getLatLng());
                PlanNode enNode = PlanNode.withLocation(mVolunteerOrderBean.serviceLoc.getLatLng());

                // Each leg gets its own RoutePlanSearch and a listener tagged FIRST or SECOND;
                // results arrive asynchronously, and the tag tells the handler which leg it is
                // drawing and which leg to retry on foot.
                RoutePlanSearch search_1 = RoutePlanSearch.newInstance();
                search_1.setOnGetRoutePlanResultListener(new MyOnGetRoutePlanResultListener(mBaiduMap, MyOnGetRoutePlanResultListener.FIRST));
                search_1.transitSearch((new TransitRoutePlanOption()).from(stNode).city("上海").to(enNode));

                // Second leg: the service location to the destination, so the two legs meet at
                // serviceLoc.
                stNode = PlanNode.withLocation(mVolunteerOrderBean.serviceLoc.getLatLng());
                enNode = PlanNode.withLocation(mVolunteerOrderBean.desLoc.getLatLng());
                RoutePlanSearch search_2 = RoutePlanSearch.newInstance();
                search_2.setOnGetRoutePlanResultListener(new MyOnGetRoutePlanResultListener(mBaiduMap, MyOnGetRoutePlanResultListener.SECOND));
                search_2.transitSearch((new TransitRoutePlanOption()).from(stNode).city("上海").to(enNode));

                break;
            case STR_STATUS_KICK_OFF:
            case STR_STATUS_IN_SERVICE:
                //画出轨迹
                drawTrack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the my-location button is handled; any other view id falls to the empty default.
        switch (v.getId()) {
            case R.id.action_my_location:
                ZHLogUtil.d("wanglin20", "asyncRequestLocation 获取当前位置:");
                // The button stays disabled until the asynchronous result arrives, so repeated
                // taps cannot start overlapping requests; both outcomes below enable it again.
                action_my_location.setEnabled(false);
                VolunteerLocationManager.getInstance().asyncRequestLocationLP(new VolunteerLocationManager.OnRequestLocationListener() {
                    @Override
                    public void onRequestLocation(int ret, double latitude, double longtitude) {
                        // ret 0 is a fix: the camera animates to it at zoom 18. Any other code
                        // shows a toast and leaves the map where it is.
                        if (ret == 0) {//显示
                            ZHLogUtil.d("wanglin20", "asyncRequestLocation :" + latitude + " longtitude:");
                            animateMapStatus(new LatLng(latitude, longtitude), 18.0f);
                            action_my_location.setEnabled(true);
                        } else {
                            HbHelper.showToast(mContext, "无法获取当前位置");//提示用户
                            action_my_location.setEnabled(true);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Turns a route search error into a toast, with one exception: ST_EN_TOO_NEAR retries the same
     * leg as a walking search. Example: the FIRST transit search returns ST_EN_TOO_NEAR, so
     * doWalkingSearchPlanFirst searches curLoc to serviceLoc on foot, and its result returns to
     * onGetWalkingRouteResult tagged FIRST. Any code not listed gets the generic toast.
     */
    private void showRouteErroe(SearchResult.ERRORNO error, int routeNum) {
        switch (error) {
            case AMBIGUOUS_KEYWORD:// 检索词有歧义
                HbHelper.showToast(mContext, "搜索路径包含有歧义的关键词");
                break;
            case AMBIGUOUS_ROURE_ADDR:// 检索地址有歧义
                HbHelper.showToast(mContext, "搜索路径包含有歧义的地址");
                break;
            case NOT_SUPPORT_BUS:// 该城市不支持公交搜索
                HbHelper.showToast(mContext, "该城市不支持公交搜索");
                break;
            case NOT_SUPPORT_BUS_2CITY:// 不支持跨城市公交
                HbHelper.showToast(mContext, "该城市不支持跨城市公交");
                break;
            case RESULT_NOT_FOUND:// 没有找到检索结果
                HbHelper.showToast(mContext, "没有找到检索结果");
                break;
            case ST_EN_TOO_NEAR:// 起点终点距离过近
                if (routeNum == MyOnGetRoutePlanResultListener.FIRST) {
                    doWalkingSearchPlanFirst();
                } else {
                    doWalkingSearchPlanSecond();
                }
                break;
            default:
                HbHelper.showToast(mContext, "出现未知错误，退出地图页面重新加载");
                break;
        }
    }

    /**
     * Same endpoints and the same FIRST tag as the first transit leg, so the walking result is
     * drawn with that leg's markers; the walking option takes no city.
     */
    private void doWalkingSearchPlanFirst() {
        PlanNode stNode = PlanNode.withLocation(mVolunteerOrderBean.curLoc.getLatLng());
        PlanNode enNode = PlanNode.withLocation(mVolunteerOrderBean.serviceLoc.getLatLng());
        RoutePlanSearch search_1 = RoutePlanSearch.newInstance();
        search_1.setOnGetRoutePlanResultListener(new MyOnGetRoutePlanResultListener(mBaiduMap, MyOnGetRoutePlanResultListener.FIRST));
        search_1.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
    }

    /**
     * Walking retry of the second leg, serviceLoc to desLoc, keeping the SECOND tag.
     */
    private void doWalkingSearchPlanSecond() {
        PlanNode stNode = PlanNode.withLocation(mVolunteerOrderBean.serviceLoc.getLatLng());
        PlanNode enNode = PlanNode.withLocation(mVolunteerOrderBean.desLoc.getLatLng());
        RoutePlanSearch search_1 = RoutePlanSearch.newInstance();
        search_1.setOnGetRoutePlanResultListener(new MyOnGetRoutePlanResultListener(mBaiduMap, MyOnGetRoutePlanResultListener.SECOND));
        search_1.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
    }

    /**
     * Result handler for one leg. Only walking and transit results are acted on, since those are
     * the only searches this class starts; the other callbacks are left empty.
     */
    private class MyOnGetRoutePlanResultListener implements OnGetRoutePlanResultListener {

        private BaiduMap mBaiduMap;
        private int mIndex = -1;
        /**
         * Leg tags, 0 and 1; the overlay subclasses compare against them to pick start and end
         * icons.
         */
        public static final int FIRST = 0;
        public static final int SECOND = FIRST + 1;

        public MyOnGetRoutePlanResultListener(BaiduMap baiduMap, int index) {
            mBaiduMap = baiduMap;
            mIndex = index;
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            if (result == null) {
                return;
            }
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ZHLogUtil.d("wanglin20", "onGetWalkingRouteResult with error:" + result.error + " at index:" + mIndex);
                showRouteErroe(result.error, mIndex);
            }

            // On success only the first route line is drawn, even when the search returns several.
            if (result.error == SearchResult.ERRORNO.NO_ERROR && result.getRouteLines().size() > 0) {
                ZHLogUtil.d("wanglin20", "onGetWalkingRouteResult okay~~~ :");
                WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap, mIndex);
                // setOnMarkerClickListener replaces the map's single marker listener, so the
                // overlay drawn last receives marker clicks.
                mBaiduMap.setOnMarkerClickListener(overlay);
                // Any exception while adding the overlay shows a toast and is logged instead of
                // crashing the page; parts of the overlay may already be on the map.
                try {
                    overlay.setData(result.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                } catch (Exception e) {
                    HbHelper.showToast(mContext, "地图渲染出现错误，退出重新加载");//提示用户
                    ZHLogUtil.t("wanglin20", "onGetWalkingRouteResult exception e:" + e);
                }
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            ZHLogUtil.d("wanglin20", "onGetTransitRouteResult ~~~:" + mIndex);
            // Same flow as the walking handler: success draws the first line, and any error goes
            // to showRouteErroe, which may turn this leg into a walking search.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                ZHLogUtil.d("wanglin20", "onGetTransitRouteResult ~~~:" + result.error);
                if (result.getRouteLines().size() > 0) {
                    ZHLogUtil.d("wanglin20", "onGetTransitRouteResult SIZE>0:" + mIndex);
                    TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap, mIndex);
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    try {
                        overlay.setData(result.getRouteLines().get(0));
                        overlay.addToMap();
                        overlay.zoomToSpan();
                    } catch (Exception e) {
                        HbHelper.showToast(mContext, "地图渲染出现错误，退出重新加载");//提示用户
                        ZHLogUtil.t("wanglin20", "onGetTransitRouteResult exception e:" + e);
                    }
                }
            } else {
                ZHLogUtil.d("wanglin20", "onGetTransitRouteResult with error:" + result.error + " at index:" + mIndex);
                showRouteErroe(result.error, mIndex);
            }
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }

    }

    /**
     * Picks icons by leg. FIRST gets the start asset icon and no terminal icon; SECOND gets the
     * loc_people drawable at its start and the end asset icon. So the only icon supplied for
     * serviceLoc, where the legs meet, is SECOND's start icon. An unknown index gets none.
     */
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        private int mIndex = -1;

        public MyWalkingRouteOverlay(BaiduMap baiduMap, int index) {
            super(baiduMap);
            this.mIndex = index;
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (mIndex == MyOnGetRoutePlanResultListener.FIRST) {
                return BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png");
            } else if (mIndex == MyOnGetRoutePlanResultListener.SECOND) {
                return BitmapDescriptorFactory.fromResource(R.drawable.loc_people);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (mIndex == MyOnGetRoutePlanResultListener.FIRST) {
                return null;
            } else if (mIndex == MyOnGetRoutePlanResultListener.SECOND) {
                return BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png");
            }
            return null;
        }
    }

    /**
     * Same icon choices as the walking overlay, so a leg looks the same whether it was planned by
     * transit or by walking.
     */
    private class MyTransitRouteOverlay extends TransitRouteOverlay {

        private int mIndex = -1;

        public MyTransitRouteOverlay(BaiduMap baiduMap, int index) {
            super(baiduMap);
            this.mIndex = index;
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (mIndex == MyOnGetRoutePlanResultListener.FIRST) {
                return BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png");
            } else if (mIndex == MyOnGetRoutePlanResultListener.SECOND) {
                return BitmapDescriptorFactory.fromResource(R.drawable.loc_people);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (mIndex == MyOnGetRoutePlanResultListener.FIRST) {
                return null;
            } else if (mIndex == MyOnGetRoutePlanResultListener.SECOND) {
                return BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png");
            }
            return null;
        }
    }

    /**
     * 画轨迹
     */
    public void drawTrack() {
        // Each run fetches the full track again and then posts the next run 60000 ms (60 s) later,
        // so the track keeps refreshing while the page is open. onDestroy() drops the posted run
        // and sets mHandler to null, so no run follows.
        doRequestVolunteerLoc();
        ZHLogUtil.d("wanglin20", "drawTrack ");
        // mHandler is null once onDestroy() has run, or before init(); then no run is posted.
        if(mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawTrack();
                }
            }, 60000);
        }
    }

    /**
     * Asynchronous request for the order's recorded track, sent with the account's volunteer id
     * and auth mark plus the order id.
     */
    private void doRequestVolunteerLoc() {
        String volunteerId = AccountUtil.getVolunteerId(mContext);
        String authMark = AccountUtil.getAuthMark(mContext);
        CommonApi.requestMyRouteLocation(volunteerId, authMark, mVolunteerOrderBean.id, new ZHHttpCallBack<ArrayResponeBean<VolunteerLocationBean>>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ArrayResponeBean volunteerLocationResponse) {
                if (volunteerLocationResponse.isSuccess()) {
                    ZHLogUtil.d("wanglin20", "location okay start :");
                    // The list keeps the server's order, which doDrawTrack relies on: the first
                    // item is the start marker and the last one is the heading dot.
                    List<VolunteerLocationBean> locations = volunteerLocationResponse.getData();

                    List<LatLng> listData = new ArrayList<>();
                    // Null or empty data still reaches doDrawTrack as an empty list, which clears
                    // the map and draws nothing.
                    if (locations != null && locations.size() > 0) {
                        for (VolunteerLocationBean bean : locations) {
                            ZHLogUtil.d("wanglin20", "location is :" + bean.getLatLng());
                            listData.add(bean.getLatLng());
                        }
                    }
                    ZHLogUtil.d("wanglin20", "location okay end :");
                    doDrawTrack(listData);
                } else {
                    ZHLogUtil.d("wanglin20", "requestMyRouteLocation fail...");
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ArrayResponeBean response) {
                // A failure with status CODE_NOT_SENT shows no toast. Any other failure shows the
                // server's desc if it has one, otherwise a generic message.
                if (statusCode != ZHHttpHelper.CODE_NOT_SENT) {
                    if (response != null && response.getDesc() != null) {
                        HbHelper.showToast(mContext, response.getDesc());
                    } else {
                        HbHelper.showToast(mContext, "请求支援者位置信息失败");
                    }
                }
            }
        });
    }

    /**
     * Clears every overlay first, including route legs and the position marker, so each poll
     * redraws the whole track from scratch.
     */
    public void doDrawTrack(List<LatLng> points) {
        ZHLogUtil.d("wanglin20", "doDrawTrack :");
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }

        // No map yet (the map tab not shown so far): its first showing polls the track itself.
        if (mBaiduMap == null || points == null || points.size() == 0) {
            ZHLogUtil.d("wanglin20", "doDrawTrack point empty:");
            return;
        }

        // One point has no segment to draw, so only the draggable start marker is added, and the
        // camera zooms to it at 18.
        if (points.size() == 1) {
            //--添加起始图标
            OverlayOptions markerOptions = new MarkerOptions()
                    .position(points.get(0))
                    .icon(BitmapDescriptorFactory
                            .fromAssetWithDpi("Icon_start.png"))
                    .zIndex(9).draggable(true);
            //将markerOptions加到户外地图，然后就会显示出start图标
            mBaiduMap.addOverlay(markerOptions);
            animateMapStatus(points.get(0), 18.0f);
            ZHLogUtil.d("wanglin20", "doDrawTrack point only one:");
        } else {
            // From here size is at least 2, so size - 2 below is a valid index.
            int size = points.size();
            LatLng startPoint = points.get(0);
            LatLng endPoint = points.get(size - 1);
            ZHLogUtil.d("wanglin20", "doDrawTrack point size:" + size + " start point:" + startPoint + " end point:" + endPoint);
            //--添加起始图标
            OverlayOptions markerOptions = new MarkerOptions()
                    .position(startPoint)
                    .icon(BitmapDescriptorFactory
                            .fromAssetWithDpi("Icon_start.png"))
                    .zIndex(9);
            //--添加轨迹
            OverlayOptions colorfulPolylineOptions = new PolylineOptions()
                    .width(10)
                    .color(Color.BLUE)
                    .points(points);

            //将markerOptions加到户外地图，然后就会显示出start图标
            mBaiduMap.addOverlay(markerOptions);
            //将轨迹加到地图上
            mBaiduMap.addOverlay(colorfulPolylineOptions);

            //--添加麻点图标
            OverlayOptions dotOptions = new MarkerOptions()
                    .flat(true)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_point))
                    .position(points.get(points.size() - 1))
                    .rotate((float) HbHelper.getAngle(points.get(size - 2), points.get(size - 1)));
            //将markerOptions加到户外地图，然后就会显示出麻点图标
            mBaiduMap.addOverlay(dotOptions);
            // Fits the camera to the bounds of the whole track instead of a fixed zoom.
            animateMapStatus(points);
        }
    }

    /**
     * 平滑移动到包含所有点的范围
     */
    private void animateMapStatus(List<LatLng> points) {
        // Null or empty input returns early, since no bounds can be built without a point;
        // doDrawTrack calls this only with two or more points.
        if (points == null || points.isEmpty()) {
            return;
        }
        // The bounds grow to include each point, and the camera animates to the smallest box
        // holding them all.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        mBaiduMap.animateMapStatus(msUpdate);
    }

    /**
     * 平滑移动到point点
     */
    private void animateMapStatus(LatLng point, float zoomLevel) {
        // Keeps the current map state except target and zoom, and animates to them; used for the
        // my-location button and a single-point track, both at zoom 18.
        MapStatus.Builder builder = new MapStatus.Builder();
        MapStatus mapStatus = builder.target(point).zoom(zoomLevel).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }
}
