/*
 * Static methods that page script reaches through the bridge object. Each one takes the page's
 * WebView first and uses its Context to reach the hosting screen, the shared html_value store or
 * the request layer. Methods that hand a JsCallback onward mark it permanent first, because the
 * screen or the request layer may apply it more than once, and a JsCallback that is not permanent
 * throws on its second apply. The casts to BaseActivity and Activity need the WebView's Context to
 * be the hosting activity itself; otherwise they throw ClassCastException.
 */
package com.pelberio.zypg.student.webview;

import android.app.Activity;
import android.content.Intent;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.activities.ExportActivity;
import com.pelberio.zypg.student.activities.WebViewActivity;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * 页面通过桥对象 Activity 调用的本地方法。
 * 每个方法都是 public static，第一个参数是页面所在的 WebView，其余参数依次对应页面传入的参数。
 */
public class HostJsScope {

    /**
     * 向服务器发送请求：…/mobile/exec?m=m，data 为参数。
     * 成功回调 callback(true, 响应)，服务器返回失败回调 callback(false, 响应)，网络错误回调 callback(false, null)。
     * 回调设为永久，出错后点击"重新加载"再次请求时同一个回调还能收到结果。
     */
    public static void requestPost(WebView view, String m, JSONObject data, boolean showDialog, JsCallback callback) {
        // Set before the callback is handed on, so every apply the request layer makes, including
        // one after a retry, reaches the page instead of throwing JsCallbackException.
        callback.setPermanent(true);
        OkHttpConnect.requestPost(view.getContext(), m, data, showDialog, callback);
    }

    /**
     * 页面每次回到前台时执行的回调
     */
    public static void setRefreshCallback(WebView view, JsCallback callback) {
        // The screen keeps this callback and applies it on each return to the foreground, so a
        // one-shot callback would throw from the second time on.
        callback.setPermanent(true);
        ((BaseActivity) view.getContext()).setRefreshCallback(callback);
    }

    /**
     * 标题栏按钮（导出/取消）点击时执行的回调
     */
    public static void setNativeSelfCallback(WebView view, JsCallback callback) {
        callback.setPermanent(true);
        ((BaseActivity) view.getContext()).setNativeSelfCallback(callback);
    }

    /**
     * 读取 html_value 中的值，没有时为 ""
     */
    public static String getHtmlValue(WebView view, String key) {
        // The store is shared by all pages, so a value one page writes through setHtmlValue is
        // read back here by whatever page opens next.
        return SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, key);
    }

    /**
     * 写入 html_value 中的值
     */
    public static void setHtmlValue(WebView view, String key, String value) {
        SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, key, value);
    }

    /**
     * 在新的 WebViewActivity 中打开页面 html（不带 .html）
     */
    public static void startWebView(WebView view, String title, String html) {
        // Opens the same screen as the four-argument overload, but through ActivityLauncher, with
        // the navigation bar off and 0 and null passed as given.
        ActivityLauncher.startContextWebView(view.getContext(), title, html, false, 0, null);
    }

    /**
     * 打开页面并带上 jObject 参数；WebViewActivity 在 jObject 含 "aa" 时改为打开 ques_modified（已批改）
     */
    public static void startWebView(WebView view, String title, String html, JSONObject jObject) {
        Intent intent = new Intent(view.getContext(), WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("html", html);
        intent.putExtra("hasNav", false);
        // The JSON travels as a string extra, and a null jObject becomes a null extra, not the
        // text "null".
        intent.putExtra("jObject", jObject == null ? null : jObject.toString());
        view.getContext().startActivity(intent);
    }

    /**
     * 错题详情；调用前页面写好 courseId、outlineDetailId、blockId、quesId、errorQuesLength
     */
    public static void startErrorDetails(WebView view) {
        ActivityLauncher.startErrorDetailsActivity(view.getContext());
    }

    /**
     * 导出错题后显示邮箱
     */
    public static void startExport(WebView view) {
        // Started with no extras, so the export screen has only stored state to work from.
        view.getContext().startActivity(new Intent(view.getContext(), ExportActivity.class));
    }

    /**
     * 拍照答题
     */
    public static void startToAnswer(WebView view, String name, int flg) {
        ActivityLauncher.startToanswerAC(view.getContext(), name, flg);
    }

    /**
     * 关闭当前页面
     */
    public static void finish(WebView view) {
        ((Activity) view.getContext()).finish();
    }
}
