/*
 * Request lifecycle callbacks: start, progress with total and so-far counts, success, failure and
 * finish, each with untyped payloads.
 */
package com.pelberio.zypg.student.httpclient;

public interface OkConnectCallBack {
    void start(Object... objects);
    void progress(long total,long sofar);
    void success(Object... objects);
    void failure(Object... objects);
    void finish(Object... objects);
}
