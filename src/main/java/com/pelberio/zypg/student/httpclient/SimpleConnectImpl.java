package com.pelberio.zypg.student.httpclient;

import com.pelberio.zypg.student.utils.DialogTools;

/**
 * Default OkConnectCallBack that closes the shared DialogTools alert when a request succeeds,
 * fails or finishes. It ignores start and progress, so subclasses override only what they need.
 */
public class SimpleConnectImpl implements OkConnectCallBack {
    @Override
    public void start(Object... objects) {

    }

    @Override
    public void finish(Object... objects) {
        DialogTools.disAlertDialog();
    }

    @Override
    public void failure(Object... objects) {
        DialogTools.disAlertDialog();
    }

    @Override
    public void success(Object... objects) {
        DialogTools.disAlertDialog();
    }
    @Override
    public void progress(long currentSize, long totalSize) {}
}
