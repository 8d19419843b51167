// Stand-in for the Baidu Map SDK's MapStatusUpdate (com.baidu.mapapi.map); not the library's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final MapStatus mStatus;
    private final LatLngBounds mBounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        mStatus = status;
        mBounds = bounds;
    }

    /**
     * A new status, or the centre of the bounds at the current zoom.
     */
    MapStatus applyTo(MapStatus current) {
        if (mStatus != null) {
            return mStatus;
        }
        return new MapStatus(mBounds.getCenter(), current.zoom);
    }
}
