/*
 * Answers questions about the device's network from Android system services: whether a network is
 * usable, which generation of connection is active, how strong the Wi-Fi signal is, and a local IP
 * address. getNetWorkType sorts the active connection into the NETWORKTYPE_ constants and hands
 * mobile connections without a proxy to getNetWorkTypeName, which maps the radio technology to 2G,
 * 3G or 4G. Every method is static and reads fresh system state on each call; the only stored
 * state is the last result in mNetWorkType.
 */
package com.calbetor.volunteer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class ZHNetWorkUtil {

    /**
     * Codes returned by getNetWorkType; 0 covers both no connection and unknown radio types.
     */
    public static final int NETWORKTYPE_INVALID = 0;
    public static final int NETWORKTYPE_WAP = 1;
    public static final int NETWORKTYPE_2G = 2;
    public static final int NETWORKTYPE_3G = 3;
    public static final int NETWORKTYPE_4G = 4;
    public static final int NETWORKTYPE_WIFI = 5;

    /**
     * True only when an active network exists and is connected; checkEnable, by contrast, accepts
     * a network that is merely available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Keeps the last value computed by getNetWorkType between calls.
     */
    private static int mNetWorkType;


    public static int getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Only connected networks are classified; the type name is compared ignoring case.
        if ((networkInfo != null) && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) {
                mNetWorkType = NETWORKTYPE_WIFI;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                // A non-empty default proxy host on a mobile connection is taken as WAP access,
                // whatever the radio type.
                String proxyHost = Proxy.getDefaultHost();
                if (TextUtils.isEmpty(proxyHost)) {
                    mNetWorkType = getNetWorkTypeName(context);
                } else {
                    mNetWorkType = NETWORKTYPE_WAP;
                }
            }
        } else {
            mNetWorkType = NETWORKTYPE_INVALID;
        }
        // A connected network that is neither WIFI nor MOBILE assigns nothing, so the call returns
        // the value stored by the previous call (0 before any).
        return mNetWorkType;
    }

    /**
     * Reads the RSSI of the current Wi-Fi connection info and returns true at -70 dBm or stronger,
     * e.g. -65 gives true and -80 gives false; it looks only at signal strength, not at which
     * network is active.
     */
    public static boolean isWifi(Context context) {
        //获得当前wifi的signal
        WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
        //设置wifi信号最弱的阀值，单位为dBm
        return wifiInfo.getRssi() >= -70;
    }

    /**
     * Sorts radio technologies into slow (false) and fast (true). 1xRTT, CDMA, EDGE, GPRS and iDEN
     * are slow; the EVDO and HSPA families, UMTS, eHRPD and LTE are fast; any other type also
     * gives false.
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean ret = false;
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                ret = false;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                ret = false;
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                ret = false;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                ret = false;
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                ret = true;
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                ret = false;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                ret = true;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Maps the radio technology to a generation. GPRS, EDGE, CDMA, 1xRTT and iDEN give 2G, LTE
     * gives 4G, and the EVDO and HSPA families, UMTS and eHRPD give 3G. Unknown or unlisted types
     * give NETWORKTYPE_INVALID. Every branch assigns a value, so the 2G starting value is always
     * overwritten.
     */
    private static int getNetWorkTypeName(Context context) {
        int netWorkTypeName = NETWORKTYPE_2G;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                netWorkTypeName = NETWORKTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                netWorkTypeName = NETWORKTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                netWorkTypeName = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                netWorkTypeName = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                netWorkTypeName = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                netWorkTypeName = NETWORKTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                netWorkTypeName = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                netWorkTypeName = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                netWorkTypeName = NETWORKTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                netWorkTypeName = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                netWorkTypeName = NETWORKTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                netWorkTypeName = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                netWorkTypeName = NETWORKTYPE_4G;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                netWorkTypeName = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                netWorkTypeName = NETWORKTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                netWorkTypeName = NETWORKTYPE_INVALID;
                break;
            default:
                netWorkTypeName = NETWORKTYPE_INVALID;
                break;
        }
        return netWorkTypeName;
    }

    /**
     * True when an active network exists and reports itself available, even if it is not yet
     * connected.
     */
    public static boolean checkEnable(Context context) {
        boolean enabled = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            enabled = true;
        }
        return enabled;
    }

    /**
     * Turns an int IPv4 address into dotted text, printing its lowest byte first, e.g. 0x0100A8C0
     * gives 192.168.0.1. Masking with 0xFF removes the sign bits that >> copies in for the top
     * byte.
     */
    private static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Returns the host address of the first non-loopback address found across all interfaces,
     * which can be IPv6 depending on enumeration order. An exception or no match gives "".
     */
    public static String getLocalIpAddress(Context context) {
        String ipAddr = "";

        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            for (; en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ipAddr = inetAddress.getHostAddress();
                        return ipAddr;
                    }
                }
            }

        } catch (Exception ex) {

        }
        return ipAddr;
    }

}
