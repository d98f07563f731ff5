/*
 * Builds platform AlertDialogs from string resource ids: either one button, or a positive and a
 * negative button. The caller must call show(), and can adjust the returned Dialog, for example
 * cancelable or dismiss listeners, before doing so.
 */
package com.pelberio.zypg.student.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 系统样式的提示框. The dialogs are returned without being shown.
 */
public class ShowDialogUtils {

    /**
     * A message with a single button.
     */
    public static Dialog alertInfo(Context context, int titleRes, int messageRes, int buttonRes,
                                   DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleRes);
        builder.setMessage(messageRes);
        // AlertDialog closes itself after any button tap. The listener only adds work, and a null
        // listener simply closes the dialog.
        builder.setPositiveButton(buttonRes, listener);
        // create() builds the dialog without showing it.
        return builder.create();
    }

    /**
     * A question with a positive and a negative button. A null listener only closes the dialog.
     */
    public static Dialog alertConfirm(Context context, int titleRes, int messageRes, int positiveRes,
                                      int negativeRes, DialogInterface.OnClickListener positive,
                                      DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleRes);
        builder.setMessage(messageRes);
        builder.setPositiveButton(positiveRes, positive);
        // The platform theme decides where the negative button sits relative to the positive one.
        builder.setNegativeButton(negativeRes, negative);
        return builder.create();
    }
}
