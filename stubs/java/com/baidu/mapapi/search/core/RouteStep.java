// Stand-in for the Baidu Search SDK's RouteStep (com.baidu.mapapi.search.core); not the library's code.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {

    private final List<LatLng> mWayPoints;

    protected RouteStep(List<LatLng> wayPoints) {
        mWayPoints = wayPoints;
    }

    public List<LatLng> getWayPoints() {
        return mWayPoints;
    }
}
