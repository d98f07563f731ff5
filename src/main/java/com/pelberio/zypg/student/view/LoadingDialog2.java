/*
 * A progress dialog in the UiLoadingDialog theme. Its view_loading2 content is set in the
 * constructor, so it is ready before show().
 */
package com.pelberio.zypg.student.view;

import android.app.Dialog;
import android.content.Context;

import com.pelberio.zypg.student.R;

/**
 * 上传中的提示框: a spinning progress with "正在上传...".
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context) {
        super(context, R.style.UiLoadingDialog);
        setContentView(R.layout.view_loading2);
    }
}
