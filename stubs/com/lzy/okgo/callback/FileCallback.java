// Stand-in for OkGo 2.x's com.lzy.okgo.callback.FileCallback: streams the answer body into
// destFileDir/destFileName (the dir is created, an old file replaced) and posts downloadProgress
// to the main looper at most every 100 ms and once at the end.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        // The folder and file name are used as given; OkGo 2.x instead falls back to a default
        // download folder when destFileDir is empty and to a name taken from the answer when
        // destFileName is empty, and this stub has no such fallback.
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        if (file.exists()) {
            file.delete();
        }
        final long total = response.body().contentLength();
        long sum = 0;
        long lastTime = System.currentTimeMillis();
        long lastSum = 0;
        byte[] buf = new byte[8192];
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                long now = System.currentTimeMillis();
                if (now - lastTime >= 100) {
                    postProgress(sum, total, (sum - lastSum) * 1000 / (now - lastTime));
                    lastTime = now;
                    lastSum = sum;
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        long elapsed = Math.max(System.currentTimeMillis() - lastTime, 1);
        postProgress(sum, total, (sum - lastSum) * 1000 / elapsed);
        return file;
    }

    private void postProgress(final long current, final long total, final long speed) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, current * 1.0f / total, speed);
            }
        });
    }
}
