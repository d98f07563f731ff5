/*
 * A dialog in the UiDialog theme showing view_no_class_dialog. The constructor finds the join
 * button and the close icon once, and callers attach click handlers through the getters. Nothing
 * here closes the dialog, even from the close icon.
 */
package com.pelberio.zypg.student.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import com.pelberio.zypg.student.R;

/**
 * 未加入班级的提示: a message, a "加入班级" button and a close icon. The caller wires both.
 */
public class NoClassDialog extends Dialog {

    private final Button mBntAddCalss;
    private final ImageView mIvCloseDialog;

    public NoClassDialog(Context context) {
        super(context, R.style.UiDialog);
        setContentView(R.layout.view_no_class_dialog);
        mBntAddCalss = (Button) findViewById(R.id.bnt_no_class_add);
        mIvCloseDialog = (ImageView) findViewById(R.id.iv_no_class_close);
    }

    public Button getBntAddCalss() {
        return mBntAddCalss;
    }

    public ImageView getIvCloseDialog() {
        return mIvCloseDialog;
    }
}
