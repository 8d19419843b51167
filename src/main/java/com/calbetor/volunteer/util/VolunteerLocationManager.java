/*
 * Keeps the device's latest position as one shared instance, fed by a location client. init must
 * run first: it sets up the client, registers a callback that stores each fix and starts a reverse
 * geocode, then starts the client and asks for a fix. The geocode answer arrives later through
 * onGetReverseGeoCodeResult and fills in the address, so getLocation can return new coordinates
 * with the previous address. Callers either read the stored values with getLocation or pass a
 * one-shot listener, which the next fix answers with a result code (0 success, -1 no location) and
 * the coordinates.
 */
package com.calbetor.volunteer.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.model.Entity.VolunteerLocation;

public class VolunteerLocationManager implements OnGetGeoCoderResultListener {

    private static final String TAG = "LocationManager";

    private static VolunteerLocationManager mInstance;

    /**
     * One-shot callback: the location callback calls it once and then clears it, so each request
     * answers at most one listener.
     */
    private OnRequestLocationListener mOnRequestLocationListener;


    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number; it marks "no fix
     * yet" and is written back when a callback delivers a null location.
     */
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String address = null;
    private GeoCoder mSearch = null;

    private LocationClient mLocationClient;

    private VolunteerLocationManager() {

    }

    /**
     * Creates the single instance on the first call; init(Context) has to be called on it before
     * any request method, since those use mLocationClient.
     */
    public static VolunteerLocationManager getInstance() {

        if (null == mInstance) {

            mInstance = new VolunteerLocationManager();
        }

        return mInstance;
    }


    public void init(Context context) {

        mLocationClient = new LocationClient(context);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll coordinates, so the stored latitude and longitude are in that system and are
        // passed unchanged to the reverse geocoder.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(2);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);

        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {

                if (location != null) {
                    ZHLogUtil.d(TAG, "onReceiveLocation okay");
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    LatLng ptCenter = new LatLng(latitude, longitude);
                    // The address is filled in later by onGetReverseGeoCodeResult, after the
                    // listener below has already been told the new coordinates.
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));

                    if (mOnRequestLocationListener != null) {
                        mOnRequestLocationListener.onRequestLocation(0,latitude,longitude);
                        mOnRequestLocationListener = null;
                    } else {
                        ZHLogUtil.d(TAG, "mOnRequestLocationListener null");
                    }
                } else {
                    ZHLogUtil.d(TAG, "onReceiveLocation NULL");
                    // No fix: reset to the sentinel and an empty address, and report -1 to any
                    // pending listener.
                    latitude = Double.MIN_VALUE;
                    longitude = Double.MIN_VALUE;
                    address = "";

                    if (mOnRequestLocationListener != null) {
                        mOnRequestLocationListener.onRequestLocation(-1,latitude,longitude);
                        mOnRequestLocationListener = null;
                    } else {
                        ZHLogUtil.d(TAG, "mOnRequestLocationListener null");
                    }
                }
            }
        });

        // Created before start() because the location callback calls mSearch.reverseGeoCode on
        // every fix.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mLocationClient.start();

        requestLocation();
    }


    public VolunteerLocation getLocation() {
        VolunteerLocation mLocation = new VolunteerLocation();
        mLocation.latitude = latitude;
        mLocation.longtitude = longitude;
        // Null only before any callback or geocode result has set it; it is turned into "" so
        // callers always get a string.
        mLocation.addressName = address == null ? "" : address;
        ZHLogUtil.d(TAG, "getLocation :" + mLocation);
        return mLocation;
    }

    public interface OnRequestLocationListener {
        void onRequestLocation(int result, double latitude, double longitude);
    }

    public void requestLocation() {

        ZHLogUtil.d(TAG, "requestLocation ");
        mLocationClient.requestLocation();
    }



    /**
     * Replaces any pending listener; the replaced one is never called.
     */
    public void asyncRequestLocation(OnRequestLocationListener l) {

        mOnRequestLocationListener = l;
        ZHLogUtil.d(TAG, "asyncRequestLocation ");
        mLocationClient.requestLocation();

    }

    /**
     * Only one request may be pending: if a listener is already waiting, the new one is answered
     * at once with -1 and coordinates 0, 0 (not the Double.MIN_VALUE sentinel), and no new request
     * is sent.
     */
    public void asyncRequestLocationLP(OnRequestLocationListener l) {
        if(null == mOnRequestLocationListener) {
            mOnRequestLocationListener = l;
            ZHLogUtil.d(TAG, "asyncRequestLocation ");
            mLocationClient.requestLocation();
        }
        else {
            l.onRequestLocation(-1, 0, 0);
        }
    }


    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    /**
     * A null result or any error code clears the address to "" rather than keeping an older one.
     */
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            address = "";
        } else {
            address = result.getAddress();
            ZHLogUtil.d(TAG, "onGetReverseGeoCodeResult :" + address);
        }
    }

}
