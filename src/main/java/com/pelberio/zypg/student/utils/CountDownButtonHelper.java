/*
 * Drives a TextView from one CountDownTimer built in the constructor. start disables the view and
 * starts the timer. Each tick rewrites the text with the whole seconds left, and onFinish restores
 * the text and enabled state before calling the listener.
 */
package com.pelberio.zypg.student.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时按钮: while counting, the view is disabled and shows the seconds left after the given
 * text; at the end it is enabled again, gets the text back and the finish listener runs.
 */
public class CountDownButtonHelper {

    public interface OnFinishListener {
        void finish();
    }

    private final TextView mView;
    private final String mText;
    private final CountDownTimer mTimer;
    private OnFinishListener mListener;

    /**
     * @param view        the button, a TextView
     * @param text        the text shown before the seconds, and again when the count ends
     * @param maxSec      length of the count, in seconds
     * @param intervalSec step of the count, in seconds
     */
    public CountDownButtonHelper(TextView view, String text, int maxSec, int intervalSec) {
        mView = view;
        mText = text;
        // The long literals make the millisecond values long arithmetic, so a large maxSec doesn't
        // overflow int. For example, maxSec 60 and intervalSec 1 give 60000 ms in 1000 ms steps.
        mTimer = new CountDownTimer(maxSec * 1000L, intervalSec * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded up: 60 at the start, 1 in the last second.
                mView.setText(mText + ((millisUntilFinished + 999) / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                mView.setEnabled(true);
                mView.setText(mText);
                // The listener is read only when the count ends, so setting it after start still
                // takes effect.
                if (mListener != null) {
                    mListener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    public void start() {
        // The view is disabled before the timer starts, so a second tap can't start the count
        // again before the first tick.
        mView.setEnabled(false);
        mTimer.start();
    }
}
