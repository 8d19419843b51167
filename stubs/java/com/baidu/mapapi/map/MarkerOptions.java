// Stand-in for the Baidu Map SDK's MarkerOptions (com.baidu.mapapi.map); not the library's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    LatLng mPosition;
    BitmapDescriptor mIcon;
    int mZIndex;
    boolean mDraggable;
    boolean mFlat;
    float mAnchorX = 0.5f;
    float mAnchorY = 1.0f;
    float mRotate;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        mFlat = flat;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        mAnchorX = anchorX;
        mAnchorY = anchorY;
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        mRotate = rotate;
        return this;
    }

    /**
     * This stub only stores the options on the marker that BaiduMap.addOverlay keeps and never
     * draws it, whereas the SDK shows the icon on the map.
     */
    @Override
    Overlay createOverlay() {
        return new Marker(this);
    }
}
