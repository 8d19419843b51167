/*
 * Transit form of the route overlay: setData stores a TransitRouteLine as the route that addToMap
 * draws, so call it before addToMap.
 */
package com.calbetor.volunteer.ui.order.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * 公交路线图层
 */
public class TransitRouteOverlay extends RouteOverlayManager {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
        mRouteLine = line;
    }
}
