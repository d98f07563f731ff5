/*
 * Shows a loading indicator. The constructor applies the UiLoadingDialog theme, and onCreate
 * supplies the view_loading layout.
 */
package com.pelberio.zypg.student.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.pelberio.zypg.student.R;

/**
 * 加载中的提示框: a spinning progress with "加载中..." in a small dark box. It is an AlertDialog,
 * so it can be held in AlertDialog fields; show, dismiss, cancelable and key handling are the
 * inherited ones.
 */
public class LoadingDialog extends AlertDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.UiLoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the layout replaces the content AlertDialog installs
        // there. The view therefore exists only once the dialog is first shown.
        setContentView(R.layout.view_loading);
    }
}
