/*
 * Shows a pop-up for a push message whose text comes from MyApplication.popup_text. It can wake
 * the screen and appear over the lock screen. Tapping the message opens the main screen for a
 * logged-in user when the text holds one of two known phrases, or opens the login screen when
 * nobody is logged in. Either way the pop-up closes, and the close icon only closes it.
 */
package com.pelberio.zypg.student.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;

/**
 * 推送Activity
 */
public class PushActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout mTanchu;
    public TextView mTanchu_text;
    public ImageView mCancle;
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the pop-up light the screen, show above the keyguard, dismiss it and keep the
        // screen on while visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager
				.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager
				.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_push);
        mContext = this;
        init();
        listener();

    }

    private void init() {
        mTanchu = (RelativeLayout) findViewById(R.id.rl_tanchu);
        mTanchu_text = (TextView) findViewById(R.id.tv_tanchu);
        mCancle = (ImageView) findViewById(R.id.iv_cancle);
        // Reads the shared text at creation, so a later change to popup_text does not update an
        // open pop-up.
        mTanchu_text.setText(MyApplication.popup_text);
    }

    private void listener() {
        mTanchu.setOnClickListener(this);
        mCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tanchu:

				// A logged-in user whose text matches neither phrase gets no new screen, only the
				// finish below.
				if(MyApplication.isLogin){
					if (MyApplication.popup_text.contains("您的课程有学生加入")) {
						Intent intent = new Intent(this, MainActivity.class);
						// NEW_TASK lets the main screen start even if this pop-up was opened
						// outside the app's task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}else if(MyApplication.popup_text.contains("请打开扫扫学老师客户端")){
						Intent intent = new Intent(this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}else{
					Intent intent = new Intent(this, AppLoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
                finish();
                break;
            case R.id.iv_cancle:
                finish();
                break;
            default:
                break;
        }
    }
}
