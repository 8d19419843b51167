// Stand-in for the Baidu Search SDK's TransitRouteLine (com.baidu.mapapi.search.route); not the library's code.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> steps) {
        super(starting, terminal, steps);
    }

    /**
     * Unlike the SDK's TransitStep, this stub has no step type, instructions or vehicle info.
     */
    public static class TransitStep extends RouteStep {

        TransitStep(List<LatLng> wayPoints) {
            super(wayPoints);
        }
    }
}
