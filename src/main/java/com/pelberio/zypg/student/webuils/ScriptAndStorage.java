/*
 * Switches a WebView on for script-driven pages: JavaScript, DOM storage, local file reads and
 * UTF-8 as the fallback encoding, plus a plain WebViewClient.
 */
package com.pelberio.zypg.student.webuils;

import android.app.Activity;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * WebView 的脚本与存储设置
 */
public class ScriptAndStorage {

    /**
     * 打开 JavaScript 和本地 DOM 存储，允许读取本地页面文件；
     * 设置 WebViewClient，页面内跳转留在本 WebView 中，不交给系统浏览器。
     */
    public static void webSet(WebView webView, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Used only for pages that declare no charset of their own.
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient());
    }
}
