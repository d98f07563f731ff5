/*
 * Builds and tracks the app's dialogs: shared loading and upload spinners, guide and no-class
 * dialogs, a custom-layout alert builder, a download progress window, a bottom sheet that posts a
 * class notice, and two full-screen image viewers. The guide, no-class and spinner dialogs live in
 * static fields. Each show method creates or reuses the stored instance, and its paired dis...
 * method dismisses it and clears the field, so the next show builds a fresh one. Several show
 * methods return a map of the dialog and its inner views under string keys, so callers attach
 * their own listeners. The image viewers load the picture from a file path through
 * stringToDrawable.
 */
package com.pelberio.zypg.student.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.view.GuideDialog;
import com.pelberio.zypg.student.view.GuideTipDialog;
import com.pelberio.zypg.student.view.LoadingDialog2;
import com.pelberio.zypg.student.view.NoClassDialog;
import com.pelberio.zypg.student.webview.JsCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义样式对话框
 * 主要提供用户应用程序与用户交互时所需要的一切样式和自定义样式
 **/
@SuppressLint("NewApi")
public class DialogTools {


    /**
     * Each static field holds at most one shared instance. A field is cleared only when its
     * dismiss method finds the dialog showing, so a dialog closed any other way stays stored; the
     * loading and upload show calls replace such a dialog, the others reuse it.
     */
    public static LoadingDialog dialog;
    public static LoadingDialog2 dialog3;
    /**
     * Nothing in this class stores into dialog2; it is only read and cleared by disAlertDialog2,
     * so whoever assigns it must also call that method.
     */
    public static Dialog dialog2;
    /**
     * Public, and checked by showGuideDialog only for null: while it holds an instance,
     * showGuideDialog does nothing and returns an empty map.
     */
    public static GuideDialog mGuideDialog;
    private static NoClassDialog mNoClassDialog;
    private static GuideTipDialog mGuideTipDialog;


