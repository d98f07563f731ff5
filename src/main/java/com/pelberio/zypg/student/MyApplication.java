/*
 * Sets up process-wide state before any activity runs: the two static Contexts, the OkGo HTTP
 * client, a WebView, the database, an empty HomeData user, logging, the image loader and crash
 * reporting. The many public static fields are global flags and data shared across the app.
 * Because VariableTools reads mAppContext in its static initializers, those contexts are assigned
 * first.
 */
package com.pelberio.zypg.student;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.pelberio.zypg.student.bean.HomeData;
import com.pelberio.zypg.student.db.MyDateBasrHelp;
import com.pelberio.zypg.student.db.SQLiteUtils;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;

/**
 * 初始化Application
 *
 */
public class MyApplication extends Application {
    /**
     * Both contexts are set at the top of onCreate, so they stay null until the Application is
     * created.
     */
    public static Context mContext;//提供Context
    /**
     * The Application object itself; VariableTools and the image loader configuration rely on it.
     */
    public static Context mAppContext;//提供Application的Context
    public static boolean isRefresh = false;
    //全局数据
    public static HomeData userInfo;
    public static MyDateBasrHelp db;
    public static DisplayImageOptions options;
    public static String popup_text = "";
    public static String message_tiwen = "";
    public static String deviceId;
    public static String message = "";
    public static boolean htmlLocalPath = false;
    /**
     * 全局session
     */
    public static String session;

    /*
     * 用户是否登陆
     */
    public static boolean isLogin = false;
    public static boolean iswbe = false;
    public static boolean iscan = false;
    public static boolean isxiti = false;
    public static boolean ispc = false;
    public static boolean isbind = false;

    /**
     * Starts as true; no shown code changes it.
     */
    public static boolean isPhone=true;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();//全局的Context
        mAppContext = this;
        // OkGo must be initialised with the Application before getInstance is configured below.
        OkGo.init(this);
        try {
            // No retries, and 20000 ms, that is 20 seconds, each for connect, read and write; any
            // setup exception is printed and startup goes on.
            OkGo.getInstance().debug("OkGo")
                    .setRetryCount(0)
                    .setConnectTimeout(20000L)
                    .setReadTimeOut(20000L)
                    .setWriteTimeOut(20000L);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The WebView is created and discarded at once; no reference is kept.
        new WebView(this);
        // 数据库
        SQLiteUtils.getInstance();// 创建数据库
        userInfo = new HomeData();
        loggerMes(true);
        // Runs after mAppContext is set, which the configuration builder needs.
        initimageloader();
        // Bugly reporting starts with debug mode on, using the app id string given here.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

    }



    /*
     * 开启极光推送
     */
    private void jPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }


    /**
     * Logger is configured only when showLog is false, and then with LogLevel.NONE, which silences
     * it. With true the library defaults remain.
     */
    private void loggerMes(boolean showLog) {
        if (!showLog) {
            Logger.init("Logger").setMethodCount(3).hideThreadInfo().setLogLevel(LogLevel.NONE);
        }
    }

    // 初始化图片加载
    private void initimageloader() {
        // These defaults apply to every display call that passes no options; the same placeholder
        // covers both loading and failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default_small)
                .showImageOnFail(R.drawable.img_default_small)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .build();
        // Three loader threads, a 2 * 1024 * 1024 = 2,097,152 byte LRU memory cache and a 50 *
        // 1024 * 1024 = 52,428,800 byte disk cache.
        ImageLoaderConfiguration defaultConfiguration = new ImageLoaderConfiguration.Builder(mAppContext)
                .threadPoolSize(3)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024) // 缓存到硬盘的存储
                .defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(defaultConfiguration);
        DisplayImageOptions options2 = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
    }
}
