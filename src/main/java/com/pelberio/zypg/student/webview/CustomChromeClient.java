/*
 * Bridges a page's script to static Java methods: the constructor scans scope for public static
 * methods taking WebView first and groups them by name into overload lists. It builds the
 * injection script once from those names. onProgressChanged runs that script once per page load.
 * onJsPrompt parses bridge messages; call tries each overload through convert and sends back the
 * first match's return value as JSON. The method map is fixed after construction; isInjected is
 * the only state that changes.
 */
package com.pelberio.zypg.student.webview;

import android.util.Log;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 向页面注入名为 injectedName 的桥对象，并把页面的 prompt 调用分发到 scope 类的 public static 方法。
 *
 * 页面调用 injectedName.method(arg...) 时，注入的脚本执行
 * prompt(JSON.stringify({method: "method", types: [...], args: [...]}))；
 * types 为每个参数的 js 类型：string、number、boolean、object、array、null、function。
 * function 参数在页面登记到队列里，args 中只传它的序号，本地收到后包装成 JsCallback。
 * 本地把结果通过 JsPromptResult.confirm 交回：{"code":200,"result":返回值}，出错为 {"code":500,"result":"错误信息"}。
 * 本地回调页面执行 injectedName.callback(index, permanent, args...)。
 * 注入完成后页面收到 document 事件 "ActivityReady"（名字为 injectedName + "Ready"）。
 */
public class CustomChromeClient extends WebChromeClient {
    private static final String TAG = "CustomChromeClient";

    private final String injectedName;
    /**
     * Overloads are tried in the order they were found, and the script lists names in the same
     * order.
     */
    private final Map<String, List<Method>> methods = new LinkedHashMap<String, List<Method>>();
    private final String preloadJs;
    /**
     * True once the script has run on the current page; reset when a new load begins.
     */
    private boolean isInjected = false;

    public CustomChromeClient(String injectedName, Class<?> scope) {
        this.injectedName = injectedName;
        for (Method method : scope.getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            // The modifiers must equal exactly public and static, so a method that is also final
            // or synchronized is skipped, as is one without a leading WebView parameter.
            if (method.getModifiers() == (Modifier.PUBLIC | Modifier.STATIC)
                    && params.length > 0 && params[0] == WebView.class) {
                List<Method> list = methods.get(method.getName());
                if (list == null) {
                    list = new ArrayList<Method>();
                    methods.put(method.getName(), list);
                }
                list.add(method);
            }
        }
        preloadJs = buildPreloadJs();
    }

