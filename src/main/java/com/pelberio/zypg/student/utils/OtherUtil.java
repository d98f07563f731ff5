/*
 * Groups stateless helpers. The connectivity check reads the app-wide context from MyApplication,
 * while the others work only on their arguments. The e-mail check delegates to StringUtils, so
 * both classes share one pattern.
 */
package com.pelberio.zypg.student.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationManagerCompat;

import com.pelberio.zypg.student.MyApplication;

/**
 * 通用小工具：网络状态、尺寸换算、空白判断、邮箱格式、通知开关。
 */
public class OtherUtil {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.mAppContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            // No connectivity service counts as offline.
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A link that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating. For
        // example, 1.5 dp at density 3 gives 4.5 + 0.5 = 5 px, where a plain cast would give 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 字符串为 null、空串或只含空白时返回 true
     */
    public static boolean isVacancy(String str) {
        // trim removes all characters up to U+0020, so a string of spaces, tabs or newlines counts
        // as vacant.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 邮箱格式是否正确
     */
    public static boolean isEmailLegal(String email) {
        return StringUtils.isEmail(email);
    }

    /**
     * 本应用的通知是否开启（关闭时系统 Toast 也可能不显示）
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
