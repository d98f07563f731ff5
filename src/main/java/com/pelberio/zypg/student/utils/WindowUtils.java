/*
 * Reads the screen width and height in pixels from the application context's display metrics on
 * each call, without caching them.
 */
package com.pelberio.zypg.student.utils;

import com.pelberio.zypg.student.MyApplication;

/**
 * 屏幕尺寸（像素）
 */
public class WindowUtils {

    public static int getWidth() {
        return MyApplication.mAppContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return MyApplication.mAppContext.getResources().getDisplayMetrics().heightPixels;
    }
}
