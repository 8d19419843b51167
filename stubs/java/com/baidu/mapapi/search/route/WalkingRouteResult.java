// Stand-in for the Baidu Search SDK's WalkingRouteResult (com.baidu.mapapi.search.route); not the library's code.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {

    private final List<WalkingRouteLine> mRouteLines;

    WalkingRouteResult(List<WalkingRouteLine> routeLines) {
        mRouteLines = routeLines;
    }

    public List<WalkingRouteLine> getRouteLines() {
        return mRouteLines;
    }
}
