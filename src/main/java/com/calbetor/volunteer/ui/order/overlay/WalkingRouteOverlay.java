/*
 * Walking form of the route overlay: setData stores a WalkingRouteLine as the route that addToMap
 * draws, so call it before addToMap.
 */
package com.calbetor.volunteer.ui.order.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * 步行路线图层
 */
public class WalkingRouteOverlay extends RouteOverlayManager {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        mRouteLine = line;
    }
}
