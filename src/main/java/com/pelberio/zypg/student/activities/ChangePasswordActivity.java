/*
 * Changes the user's password. It checks the old, new and repeated password fields, posts the
 * change to the server, and on success saves the new password and closes the screen. A server
 * failure shows the message the server returned.
 */
package com.pelberio.zypg.student.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.utils.StringUtils;
import com.pelberio.zypg.student.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码界面
 *
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton mReturnUse;
    private TextView mTitleUse;
    private EditText mOldpwd,mPasswordNew,mPasswordNewAgain;
    private Button mLandingAndModify;
    private OkHttpConnect hConnect;
    private OkHttpConnect httpConnect;
    private OkHttpConnect loginConnect;
    private RelativeLayout mTitleApp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        //初始化
        init();
        //监听器
        listener();

    }

    private void init() {
        mReturnUse= (ImageButton) findViewById(R.id.ib_use_return);
        mReturnUse.setVisibility(View.VISIBLE);
        mTitleUse= (TextView) findViewById(R.id.tv_use_title);
        mTitleUse.setText(getString(R.string.activity_changepassword));
        mOldpwd= (EditText) findViewById(R.id.et_original_password);
        mPasswordNew= (EditText) findViewById(R.id.et_now_password);
        mPasswordNewAgain= (EditText) findViewById(R.id.et_again_new_password);
        mLandingAndModify= (Button) findViewById(R.id.b_modify_and_landing);
        mTitleApp = (RelativeLayout) findViewById(R.id.rl_app_title);
        // Gives the shared title bar this screen's background colour.
        mTitleApp.setBackgroundColor(getResources().getColor(R.color.app_color_lucency));

    }

    private void listener() {
        mReturnUse.setOnClickListener(this);
        mLandingAndModify.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_use_return:
                finish();
                break;
            case R.id.b_modify_and_landing:
                String oldpwd = mOldpwd.getText().toString();
                String newpass = mPasswordNew.getText().toString();
                String passwordNewAgain = mPasswordNewAgain.getText().toString();


                // Each check breaks out of the switch on failure, so only the first empty field
                // (old, then new, then repeat) gets a toast and no request is sent.
                if (OtherUtil.isVacancy(oldpwd)){
                    ToastUtil.toastShowShort(getString(R.string.activity_original_password));
                    break;
                }
                if (OtherUtil.isVacancy(newpass)){
                    ToastUtil.toastShowShort(getString(R.string.toast_not_new_password));
                    break;
                }
                if (OtherUtil.isVacancy(passwordNewAgain)){
                    ToastUtil.toastShowShort(getString(R.string.toast_again_password));
                    break;
                }
                // The new password must equal the repeat before the format check in
                // StringUtils.isPwd runs. The toast in the else branch states the expected rule to
                // the user.
                if (newpass.equals(passwordNewAgain)){
                    if (StringUtils.isPwd(newpass)) {
                        try {
                            JSONObject jObject = new JSONObject();
                            jObject.put("oldPassword", oldpwd);
                            jObject.put("newPassword", newpass);
                            jObject.put("appCode", "ZYPG_STUDENT");
                            // A new connection is made on each submit, and the request carries the
                            // tag "uppassword" that UpPassWord matches on.
                            hConnect = new OkHttpConnect(this, new UpPassWord());
                            hConnect.commonRequestPost(this, "http://www.platform.example/platform-mobile/mobile/exec?m=changePassword", jObject, "uppassword", false);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        ToastUtil.toastShowShort("密码不正确！密码由6至20位数字,字母组成 ");
                    }
                }else {
                    ToastUtil.toastShowShort("新密码两次输入不一样");
                }

                break;

            default:
                break;
        }
    }

    private class UpPassWord extends SimpleConnectImpl {
        @Override
        public void success(Object... success) {
            super.success(success);
            // Only responses tagged "uppassword" are handled. The saved password is read back from
            // the field when the response arrives, not when the request was sent.
            if (success[0].equals("uppassword")) {
                ToastUtil.toastShowShort(getString(R.string.toast_update_succeed));
                SharedPreferencesUtils.setStringPreferences("user", "pwd", mPasswordNew.getText().toString());
                ChangePasswordActivity.this.finish();
            }

        }
        @Override
        public void failure(Object... failure) {
            super.failure(failure);
            if (failure[0].equals("uppassword")) {
                // The second element of the failure arguments is cast to String and shown as the
                // error message.
                ToastUtil.toastShowShort((String) failure[1]);
            }
        }

    }
}
