// Stand-in for OkGo 2.x's com.lzy.okgo.request.BaseRequest (self-typed request builder): only
// the members this app calls. execute() runs onBefore on the caller's thread, sends the request
// on okhttp's worker threads and posts the results to the main looper.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected long connectTimeout = -1;
    protected long readTimeout = -1;
    protected long writeTimeout = -1;
    /** Text parameters; one key may carry several values. */
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<String, List<String>>();

    /**
     * Unlike OkGo, which copies its global common params and headers into each new request, this
     * stub adds nothing here, so only the params set on the request are sent.
     */
    protected BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R connTimeOut(long millis) {
        connectTimeout = millis;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R readTimeOut(long millis) {
        readTimeout = millis;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R writeTimeOut(long millis) {
        writeTimeout = millis;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                params(entry.getKey(), entry.getValue(), isReplace);
            }
        }
        return (R) this;
    }

    /** A null key or value is dropped. isReplace (default true) replaces earlier values of the key. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) {
            return (R) this;
        }
        boolean replace = isReplace.length == 0 || isReplace[0];
        List<String> values = this.params.get(key);
        if (values == null || replace) {
            values = new ArrayList<String>();
            this.params.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    /** Builds the okhttp request, reporting upload progress to the callback where there is a body. */
    protected abstract Request generateRequest(AbsCallback<?> callback);

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        Request.Builder builder = generateRequest(callback).newBuilder();
        if (tag != null) {
            builder.tag(tag);
        }
        client().newCall(builder.build()).enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && retried < OkGo.getInstance().getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                fail(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    fail(callback, call, response, new IOException("server answered HTTP " + code));
                    return;
                }
                final T result;
                try {
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    fail(callback, call, response, e);
                    return;
                } finally {
                    response.close();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, call, response);
                        callback.onAfter(result, null);
                    }
                });
            }
        });
    }

    private static <T> void fail(final AbsCallback<T> callback, final Call call, final Response response,
                                 final Exception e) {
        callback.parseError(call, e);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    private OkHttpClient client() {
        OkHttpClient shared = OkGo.getInstance().getOkHttpClient();
        if (connectTimeout <= 0 && readTimeout <= 0 && writeTimeout <= 0) {
            return shared;
        }
        OkHttpClient.Builder b = shared.newBuilder();
        if (connectTimeout > 0) {
            b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0) {
            b.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0) {
            b.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        return b.build();
    }
}