    private String buildPreloadJs() {
        StringBuilder names = new StringBuilder();
        for (String name : methods.keySet()) {
            if (names.length() > 0) {
                names.append(',');
            }
            // quote turns each name into a valid JS string literal, with quotes and backslashes
            // escaped.
            names.append(JSONObject.quote(name));
        }
        String n = JSONObject.quote(injectedName);
        // The __bridge check stops a second injection on the same page from replacing the callback
        // queue. Undefined arguments are sent as null, and arrays are tagged "array" rather than
        // "object". Function arguments are queued and replaced by their index. A non-200 reply is
        // thrown as an Error in the page. A callback with permanent false clears its slot, so it
        // fires only once.
        return "javascript:(function(name, methods){"
                + "if(window[name] && window[name].__bridge){return;}"
                + "var queue = [];"
                + "var bridge = {__bridge: true,"
                + "callback: function(index, permanent){"
                + "var fn = queue[index];"
                + "if(!permanent){queue[index] = null;}"
                + "if(typeof fn === 'function'){fn.apply(bridge, Array.prototype.slice.call(arguments, 2));}"
                + "}};"
                + "function call(method, argList){"
                + "var types = [], args = [];"
                + "for(var i = 0; i < argList.length; i++){"
                + "var a = argList[i], t = typeof a;"
                + "if(t === 'function'){queue.push(a); args.push(queue.length - 1);}"
                + "else{if(a === null || t === 'undefined'){t = 'null'; a = null;}"
                + "else if(t === 'object' && Object.prototype.toString.call(a) === '[object Array]'){t = 'array';}"
                + "args.push(a);}"
                + "types.push(t);"
                + "}"
                + "var res = JSON.parse(prompt(JSON.stringify({method: method, types: types, args: args})));"
                + "if(res.code !== 200){throw new Error(res.result);}"
                + "return res.result;"
                + "}"
                + "for(var j = 0; j < methods.length; j++){"
                + "(function(m){bridge[m] = function(){return call(m, arguments);};})(methods[j]);"
                + "}"
                + "window[name] = bridge;"
                + "var ev = document.createEvent('Event'); ev.initEvent(name + 'Ready', false, false);"
                + "document.dispatchEvent(ev);"
                + "})(" + n + ", [" + names + "]);";
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 每次加载页面进度回到25以下时重新注入
        if (newProgress <= 25) {
            // For example, progress 10 resets the flag, 30 injects, and 100 does nothing, so each
            // page is injected exactly once after passing 25.
            isInjected = false;
        } else if (!isInjected) {
            // A javascript: URL runs the script in the page currently loaded.
            view.loadUrl(preloadJs);
            isInjected = true;
            Log.d(TAG, "injected js interface completely: " + injectedName);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call = parseCall(message);
        if (call == null) {
            // Prompts that are not bridge calls get the default prompt handling.
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // The string given to confirm becomes the return value of the page's prompt() call, which
        // waits until call has finished; returning true marks the prompt as handled.
        result.confirm(call(view, call));
        return true;
    }

    private static JSONObject parseCall(String message) {
        if (message == null) {
            return null;
        }
        try {
            JSONObject call = new JSONObject(message);
            // All three keys are required, so other JSON a page passes to prompt is treated as an
            // ordinary prompt.
            if (call.has("method") && call.has("types") && call.has("args")) {
                return call;
            }
        } catch (JSONException e) {
            // 不是桥调用，按普通 prompt 处理
        }
        return null;
    }

    private String call(WebView view, JSONObject call) {
        String methodName = call.optString("method");
        try {
            JSONArray types = call.getJSONArray("types");
            JSONArray args = call.getJSONArray("args");
            List<Method> candidates = methods.get(methodName);
            if (candidates != null) {
                // The first overload whose parameters convert wins, so when two overloads accept
                // the same arguments, list order decides.
                for (Method method : candidates) {
                    Object[] values = convert(view, method.getParameterTypes(), types, args);
                    if (values != null) {
                        // The receiver is null because only static methods were collected; a void
                        // method returns null and is reported as result null.
                        Object ret = method.invoke(null, values);
                        return result(200, ret);
                    }
                }
            }
            // For example, calling foo with a string and a number gives: method
            // foo("string","number") is not found, since JSONArray.join quotes each entry.
            return result(500, "method " + methodName + "(" + types.join(",") + ") is not found");
        } catch (InvocationTargetException e) {
            // Reports the exception thrown inside the called method rather than the reflection
            // wrapper.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Log.e(TAG, "call " + methodName + " failed", cause);
            return result(500, "method " + methodName + " failed: " + cause);
        } catch (Exception e) {
            Log.e(TAG, "call " + methodName + " failed", e);
            return result(500, "method " + methodName + " failed: " + e);
        }
    }

    /**
     * 参数个数与类型都对得上时返回调用参数，否则返回 null。
     */
    private Object[] convert(WebView view, Class<?>[] params, JSONArray types, JSONArray args) throws JSONException {
        // One extra parameter is reserved for the WebView, so a method with n script arguments
        // takes n + 1 parameters.
        if (params.length != args.length() + 1 || types.length() != args.length()) {
            return null;
        }
        Object[] values = new Object[params.length];
        values[0] = view;
        for (int i = 0; i < args.length(); i++) {
            Class<?> p = params[i + 1];
            String type = types.getString(i);
            Object arg = args.get(i);
            Object value;
            // For a function the value in args is its queue index, and the parameter must be
            // exactly JsCallback.
            if ("function".equals(type)) {
                if (p != JsCallback.class) {
                    return null;
                }
                value = new JsCallback(view, injectedName, args.getInt(i));
            } else if (arg == JSONObject.NULL || "null".equals(type)) {
                if (p.isPrimitive()) {
                    return null;
                }
                value = null;
            } else if (arg instanceof Number) {
                // Numbers are converted to the parameter's type, so 3.7 passed to an int becomes
                // 3; a parameter of any other type rejects this overload.
                value = number(p, (Number) arg);
                if (value == null) {
                    return null;
                }
            } else if (p.isPrimitive() ? p == boolean.class && arg instanceof Boolean : p.isInstance(arg)) {
                value = arg;
            } else {
                // Any mismatch drops this overload, and call moves on to the next one.
                return null;
            }
            values[i + 1] = value;
        }
        return values;
    }

    private static Object number(Class<?> p, Number n) {
        if (p == int.class || p == Integer.class) {
            return n.intValue();
        } else if (p == long.class || p == Long.class) {
            return n.longValue();
        } else if (p == double.class || p == Double.class) {
            return n.doubleValue();
        } else if (p == float.class || p == Float.class) {
            return n.floatValue();
        } else if (p == Number.class || p == Object.class) {
            // Number and Object parameters receive the number as the JSON parser produced it,
            // without conversion.
            return n;
        }
        return null;
    }

    private static String result(int code, Object value) {
        try {
            JSONObject res = new JSONObject();
            res.put("code", code);
            // A null return is stored as JSON null so the result key is always present.
            res.put("result", value == null ? JSONObject.NULL : value);
            return res.toString();
        } catch (JSONException e) {
            // put rejects NaN and infinite doubles, so such a return value is reported as code 500
            // with the exception text.
            return "{\"code\":500,\"result\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
    }
}
