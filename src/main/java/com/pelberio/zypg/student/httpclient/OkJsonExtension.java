/*
 * OkGo string callback that parses each reply body as a JSON object and passes the request
 * lifecycle on to an OkConnectCallBack. Upload progress goes to progress(), an error or unparsable
 * body goes to failure(url), and the end of every request goes to finish(url). Subclasses override
 * onStart() and onSuccess(JSONObject) to use the result.
 */
package com.pelberio.zypg.student.httpclient;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的网络请求回调响应
 */

public class OkJsonExtension extends StringCallback {
    private Context context;
    private final String TAG = getClass().getSimpleName();
    private OkConnectCallBack callBack;
    private String url;
    /**
     * With this constructor url stays null until onBefore copies in the request's URL.
     */
    public OkJsonExtension(OkConnectCallBack callBack) {
        this.callBack = callBack;
    }
    public OkJsonExtension(String url,OkConnectCallBack callBack) {
        this.url=url;
        this.callBack = callBack;
    }

    @Override
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        super.upProgress(currentSize, totalSize, progress, networkSpeed);
        // callBack is used without a null check, so both constructors need a non-null callback.
        callBack.progress(currentSize,totalSize);
    }

    /**
     * Only a body that parses as a JSON object reaches onSuccess(JSONObject). A JSON array such as
     * "[1,2]" also fails here and is treated as an error.
     */
    @Override public void onSuccess(String responseStr, Call call, Response response) {
        JSONObject jsonObj=null;
        try {
             jsonObj = new JSONObject(responseStr);
        } catch (JSONException e) {
            e.printStackTrace();
            // a reply that is no JSON (an error page, plain text) is a failed request
            onError(call, response, e);
            return;
        }
        onSuccess(jsonObj);
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // a failure carries the request's flag: the URL, where no other flag was given
        if (url == null) {
            url = request.getUrl();
        }
        // onStart runs after url is settled, so a subclass sees the final identifier.
        onStart();
    }

    @Override
    public void parseError(Call call, Exception e) {
        super.parseError(call, e);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        callBack.failure(url);
    }

    @Override
    public void onAfter(String s, Exception e) {
        super.onAfter(s, e);
        // onAfter runs after both success and error, so a failed request reports failure(url) and
        // then finish(url).
        callBack.finish(url);
    }

    public void onStart() {}

    public void onSuccess(JSONObject jsonObject) {}

}
