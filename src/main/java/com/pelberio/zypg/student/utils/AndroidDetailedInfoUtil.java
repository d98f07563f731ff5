/*
 * Reports device and app facts through static helpers. Identifiers and network addresses come from
 * the system, the version and label from the PackageManager, and compareVersion compares dotted
 * numeric versions. The lookups that can fail catch their exceptions and return a fallback ("" or
 * ANDROID_ID) instead of throwing. getDeviceId reads MyApplication.mAppContext, so it must run
 * after that field is set.
 */
package com.pelberio.zypg.student.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pelberio.zypg.student.MyApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备与应用信息
 */
public class AndroidDetailedInfoUtil {

    /**
     * 设备编号：IMEI，取不到（无权限或系统不再提供）时用 ANDROID_ID
     */
    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public static String getDeviceId() {
        Context context = MyApplication.mAppContext;
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Reading the IMEI needs phone-state permission; without it the system throws
                // SecurityException, which is caught so the ANDROID_ID fallback below runs.
                deviceId = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // A null or empty IMEI, which happens without telephony or permission, switches to
        // ANDROID_ID.
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * 当前应用的版本名 versionName
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 比较版本号（如 1.2.10 与 1.2.9），current 比 stored 新时返回 true。stored 为空时视为更新。
     */
    public static boolean compareVersion(String current, String stored) {
        // An empty stored version means nothing was recorded yet, so the current version always
        // counts as newer.
        if (stored == null || stored.trim().length() == 0) {
            return true;
        }
        // split takes a regex, so the dot is escaped. Every part must be a decimal integer, or
        // Integer.parseInt throws NumberFormatException.
        String[] cur = current.trim().split("\\.");
        String[] old = stored.trim().split("\\.");
        int len = Math.max(cur.length, old.length);
        for (int i = 0; i < len; i++) {
            // A missing part counts as 0, so "1.2" and "1.2.0" compare equal and the method
            // returns false.
            int c = i < cur.length ? Integer.parseInt(cur[i]) : 0;
            int o = i < old.length ? Integer.parseInt(old[i]) : 0;
            if (c != o) {
                // The first differing part decides. For "1.2.10" against "1.2.9", the parts 1 and
                // 2 match, then 10 > 9 returns true; a plain string comparison would have called
                // "1.2.9" greater.
                return c > o;
            }
        }
        return false;
    }

    /**
     * WLAN 网卡的 MAC 地址，取不到时返回 ""
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 counts. If it is missing, the loop ends and "" is
                // returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02X on a byte prints its unsigned value, so -1 gives "FF". For example,
                    // bytes 0x02 and 0x1A join to "02:1A".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 本机（非回环）IPv4 地址，取不到时返回 ""
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in the order the interfaces are
                    // listed. IPv6 addresses are passed over.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 手机品牌
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 手机系统版本号
     */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
