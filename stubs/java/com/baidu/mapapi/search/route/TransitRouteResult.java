// Stand-in for the Baidu Search SDK's TransitRouteResult (com.baidu.mapapi.search.route); not the library's code.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {

    private final List<TransitRouteLine> mRouteLines;

    TransitRouteResult(List<TransitRouteLine> routeLines) {
        mRouteLines = routeLines;
    }

    public List<TransitRouteLine> getRouteLines() {
        return mRouteLines;
    }
}
