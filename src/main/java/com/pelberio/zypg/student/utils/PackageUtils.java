/*
 * Reads this app's display label and versionCode from the PackageManager, always through the
 * application context held in MyApplication.
 */
package com.pelberio.zypg.student.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelberio.zypg.student.MyApplication;

/**
 * 本应用的包信息
 */
public class PackageUtils {

    /**
     * 应用名称
     */
    public static String getApplicationName() {
        Context context = MyApplication.mAppContext;
        // loadLabel returns the label declared for the application, falling back to the package
        // name when there is none.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 版本号 versionCode
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        Context context = MyApplication.mAppContext;
        try {
            // versionCode is deprecated on newer platforms, which is why the warning is
            // suppressed. A lookup failure is logged and reported as version 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
