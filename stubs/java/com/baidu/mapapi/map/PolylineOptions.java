// Stand-in for the Baidu Map SDK's PolylineOptions (com.baidu.mapapi.map); not the library's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    int mWidth = 5;
    int mColor = 0xFF000000;
    List<LatLng> mPoints;

    public PolylineOptions() {
    }

    public PolylineOptions width(int width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        mPoints = points;
        return this;
    }

    /**
     * The stub hands addOverlay a plain Overlay, not the Polyline the SDK returns, and the line is
     * never drawn.
     */
    @Override
    Overlay createOverlay() {
        return new Overlay(this) {
        };
    }
}
