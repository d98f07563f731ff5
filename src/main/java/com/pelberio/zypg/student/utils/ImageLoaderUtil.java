/*
 * Sends every image display through the shared ImageLoader singleton, after turning bare absolute
 * paths into file URIs.
 */
package com.pelberio.zypg.student.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelberio.zypg.student.httpclient.ImageLoadListener;

/**
 * 图片显示，使用 MyApplication 中初始化的 Universal Image Loader
 */
public class ImageLoaderUtil {

    /**
     * 显示网络图片或本地图片。本地绝对路径自动加上 file:// 。
     * listener 为 null 时使用默认的 ImageLoadListener（加载中、失败显示默认图）。
     */
    public static void display(String uri, ImageView imageView, ImageLoadingListener listener) {
        if (uri != null && uri.startsWith("/")) {
            uri = "file://" + uri;
        }
        ImageLoader.getInstance().displayImage(uri, imageView,
                listener != null ? listener : new ImageLoadListener());
    }
}
