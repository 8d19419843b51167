// Stand-in for the Baidu Search SDK's RouteLine (com.baidu.mapapi.search.core); not the library's code.
package com.baidu.mapapi.search.core;

import java.util.List;

/**
 * Unlike the SDK's RouteLine, this stub has no distance, duration or title.
 */
public class RouteLine<T extends RouteStep> {

    private final RouteNode mStarting;
    private final RouteNode mTerminal;
    private final List<T> mSteps;

    protected RouteLine(RouteNode starting, RouteNode terminal, List<T> steps) {
        mStarting = starting;
        mTerminal = terminal;
        mSteps = steps;
    }

    public RouteNode getStarting() {
        return mStarting;
    }

    public RouteNode getTerminal() {
        return mTerminal;
    }

    public List<T> getAllStep() {
        return mSteps;
    }
}
