/*
 * Two Activity helpers. One checks the GPS provider and, if it is off, shows a dialog that can
 * open the location settings. The other starts driving directions between two volunteer locations
 * in the Baidu Map app, or in a browser page when no app handles the baidumap scheme.
 */
package com.calbetor.volunteer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.baidu.mapapi.model.LatLng;
import com.calbetor.volunteer.model.Entity.VolunteerLocation;

/**
 * GPS开关检查和百度地图导航
 */
public class BaiduMapUtil {

    /**
     * GPS没有打开时，提示去设置里打开
     */
    public static void initGPS(final Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Nothing is shown when GPS is already on.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return;
        }
        // The dialog stays until the user picks a button, and the settings button opens the system
        // location settings page.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("GPS未打开，请打开GPS以便准确定位")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 用百度地图驾车导航，没有安装百度地图时打开网页导航
     */
    public static void startNavi(Activity activity, VolunteerLocation from, VolunteerLocation to) {
        // Both ends become "lat,lng" strings, for example 31.2,121.5, which are joined into the
        // query.
        String origin = toParam(from.getLatLng());
        String destination = toParam(to.getLatLng());
        LogUtils.i("zl", "BaiduMapUtil startNavi from " + origin + " to " + destination);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=" + origin
                + "&destination=" + destination + "&mode=driving"));
        // resolveActivity returns null when no installed app handles the baidumap URI, and the web
        // URL with output=html is then used instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.map.baidu.com/direction?origin=" + origin
                    + "&destination=" + destination + "&mode=driving&output=html"));
        }
        activity.startActivity(intent);
    }

    private static String toParam(LatLng latLng) {
        // Latitude comes first, which is the order both direction URLs use.
        return latLng.latitude + "," + latLng.longitude;
    }
}
