// Stand-in for OkGo 2.x's com.lzy.okgo.request.GetRequest: a GET whose parameters are appended
// to the URL (with '&' when the URL already has a query), values URL-encoded as UTF-8.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(AbsCallback<?> callback) {
        StringBuilder sb = new StringBuilder(url);
        // Only a '?' counts as an existing query here, whereas OkGo also appends with '&' when the
        // URL holds a '&'.
        boolean first = url.indexOf('?') < 0;
        try {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    sb.append(first ? '?' : '&').append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(value, "UTF-8"));
                    first = false;
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return new Request.Builder().url(sb.toString()).get().build();
    }
}
