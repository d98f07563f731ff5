/*
 * Shows a short text in a window added straight to the WindowManager. makeText only stores the
 * text, duration and context; show inflates view_toast, adds it near the bottom of the screen and
 * schedules its removal after the duration on the main looper. If adding the window throws, a
 * system Toast is shown instead and nothing is scheduled. Each instance tracks only its latest
 * view, which cancel removes once.
 */
package com.pelberio.zypg.student.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberio.zypg.student.R;

/**
 * A toast drawn in its own window, for when the app's notifications are off and the system hides
 * its toasts. The text sits near the bottom of the screen and the window is removed after the
 * given number of milliseconds. Where the system refuses such a window, a plain Toast is shown.
 */
public class ToastHelper {

    private final Context mContext;
    private final String mText;
    private final int mDuration;
    private final WindowManager mWindowManager;
    /**
     * Bound to the main looper, so the delayed removal runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mView;

    private ToastHelper(Context context, String text, int durationMs) {
        // The application context outlives any activity, so the pending removal does not keep a
        // finished activity reachable.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mText = text;
        mDuration = durationMs;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public static ToastHelper makeText(Context context, String text, int durationMs) {
        return new ToastHelper(context, text, durationMs);
    }

    @SuppressWarnings("deprecation")
    public void show() {
        // Inflated without a parent, so the layout's own root size is not used; the window
        // parameters below decide the size.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_toast, null);
        ((TextView) mView.findViewById(R.id.tv_ui_toast)).setText(mText);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        // Not focusable or touchable, so input keeps going to the app underneath; the screen stays
        // on while the text is shown.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // With BOTTOM gravity, y is measured up from the bottom edge: 64 dp above it.
        params.y = (int) (64 * mContext.getResources().getDisplayMetrics().density);
        try {
            mWindowManager.addView(mView, params);
        } catch (RuntimeException e) {
            // No toast window for this app (newer systems): the system toast is the only way left.
            mView = null;
            // Only two system lengths exist: 3000 ms maps to LENGTH_LONG, and 2000 ms or less to
            // LENGTH_SHORT.
            Toast.makeText(mContext, mText, mDuration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            return;
        }
        // Scheduled only after a successful addView; the fallback path returned above.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        }, mDuration);
    }

    private void cancel() {
        if (mView != null) {
            // Removes the window only while the view is still attached; the view reference is then
            // cleared, so a second call does nothing.
            if (mView.getParent() != null) {
                mWindowManager.removeView(mView);
            }
            mView = null;
        }
    }
}
