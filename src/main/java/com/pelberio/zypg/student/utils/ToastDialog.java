/*
 * A dialog with a transparent theme whose single TextView comes from getTvToast. That method looks
 * up the view on every call and sets bottom gravity each time.
 */
package com.pelberio.zypg.student.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.pelberio.zypg.student.R;

public class ToastDialog extends Dialog {

	private TextView mTextView;

	public ToastDialog(Context context) {
		super(context, R.style.TransparentTheme);
		setContentView(R.layout.show_toast_dialog);
	}

	public TextView getTvToast() {
		mTextView = (TextView) findViewById(R.id.tv);

		mTextView.setGravity(Gravity.BOTTOM);
		return mTextView;
	}

}
