/*
 * Wraps a plain Dialog into a centred confirm box set up through chained calls. builder() must run
 * first, because it creates the dialog and the view fields that every other method uses. Calling
 * anything else before it throws NullPointerException. A button becomes visible only once it is
 * set.
 */
package com.pelberio.zypg.student.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelberio.zypg.student.R;

/**
 * 居中的确认框: a title and up to two buttons (negative on the left, positive on the right).
 * Every setter returns the dialog so calls can be chained after builder(). Each button closes the
 * dialog, then runs its listener.
 */
public class CenterAlertDialog {

    private final Context context;
    /**
     * Created in builder() and null until then, like the view fields around it.
     */
    private Dialog dialog;
    private TextView txtTitle;
    private TextView btnNeg;
    private TextView btnPos;
    private View divider;

    public CenterAlertDialog(Context context) {
        this.context = context;
    }

    public CenterAlertDialog builder() {
        // Inflating with a null parent drops any layout params on the root view, so the window
        // width set below alone decides the size.
        View view = LayoutInflater.from(context).inflate(R.layout.view_center_alert, null);
        txtTitle = (TextView) view.findViewById(R.id.tv_center_alert_title);
        btnNeg = (TextView) view.findViewById(R.id.tv_center_alert_negative);
        btnPos = (TextView) view.findViewById(R.id.tv_center_alert_positive);
        divider = view.findViewById(R.id.v_center_alert_divider);

        dialog = new Dialog(context, R.style.UiDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 80% of the screen width: a 1080 px wide screen gives an 864 px wide dialog.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        // The attributes are written back only after setContentView, so the window already exists
        // and keeps this width.
        window.setAttributes(lp);
        return this;
    }

    public CenterAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CenterAlertDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public CenterAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(btnPos, text, listener);
    }

    public CenterAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(btnNeg, text, listener);
    }

    /** Shows the button; a tap dismisses the dialog, then runs the listener. */
    private CenterAlertDialog setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before running the listener, so a listener that opens another dialog
                // or leaves the screen does so with this box already closed.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Rechecked after each button is set, so the divider appears once both are visible,
        // whichever setter runs last.
        updateDivider();
        return this;
    }

    private void updateDivider() {
        // The divider shows only with both buttons; a single button hides it.
        boolean both = btnPos.getVisibility() == View.VISIBLE && btnNeg.getVisibility() == View.VISIBLE;
        divider.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // Throws NullPointerException if builder() was never called.
        dialog.show();
    }
}
