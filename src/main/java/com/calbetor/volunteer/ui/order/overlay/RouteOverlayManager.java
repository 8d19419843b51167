/*
 * Draws one route line on a Baidu map as a polyline through every step's way points, plus optional
 * start and end markers, and can then zoom the map to fit what was drawn. Subclasses set
 * mRouteLine and may override the two icon getters to return non-null icons. addToMap must run
 * after mRouteLine is set. zoomToSpan only sees the points that addToMap has recorded in
 * mDrawnPoints, so it should be called after addToMap.
 */
package com.calbetor.volunteer.ui.order.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层的公共部分：把路线画到地图上（折线 + 起终点标记），并缩放地图显示整条路线。
 */
public abstract class RouteOverlayManager implements BaiduMap.OnMarkerClickListener {
    //路线颜色
    private static final int LINE_COLOR = 0xFF1E88E5;

    protected BaiduMap mBaiduMap;
    /**
     * Assigned by the subclasses' setData, and it must be set before addToMap is called.
     */
    protected RouteLine<? extends RouteStep> mRouteLine;
    //已经画到地图上的点，zoomToSpan用
    private List<LatLng> mDrawnPoints = new ArrayList<LatLng>();

    public RouteOverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /**
     * 起点图标，返回null时不画起点
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 终点图标，返回null时不画终点
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * 把路线加到地图上
     */
    public final void addToMap() {
        // 折线经过每一段的所有途经点
        List<LatLng> points = new ArrayList<LatLng>();
        for (RouteStep step : mRouteLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        // A polyline needs at least two points, so with fewer nothing is drawn and no points are
        // recorded for zooming.
        if (points.size() >= 2) {
            mBaiduMap.addOverlay(new PolylineOptions().width(10).color(LINE_COLOR).points(points));
            // Points accumulate and are never cleared, so calling addToMap twice keeps both sets
            // inside the zoom bounds.
            mDrawnPoints.addAll(points);
        }

        BitmapDescriptor startMarker = getStartMarker();
        if (startMarker != null) {
            LatLng start = mRouteLine.getStarting().getLocation();
            mBaiduMap.addOverlay(new MarkerOptions().position(start).icon(startMarker).zIndex(10));
            mDrawnPoints.add(start);
        }

        BitmapDescriptor terminalMarker = getTerminalMarker();
        if (terminalMarker != null) {
            LatLng terminal = mRouteLine.getTerminal().getLocation();
            mBaiduMap.addOverlay(new MarkerOptions().position(terminal).icon(terminalMarker).zIndex(10));
            mDrawnPoints.add(terminal);
        }
    }

    /**
     * 缩放地图，使画出的路线全部显示
     */
    public void zoomToSpan() {
        // With nothing drawn, for example a one-point route with no markers, there is nothing to
        // fit and the map is left as it is.
        if (mDrawnPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mDrawnPoints) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * 路线上的标记点击不做处理
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click to the map's default handling.
        return false;
    }
}
