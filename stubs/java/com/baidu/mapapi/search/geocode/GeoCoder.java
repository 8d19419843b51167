// Stand-in for the Baidu Search SDK's GeoCoder (com.baidu.mapapi.search.geocode); not the library's code.
// Reverse geocoding answers, on the main looper, with the coordinates as the address text.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(
                option.mLocation.latitude + "," + option.mLocation.longitude);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }
}
