// Stand-in for the Baidu Search SDK's OnGetGeoCoderResultListener (com.baidu.mapapi.search.geocode); not the library's code.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
