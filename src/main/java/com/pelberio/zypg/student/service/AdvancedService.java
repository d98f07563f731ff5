/*
 * Runs as a started service that does no work. onStartCommand returns at once and binding yields
 * no interface.
 */
package com.pelberio.zypg.student.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service that CaptureActivity starts when the scanner opens and stops when it closes.
 * It does no work of its own; it keeps the app's process marked as running a service while the
 * scanner is open. Nothing binds to it.
 */
public class AdvancedService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again.
        return START_NOT_STICKY;
    }
}
