// Stand-in for OkGo 2.x's com.lzy.okgo.callback.AbsCallback: only the members this app calls.
// onBefore runs on the caller's thread inside execute(); convertSuccess and parseError on the
// worker thread; onSuccess, onError, onAfter, upProgress and downloadProgress on the main looper.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    /** Turns the answer into the result; an exception here counts as a failed request. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** response is null when the request failed without an answer (IOException). */
    public void onError(Call call, Response response, Exception e) {
    }

    public void parseError(Call call, Exception e) {
        Log.w("OkGo", "request failed: " + e);
    }

    public void onAfter(T t, Exception e) {
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
