package com.pelberio.zypg.student.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberio.zypg.student.R;

/**
 * 新手指导: a full-screen overlay built from the given layout. The layout holds the guide picture
 * (iv_ikonw), the "skip" text (tv_tip_skip) and the tap targets of each step (iv_main_per,
 * iv_main_hk, iv_main_err on the home screen; iv_err_one, iv_err_two on the error book). The
 * callers swap the picture and wire one target per step.
 */
public class GuideTipDialog extends Dialog {

    /**
     * Fixed at construction. A caller changes the guide by changing what these views show, not by
     * replacing them.
     */
    private final ImageView mIvIkonw;
    private final TextView mTipSkip;
    private final ImageView mIvMainPer;
    private final ImageView mIvMainHk;
    private final ImageView mIvMainErr;
    private final ImageView mIvErrOne;
    private final ImageView mIvErrTwo;

    /**
     * layoutRes decides which views exist. An id absent from that layout leaves its field null, so
     * a layout without the home-screen targets returns null from getIvMainPer and the others.
     */
    public GuideTipDialog(Context context, int layoutRes) {
        super(context, R.style.UiGuideDialog);
        setContentView(layoutRes);
        // Set after setContentView so the window covers the whole screen in both directions
        // instead of taking the dialog's usual size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mIvIkonw = (ImageView) findViewById(R.id.iv_ikonw);
        mTipSkip = (TextView) findViewById(R.id.tv_tip_skip);
        mIvMainPer = (ImageView) findViewById(R.id.iv_main_per);
        mIvMainHk = (ImageView) findViewById(R.id.iv_main_hk);
        mIvMainErr = (ImageView) findViewById(R.id.iv_main_err);
        mIvErrOne = (ImageView) findViewById(R.id.iv_err_one);
        mIvErrTwo = (ImageView) findViewById(R.id.iv_err_two);
    }

    public ImageView getIvIkonw() {
        return mIvIkonw;
    }

    public TextView getTipSkip() {
        return mTipSkip;
    }

    public ImageView getIvMainPer() {
        return mIvMainPer;
    }

    public ImageView getIvMainHk() {
        return mIvMainHk;
    }

    public ImageView getIvMainErr() {
        return mIvMainErr;
    }

    public ImageView getIvErrOne() {
        return mIvErrOne;
    }

    public ImageView getIvErrTwo() {
        return mIvErrTwo;
    }
}
