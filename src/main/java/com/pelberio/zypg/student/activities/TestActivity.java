/*
 * Test screen that shows a ToastDialog with fixed text when the scan image is tapped, then
 * dismisses it two seconds later through a main-thread Handler.
 */
package com.pelberio.zypg.student.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.utils.ToastDialog;

/**
 * 用作测试的Activity
 */
public class TestActivity extends BaseActivity {

	private ToastDialog mToastDialog;
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new);

		ImageView ivToScan = (ImageView) findViewById(R.id.iv_to_scan);
		ivToScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
	}

	private void showDialog() {

		mToastDialog = new ToastDialog(getApplicationContext());
		// The dialog is built on the application context, which has no activity window token, so
		// its window type is set to a system alert so that it can be shown.
		mToastDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		mToastDialog.getTvToast().setText("你大爷");
		mToastDialog.show();

		// The dismissal runs 2000 ms after show and acts on whichever dialog the field refers to
		// when it fires.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mToastDialog.dismiss();
			}
		}, 2000);


	}

}
