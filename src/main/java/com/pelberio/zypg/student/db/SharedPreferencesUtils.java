/*
 * Wraps SharedPreferences in static calls that each name a preferences file and a key, and read or
 * write one typed value. Every call looks the file up again through the application context, so
 * nothing is cached in this class. The caller must use the same file and key strings for the
 * setter and the getter of one value.
 */
package com.pelberio.zypg.student.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelberio.zypg.student.MyApplication;

/**
 * 本地偏好存储工具。第一个参数为偏好文件名，第二个为键。
 * Every call opens the named file through the application context, so it may be used before any
 * activity exists (but not before MyApplication.onCreate has set mAppContext).
 */
public class SharedPreferencesUtils {

    private static SharedPreferences getPreferences(String file) {
        // The platform keeps one SharedPreferences instance per file name, so repeated lookups
        // here share the same in-memory values.
        return MyApplication.mAppContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void setStringPreferences(String file, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after this set already sees the new value. The same holds for the other
        // setters.
        getPreferences(file).edit().putString(key, value).apply();
    }

    /**
     * 未保存时返回 ""
     */
    public static String getStringPreferences(String file, String key) {
        return getStringPreferences(file, key, "");
    }

    public static String getStringPreferences(String file, String key, String defValue) {
        return getPreferences(file).getString(key, defValue);
    }

    public static void setBooleanPreferences(String file, String key, boolean value) {
        getPreferences(file).edit().putBoolean(key, value).apply();
    }

    /**
     * 未保存时返回 false
     */
    public static boolean getBooleanPreferences(String file, String key) {
        return getBooleanPreferences(file, key, false);
    }

    public static boolean getBooleanPreferences(String file, String key, boolean defValue) {
        return getPreferences(file).getBoolean(key, defValue);
    }

    public static void setFloatPreferences(String file, String key, float value) {
        getPreferences(file).edit().putFloat(key, value).apply();
    }

    /**
     * 未保存时返回 0
     */
    public static float getFloatPreferences(String file, String key) {
        // Unlike the string and boolean getters, the float getter has no overload that takes a
        // default. Reading a key stored with another type throws ClassCastException, as
        // SharedPreferences does for every typed getter.
        return getPreferences(file).getFloat(key, 0F);
    }
}
