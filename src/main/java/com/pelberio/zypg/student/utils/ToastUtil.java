/*
 * Shows toasts through the application context. toastShowShort reuses one stored Toast, so a quick
 * run of calls updates its text instead of queueing toasts. When notifications are disabled it
 * uses ToastHelper with a duration of 1000 instead. toastStop cancels only that stored toast, not
 * those from toastShowCustom or toastShowLong.
 */
package com.pelberio.zypg.student.utils;

import android.widget.Toast;

import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.view.ToastHelper;

public class ToastUtil {

    private static Toast toast;

    public static void toastShowCustom(String str, int duration) {
        Toast.makeText(MyApplication.mAppContext, str, duration).show();
    }

    public static void toastShowLong(String str) {
        Toast.makeText(MyApplication.mAppContext, str, Toast.LENGTH_LONG).show();
    }

    public static void toastShowShort(String str) {

        if (OtherUtil.isNotificationEnabled(MyApplication.mAppContext)) {
            if (toast == null) {
                toast = Toast.makeText(MyApplication.mAppContext, str, Toast.LENGTH_SHORT);
            } else {
                toast.setText(str);
            }
            toast.show();
        } else {

            ToastHelper.makeText(MyApplication.mAppContext, str, 1000).show();
        }
    }

    public static void toastStop() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
