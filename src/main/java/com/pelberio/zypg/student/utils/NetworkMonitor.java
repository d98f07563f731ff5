/*
 * Labels the active connection by asking the system ConnectivityManager through the app-wide
 * context. With nothing connected it returns NONE and Wi-Fi gives WIFI. For mobile data the radio
 * subtype is mapped to a generation, and any other case falls back to the system's own names.
 */
package com.pelberio.zypg.student.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pelberio.zypg.student.MyApplication;

/**
 * 网络类型
 */
public class NetworkMonitor {

    /**
     * 当前网络类型："WIFI"、"2G"、"3G"、"4G"，其他连接返回系统的类型名，无网络返回 "NONE"
     */
    public static String getNetworkType() {
        // Uses the static application context, so it works without an Activity, but
        // MyApplication.mAppContext must be set before the first call.
        ConnectivityManager cm = (ConnectivityManager) MyApplication.mAppContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no network, instead of
        // failing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting is not yet connected, so it reports NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Each subtype maps to a generation. For example, EDGE gives 2G, HSPA gives 3G and LTE
            // gives 4G.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                // Subtypes outside these lists, such as newer radio types, return whatever name
                // the system gives them.
                default:
                    return info.getSubtypeName();
            }
        }
        // Connections other than Wi-Fi and mobile, such as Ethernet, return the system's type
        // name.
        return info.getTypeName();
    }
}
