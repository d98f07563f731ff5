// Stand-in for OkGo 2.x's com.lzy.okgo.request.PostRequest: a POST whose parameters go in a
// form-urlencoded body, or in a multipart body when any File parameter exists. The URL (and so
// its query string) is sent as given. Upload progress goes to the callback's upProgress.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest extends BaseRequest<PostRequest> {

    private final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<String, List<File>>();

    public PostRequest(String url) {
        super(url);
    }

    /** A file part named key, with filename file.getName(); a null file is dropped. */
    public PostRequest params(String key, File file) {
        // A null file is dropped here without error, whereas OkGo 2.x calls file.getName() on it
        // and so throws NullPointerException.
        if (key == null || file == null) {
            return this;
        }
        List<File> files = fileParams.get(key);
        if (files == null) {
            files = new ArrayList<File>();
            fileParams.put(key, files);
        }
        files.add(file);
        return this;
    }

    @Override
    protected Request generateRequest(AbsCallback<?> callback) {
        RequestBody body;
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> entry : fileParams.entrySet()) {
                for (File file : entry.getValue()) {
                    String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(new ProgressBody(body, callback)).build();
    }

    /** Passes the body through, posting upProgress at most every 100 ms and once at the end. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final AbsCallback<?> callback;

        ProgressBody(RequestBody delegate, AbsCallback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private long lastTime = System.currentTimeMillis();
                private long lastWritten;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= 100 || written == total) {
                        long elapsed = Math.max(now - lastTime, 1);
                        final long speed = (written - lastWritten) * 1000 / elapsed;
                        final long current = written;
                        lastTime = now;
                        lastWritten = written;
                        BaseRequest.MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.upProgress(current, total, current * 1.0f / total, speed);
                            }
                        });
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
