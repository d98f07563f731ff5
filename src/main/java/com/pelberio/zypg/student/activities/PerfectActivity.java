/*
 * Lets a student enter a name and email, checks them, and sends them through
 * OkHttpConnect.binstudent, then opens startJoinGradleAC once the server replies with success.
 * onCreate binds the views and click listeners, and onResume builds the connection whose PerConn
 * callback handles every reply. A disabled confirm button marks a submit as pending, and PerConn
 * reads that state to tell a submit's reply from others. The return button and the back key share
 * one path: send an empty bind, then either only clear the "isPfctojg" preference or open the main
 * screen.
 */
package com.pelberio.zypg.student.activities;

import com.pelberio.zypg.student.httpclient.UrlConstans;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.utils.StringUtils;
import com.pelberio.zypg.student.utils.ToastUtil;
import com.pelberio.zypg.student.view.ClearEditText;

public class PerfectActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ib_use_return;
    private TextView tv_use_title;
    ClearEditText etName;
    ClearEditText etEmail;
    private Button tv_perfect_confim;
    /**
     * Built anew on every onResume, so it is null before the first resume and each resume attaches
     * a fresh PerConn.
     */
    private OkHttpConnect connect;
    /**
     * Holds the address of the last submit so the success callback can store exactly what was
     * sent.
     */
    private String sentEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect2);
        initview();
        setlistener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Creating the connection here rather than in onCreate means a connection already exists
        // before any click or key press can reach it.
        connect = new OkHttpConnect(this, new PerConn());
    }

    private void initview() {
        ib_use_return = (ImageButton) findViewById(R.id.ib_use_return);
        ib_use_return.setVisibility(View.VISIBLE);
        tv_use_title = (TextView) findViewById(R.id.tv_use_title);
        tv_use_title.setText("完善资料");

        etName = (ClearEditText) findViewById(R.id.et_perfect_name);
        etEmail = (ClearEditText) findViewById(R.id.et_perfect_email);
        tv_perfect_confim = (Button) findViewById(R.id.tv_perfect_confim);
        tv_perfect_confim.setClickable(true);
    }

    private void setlistener() {
        tv_perfect_confim.setOnClickListener(this);
        ib_use_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_use_return:
                // This runs before the flag check, so every press sends a request whether or not
                // the screen closes.
                connect.binstudent("","");
                // The flag defaults to true when unset, so with nothing stored the first press
                // stays on this screen and a second press opens main.
                if (SharedPreferencesUtils.getBooleanPreferences(VariableTools.STUDENT, "isPfctojg", true)) {
                    // The first return press only clears the flag
                    SharedPreferencesUtils.setBooleanPreferences(VariableTools.STUDENT, "isPfctojg", false);
                } else {
                    ActivityLauncher.startMain(this);
                    finish();
                }
                break;
            case R.id.tv_perfect_confim:
                // The checks run in order and only the first that fails shows its toast, with
                // nothing sent; for example, a trimmed name of 21 characters passes the first two
                // checks and fails the length check.
                if (OtherUtil.isVacancy(etName.getText().toString()))
                    ToastUtil.toastShowShort("请填写姓名");
                else if (StringUtils.containsEmoji(etName.getText().toString()))
                    ToastUtil.toastShowShort(getString(R.string.my_question_enter_symbol_not_support));
                else if (etName.getText().toString().trim().length()>20)
                    ToastUtil.toastShowShort("姓名最多不能超过20个汉字");
                else {
                    if (!StringUtils.isEmpty(etEmail.getText())) {
                        // The 25-character limit counts the trimmed text, while the address sent
                        // below is untrimmed.
                        if (etEmail.getText().toString().trim().length()>25)
                        {
                            ToastUtil.toastShowShort("邮箱最多不能超过25个字符");
                            // Leaves the switch at once, so no request is made.
                            break;
                        }
                        if (StringUtils.isEmail(etEmail.getText().toString())) {
                            // Disabling blocks repeat submits and is the pending marker that
                            // PerConn.success checks.
                            tv_perfect_confim.setEnabled(false);
                            sentEmail = etEmail.getText().toString();
                            connect.binstudent(etName.getText().toString(), sentEmail);
                        } else
                            ToastUtil.toastShowShort("请输入正确格式的邮箱！");
                    } else {
                        ToastUtil.toastShowShort("邮箱为空");
                    }
                }
                break;

            default:
                break;
        }
    }
    /**
     * Receives the connection's replies, where the first argument names the request that answered.
     */
    class PerConn extends SimpleConnectImpl{
        @Override
        public void success(Object... success) {
            super.success(success);
            // Only the response to a submit acts here (the button stays disabled until it arrives);
            // the empty name and email a return or back press sends leave the screen as is.
            if (success[0].equals(UrlConstans.BINSTUDENT) && !tv_perfect_confim.isEnabled()) {
                // The email saved is the one the request sent, whatever the field holds now.
                SharedPreferencesUtils.setStringPreferences("user", "email", sentEmail);
                    ActivityLauncher.startJoinGradleAC(PerfectActivity.this,true);
                    PerfectActivity.this.finish();
                    // finish only schedules the close, so this preference write still runs.
                    SharedPreferencesUtils.setBooleanPreferences(VariableTools.STUDENT, "isPfctojg", false);
            }
        }

        @Override
        public void failure(Object... failure) {
            super.failure(failure);
            // Re-enabling after any failure, including the empty bind from a return or back press,
            // lets the user submit again.
            tv_perfect_confim.setEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the default close never runs; the screen closes only through
        // the finish call below.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            connect.binstudent("","");
            if (SharedPreferencesUtils.getBooleanPreferences(VariableTools.STUDENT, "isPfctojg", true)) {
                // The first back press only clears the flag
                SharedPreferencesUtils.setBooleanPreferences(VariableTools.STUDENT, "isPfctojg", false);
            } else {
                ActivityLauncher.startMain(this);
                finish();
            }
        } else {
            // Other keys keep their default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
