/*
 * Carries a page-supplied function into native code as the index given at construction, and
 * answers it by loading a javascript: URL in the same WebView. apply turns each argument into a
 * JavaScript literal through encode, formats the call with the injected name, the index and the
 * permanent flag, and runs it on the main thread, posting it there when called from another
 * thread. couldGoOn gates repeat calls: apply clears it for a callback that is not permanent, and
 * setPermanent(true) sets it again. The WebView is held weakly, so a callback kept by a long
 * request does not keep a closed page in memory.
 */
package com.pelberio.zypg.student.webview;

import android.os.Looper;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 页面传入的js函数在本地的代理。
 * apply把参数交回页面，执行 javascript:&lt;injectedName&gt;.callback(index, permanent, args...)。
 * 非永久回调只能执行一次，setPermanent(true)之后可以反复执行。
 */
public class JsCallback {
    private static final String TAG = "JsCallback";
    /**
     * Example: name Bridge, index 3, permanent false and args ("ok", 2) give
     * javascript:Bridge.callback(3, false, "ok", 2); with no args, only the index and the flag are
     * passed.
     */
    private static final String CALLBACK_JS_FORMAT = "javascript:%s.callback(%d, %s%s);";

    private final WeakReference<WebView> webViewRef;
    private final String injectedName;
    private final int index;
    /**
     * Cleared after a one-shot apply and checked before the next one, so a second call throws
     * instead of reaching the page again.
     */
    private boolean couldGoOn = true;
    private boolean permanent = false;

    public JsCallback(WebView view, String injectedName, int index) {
        this.webViewRef = new WeakReference<WebView>(view);
        this.injectedName = injectedName;
        this.index = index;
    }

    /**
     * 回调页面的函数。String按JSON字符串传入，JSONObject/JSONArray、数字、boolean、null原样传入。
     */
    public void apply(Object... args) throws JsCallbackException {
        final WebView view = webViewRef.get();
        if (view == null) {
            throw new JsCallbackException("the WebView related to the JsCallback has been recycled");
        }
        if (!couldGoOn) {
            throw new JsCallbackException("the JsCallback isn't permanent, cannot be called more than once");
        }
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                sb.append(", ").append(encode(arg));
            }
        }
        final String js = String.format(CALLBACK_JS_FORMAT, injectedName, index, permanent, sb.toString());
        Log.d(TAG, js);
        // WebView calls belong on the main thread; from any other thread the load is posted, so
        // apply returns before the page has run the call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.loadUrl(js);
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.loadUrl(js);
                }
            });
        }
        // Runs after the load is issued or posted, so a one-shot callback is spent even if the
        // posted load has not run yet.
        couldGoOn = permanent;
    }

    public void setPermanent(boolean value) {
        permanent = value;
        // Turning permanent on re-arms a spent callback. Turning it off leaves couldGoOn alone, so
        // it takes effect only after the next apply.
        if (value) {
            couldGoOn = true;
        }
    }

    /**
     * 参数转成js字面量。'%'写成 \u0025，loadUrl 对 javascript: 地址做 URL 解码时不会破坏数据；
     * 它只可能出现在字符串里，那里 \u0025 与 '%' 等价。
     */
    private static String encode(Object arg) {
        String value;
        if (arg == null || arg == JSONObject.NULL) {
            value = "null";
        } else if (arg instanceof JSONObject || arg instanceof JSONArray) {
            value = arg.toString();
        } else if (arg instanceof Boolean) {
            value = arg.toString();
        } else if (arg instanceof Number) {
            double d = ((Number) arg).doubleValue();
            // NaN and the infinities are sent as null, as JSON would send them. For example, 1.0/0
            // arrives in the page as null.
            value = (Double.isNaN(d) || Double.isInfinite(d)) ? "null" : arg.toString();
        } else {
            // Everything else, characters included, is sent as its toString in JSON quotes, with
            // quotes, backslashes and control characters escaped, so a value like a"b arrives as
            // the string a"b.
            value = JSONObject.quote(arg.toString());
        }
        // U+2028 and U+2029 are allowed inside JSON strings but end a line in older JavaScript, so
        // they are written as escapes as well.
        return value.replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * A checked exception, so every caller of apply must handle a recycled WebView or a spent
     * one-shot callback.
     */
    public static class JsCallbackException extends Exception {
        public JsCallbackException(String msg) {
            super(msg);
        }
    }
}
