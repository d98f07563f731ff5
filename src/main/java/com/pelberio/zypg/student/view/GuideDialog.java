/*
 * Shows the dialog_guide layout as a full-screen dialog in the UiGuideDialog theme. The
 * constructor stretches the window both ways after setting the content and finds the button once.
 * Callers attach its click handler through the getter, since nothing here closes the dialog.
 */
package com.pelberio.zypg.student.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelberio.zypg.student.R;

/**
 * 新手指导 (first scan): the dialog_guide picture with its "I know" button, as a full-screen
 * overlay. The caller wires the button.
 */
public class GuideDialog extends Dialog {

    private final Button mBntIkonw;

    public GuideDialog(Context context) {
        super(context, R.style.UiGuideDialog);
        setContentView(R.layout.dialog_guide);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBntIkonw = (Button) findViewById(R.id.bnt_ikonw);
    }

    public Button getBntIkonw() {
        return mBntIkonw;
    }
}