    /**
     * 显示新手指导的动画GuideTipDialog
     */
    @SuppressLint("InflateParams")
    public static Map<String, Object> showGuideTipDialog(Context context) {
        // Unlike showGuideDialog and showNoClassDialog, this shows the dialog on every call,
        // reusing the stored instance if there is one. The map always holds the dialog, the
        // mIvIkonw and mTipSkip controls and five guide images under the keys set below.
        Map<String, Object> map = new HashMap<String, Object>();
        if (mGuideTipDialog == null) {
            mGuideTipDialog = new GuideTipDialog(context, R.layout.main_dialog_guide);
        }
        // Returning false leaves every key event to the dialog's default handling, so back can
        // still cancel it. A cancelled dialog stays stored and is shown again by the next call.
        mGuideTipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });

        ImageView bntIvIkonw = mGuideTipDialog.getIvIkonw();
        TextView tipSkip = mGuideTipDialog.getTipSkip();

        ImageView ivMainPer = mGuideTipDialog.getIvMainPer();
        ImageView ivMainHk = mGuideTipDialog.getIvMainHk();
        ImageView ivMainErr = mGuideTipDialog.getIvMainErr();

        ImageView ivErrOne = mGuideTipDialog.getIvErrOne();
        ImageView ivErrTwo = mGuideTipDialog.getIvErrTwo();

        mGuideTipDialog.setCanceledOnTouchOutside(false);
        mGuideTipDialog.show();

        map.put("dialog", mGuideTipDialog);
        map.put("mIvIkonw", bntIvIkonw);
        map.put("mTipSkip", tipSkip);


        map.put("ivMainPer", ivMainPer);
        map.put("ivMainHk", ivMainHk);
        map.put("ivMainErr", ivMainErr);

        map.put("ivErrOne", ivErrOne);
        map.put("ivErrTwo", ivErrTwo);


        return map;
    }

    /**
     * Clearing the field makes the next showGuideTipDialog build a new dialog with that call's
     * context instead of reusing the old one.
     */
    public static void disGuideTipDialog() {
        if (mGuideTipDialog != null && mGuideTipDialog.isShowing()) {
            mGuideTipDialog.dismiss();
            mGuideTipDialog = null;
        }
    }

    /**
     * 显示新手指导dialog
     */
    @SuppressLint("InflateParams")
    public static Map<String, Object> showGuideDialog(Context context) {
        // If a guide dialog is already stored, nothing is shown and the map comes back empty, so
        // callers must check for the "dialog" key before using it.
        Map<String, Object> map = new HashMap<String, Object>();
        if (mGuideDialog == null) {
            mGuideDialog = new GuideDialog(context);
            mGuideDialog.setCanceledOnTouchOutside(false);
            mGuideDialog.show();
            map.put("dialog", mGuideDialog);
            map.put("mBntIkonw", mGuideDialog.getBntIkonw());
        }
        return map;
    }

    @SuppressLint("InflateParams")
    public static Map<String, Object> showNoClassDialog(Context context) {
        // Same pattern as showGuideDialog: the map is empty unless a new dialog was built, and it
        // then holds the mAddCalss and mCloseDialog controls.
        Map<String, Object> map = new HashMap<String, Object>();
        if (mNoClassDialog == null) {
            mNoClassDialog = new NoClassDialog(context);
            mNoClassDialog.setCanceledOnTouchOutside(false);
            mNoClassDialog.show();
            map.put("dialog", mNoClassDialog);
            map.put("mAddCalss", mNoClassDialog.getBntAddCalss());
            map.put("mCloseDialog", mNoClassDialog.getIvCloseDialog());
        }
        return map;
    }

    public static void disShowNoClassDialog() {
        if (mNoClassDialog != null && mNoClassDialog.isShowing()) {
            mNoClassDialog.dismiss();
            mNoClassDialog = null;
        }
    }

    /**
     * 展示一个动画加载框
     */
    @SuppressLint("InflateParams")
    public static LoadingDialog showProcessDialog(Context context) {
        // A showing dialog is returned as is; otherwise a new one is created and shown.
        if (dialog == null || !dialog.isShowing()) {
            // A stored dialog that is no longer showing, for example after back cancelled it, is
            // replaced rather than shown again, so the spinner always belongs to the caller's
            // context.
            dialog = new LoadingDialog(context);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * 取消加载中的提示框
     */
    public static void disAlertDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * Dismisses and clears dialog2 under the same showing-only rule as disAlertDialog.
     */
    public static void disAlertDialog2() {
        if (dialog2 != null) {
            if (dialog2.isShowing()) {
                dialog2.dismiss();
                dialog2 = null;
            }
        }
    }

    /**
     * 苹果风格的提示框
     *
     * @param context 上下文对象
     * @param title   String对象标题
     * @param message String对象内容
     */
    @SuppressLint("InflateParams")
    public static AlertDialog.Builder appleStyleDialog(Context context, String title, String message) {
        // Returns the builder rather than a dialog, so the caller can add buttons and then create
        // or show it; only the title and message of the inflated layout are filled in here.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        TextView mTitleDialog = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView mMessageDialog = (TextView) view.findViewById(R.id.tv_dialog_message);
        mTitleDialog.setText(title);
        mMessageDialog.setText(message);
        builder.setView(view);
        return builder;
    }

    public static Map<String, Object> downloadWindow(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        // A new dialog on each call, not stored and not shown: the caller shows it, updates the
        // progress bar and dismisses it. Being non-cancelable, back does not close it.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        alertDialog.setCancelable(false);
        ProgressBar mDownloadProgress = (ProgressBar) view.findViewById(R.id.hp_progress_download);
        alertDialog.setView(view);
        map.put("dialog", alertDialog);
        map.put("mDownloadProgress", mDownloadProgress);
        return map;
    }

    public static LoadingDialog2 uploadWindow(Context context) {
        // A showing dialog3 is returned as is; otherwise a new one is created and shown.
        if (dialog3 == null || !dialog3.isShowing()) {
            dialog3 = new LoadingDialog2(context);
            dialog3.setCanceledOnTouchOutside(false);
            dialog3.show();

        }
        return dialog3;
    }

    public static void disuploadWindow() {
        if (dialog3 != null) {
            if (dialog3.isShowing()) {
                dialog3.dismiss();
                dialog3 = null;
            }
        }
    }

    /**
     * 发布通知
     */
    public static void issueInformWindow(final Context context, final String classId) {
        // Each call builds a new bottom-sheet dialog held only by the listeners below, not by the
        // static fields, so it is closed only through its own buttons or a successful send.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_inform, null);

        final TextView mCancelInform = (TextView) view.findViewById(R.id.tv_inform_cancel);
        final TextView mSendInform = (TextView) view.findViewById(R.id.tv_inform_send);
        final EditText mContentInform = (EditText) view.findViewById(R.id.et_inform_content);

        mCancelInform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mSendInform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank content only shows a toast and sends nothing.
                if (OtherUtil.isVacancy(mContentInform.getText().toString())) {
                    ToastUtil.toastShowShort(context.getString(R.string.toast_inform_be_empty));
                } else {
                    try {
                        OkHttpConnect hConnect = new OkHttpConnect(context, new GetInformData());

                        JSONObject jObject = new JSONObject();
                        // The request body is a JSON object with two fields, such as
                        // {"classId":"12","content":"text"}.
                        jObject.put("classId", classId);
                        jObject.put("content", mContentInform.getText().toString());

                        // The "inform" tag passed here is what the GetInformData callbacks compare
                        // against their first argument.
                        hConnect.commonRequestPost(
                                context,
                                "http://www.service.example/zypg-mobile/mobile/exec?m=createClassNotice",
                                jObject,
                                "inform", false);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            class GetInformData extends SimpleConnectImpl {

                @Override
                public void success(Object... success) {
                    super.success(success);
                    // Acts only when the first callback argument is the "inform" tag. The context
                    // must be a BaseActivity, or the cast below throws before the custom callback
                    // runs.
                    if (success[0].equals("inform")) {
                        dialog.dismiss();
                        try {
                            ((BaseActivity) context).getCustomCallback().apply();
                        } catch (JsCallback.JsCallbackException e) {
                            e.printStackTrace();
                        }
                    } 
                }

                @Override
                public void failure(Object... failure) {
                    super.failure(failure);

                    if (failure[0].equals("inform")) {
                        // The second failure argument is used as the toast text, so it must be a
                        // String.
                        ToastUtil.toastShowShort((String) failure[1]);
                    }

                }
            }
        });

        mContentInform.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send label is coloured active only while the field holds at least one
                // character; clearing the text turns it grey again.
                if (mContentInform.getText().length() > 0) {
                    mSendInform.setTextColor(context.getResources().getColor(R.color.app_color_30adfc));
                } else {
                    mSendInform.setTextColor(context.getResources().getColor(R.color.app_a1a1a1));
                }
            }
        });

        dialog.setContentView(view);
        // The default display's width is used below to stretch the sheet across the whole screen.
        WindowManager m = dialog.getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        // The width is set after the first setAttributes call, so it only takes effect through the
        // second one on the next line.
        lp.width = d.getWidth(); // 宽度
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }


    /**
     * Opens the image at path in a full-screen dialog. Tapping anywhere on the layout closes it.
     */
    public static void ShowBigImg(final Context context, String path) {
        View imgEntryView = LayoutInflater.from(context).inflate(R.layout.dialog_photo_entry, null);
        // 加载自定义的布局文件
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Dialog_Fullscreen).create();
        ImageView img = (ImageView) imgEntryView.findViewById(R.id.large_image);
        img.setImageDrawable(stringToDrawable(path));

        dialog.setView(imgEntryView); // 自定义dialog
        dialog.show();
        // The window size is changed after show(), and the width is forced to the full screen
        // while the height wraps the image.
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        win.setAttributes(lp);
        dialog.getWindow().setAttributes(lp);
        // 点击布局关闭对话框
        imgEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * A missing file is logged rather than thrown, and the method still goes on to decode the
     * stream, which is closed after decoding.
     */
    public static Drawable stringToDrawable(String path) {
        FileInputStream input = null;
        try {
            input = new FileInputStream(new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // When the file was missing, input is null, decodeStream returns null and the returned
        // drawable has no bitmap.
        Bitmap bmp = BitmapFactory.decodeStream(input);
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new BitmapDrawable(bmp);
    }


    // 以下代码是使用PopupWindow做的大图示方法
    public static void showPopupWindow(final Context context, View parent, String path) {

        // 一个自定义的布局，作为显示的内容
        View imgEntryView = LayoutInflater.from(context).inflate(R.layout.dialog_photo_entry, null);
        ImageView img = (ImageView) imgEntryView.findViewById(R.id.large_image);
        img.setImageDrawable(stringToDrawable(path));

        // Full-screen and focusable, so it receives touches and back. The empty background
        // drawable set below is what lets an outside touch dismiss it.
        final PopupWindow popupWindow = new PopupWindow(imgEntryView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getWidth returns the MATCH_PARENT value given to the constructor, -1, and -1 / 2 is 0 in
        // integer division. So on a 1080-pixel-wide screen xpos is 540 - 0 = 540.
        int xpos = manager.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        // 显示的位置为:屏幕的宽度的一半-PopupWindow的宽度的一半
        // 设置好参数之后再show
        popupWindow.showAsDropDown(parent, xpos, 0);// 表示在某一个控件的正下方
        // 关闭Popupwindow
        imgEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

}
