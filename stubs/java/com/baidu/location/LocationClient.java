// Stand-in for the Baidu Location SDK's LocationClient (com.baidu.location); not the library's code.
// There is no device to ask: the location comes from the Java system properties
// volunteer.location.lat and volunteer.location.lng (default: a point in Shanghai Pudong), and is
// handed to the registered listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();

    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            deliver();
            mHandler.postDelayed(this, mOption.mScanSpan);
        }
    };

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    /**
     * Delivers one location, then, with a scan span above 0, one every span until stop().
     */
    public void start() {
        mHandler.removeCallbacks(mScan);
        if (mOption.mScanSpan > 0) {
            mHandler.post(mScan);
        } else {
            mHandler.post(mDeliver);
        }
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public int requestLocation() {
        mHandler.post(mDeliver);
        return 0;
    }

    private void deliver() {
        BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("volunteer.location.lat", "31.2215")),
                Double.parseDouble(System.getProperty("volunteer.location.lng", "121.5447")));
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
