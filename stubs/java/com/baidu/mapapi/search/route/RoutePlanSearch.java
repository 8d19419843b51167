// Stand-in for the Baidu Search SDK's RoutePlanSearch (com.baidu.mapapi.search.route); not the library's code.
// There is no route server: each search answers, on the main looper, with one route line that runs
// straight from the start node to the end node.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    /**
     * The city set on the option is never read here, whereas the Baidu SDK's transit search uses
     * it to find the lines within that city.
     */
    public boolean transitSearch(TransitRoutePlanOption option) {
        List<LatLng> points = Arrays.asList(option.mFrom.mLocation, option.mTo.mLocation);
        TransitRouteLine line = new TransitRouteLine(RouteNode.location(option.mFrom.mLocation),
                RouteNode.location(option.mTo.mLocation),
                Collections.singletonList(new TransitRouteLine.TransitStep(points)));
        final TransitRouteResult result = new TransitRouteResult(Collections.singletonList(line));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onGetTransitRouteResult(result);
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        List<LatLng> points = Arrays.asList(option.mFrom.mLocation, option.mTo.mLocation);
        WalkingRouteLine line = new WalkingRouteLine(RouteNode.location(option.mFrom.mLocation),
                RouteNode.location(option.mTo.mLocation),
                Collections.singletonList(new WalkingRouteLine.WalkingStep(points)));
        final WalkingRouteResult result = new WalkingRouteResult(Collections.singletonList(line));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }
}
