/*
 * Links a phone-number account to the unionid stored in preferences, then fetches the user's info
 * to pick the next screen. The bind button validates phone and password locally before calling
 * bindUserAccountByUnionId. Its success sets MyApplication.isbind and requests user info. The
 * user-info success then decides between finishing, opening the main screen or opening the
 * profile-completion screen. When isComePer was passed in, both back and the user-info result
 * simply finish this screen.
 */
package com.pelberio.zypg.student.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.bean.UserInfo;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.httpclient.UrlConstans;
import com.pelberio.zypg.student.utils.StringUtils;
import com.pelberio.zypg.student.utils.ToastUtil;

/**
 * 绑定手机号账号，
 * 绑定成功后获取用户信息并进入相应页面；
 * 失败提示用户名密码不正确
 */
public class OauthBindActivity extends BaseActivity implements View.OnClickListener{
    private EditText etUsername ;
    private EditText etPassword ;
    /**
     * Read once in init from the "user" preferences and sent unchanged with the bind request.
     */
    private String unionid ;
    private OkHttpConnect connect;
    private Context context;
    private boolean mIsComePer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth_bind);
        init();
        setListener();
        initValue();
    }


    private void init() {
        context = this;
        ((TextView)findViewById(R.id.tv_top_title)).setText("绑定账号");
        etUsername = (EditText) findViewById(R.id.et_bind_phone);
        etPassword = (EditText) findViewById(R.id.et_bind_pwd);
        unionid = SharedPreferencesUtils.getStringPreferences("user", "unionid");
        Log.e("unionid", "init: "+unionid);
        etPassword.setTypeface(Typeface.DEFAULT);
        // Masks the password input while keeping the default typeface.
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        mIsComePer = getIntent().getBooleanExtra("isComePer",false);
    }

    private void initValue() {
        connect = new OkHttpConnect(context,new OauthBindCallBack());
    }

    private void setListener() {
        findViewById(R.id.btn_oauth_bind).setOnClickListener(this);
        findViewById(R.id.iv_top_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_top_left:
                onBackPressed();
                break;
            case R.id.btn_oauth_bind:
                checkBind(etUsername.getText().toString(),etPassword.getText().toString());
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty phone, phone format, empty
     * password, then StringUtils.isPwd. Only when all four pass is the bind request sent.
     */
    private void checkBind(String userName, String pass) {
        if (StringUtils.isEmpty(userName)) {
            ToastUtil.toastShowShort(getString(R.string.activity_phone_password_null));
        } else if (!StringUtils.isPhoneNumber(userName)) {
            ToastUtil.toastShowShort(getString(R.string.please_input_correct_phone_number));
        } else if(StringUtils.isEmpty(pass)){
            ToastUtil.toastShowShort(getString(R.string.activity_input_password));
        } else {
            if(StringUtils.isPwd(pass)){
                connect.bindUserAccountByUnionId(userName, pass, unionid);
            }else{
                ToastUtil.toastShowShort("密码不正确！密码由6至20位数字,字母组成");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without isComePer, back does not close the screen directly. It clears isbind and fetches
        // user info, so the callback routes onward with isbind false.
        if (mIsComePer){
            finish();
        }else{
            MyApplication.isbind = false ;
            connect.getUserinfo(context,false);
        }
    }

    class OauthBindCallBack extends SimpleConnectImpl{

        @Override
        public void success(Object... objects) {
            // A successful bind sets isbind before requesting user info, so the later routing goes
            // straight to the main screen.
            if (objects[0].toString().equals(UrlConstans.BIND_USER_ACCOUNT_BY_UNIONID)){
                //绑定成功，请求用户信息
                MyApplication.isbind = true ;
                connect.getUserinfo(context,false);
            }else if (objects[0].toString().equals(UrlConstans.COMMON_URL_HOME)){
                //获取用户信息
                if (mIsComePer){
                    OauthBindActivity.this.finish();
                }else {
                    UserInfo userInfo = (UserInfo) objects[1];
                    Log.e("userInfo", "success: "+userInfo.getStudentName().length());
                    if (MyApplication.isbind) { // 绑定后进入主界面
                        ActivityLauncher.startMain(context);
                        OauthBindActivity.this.finish();
                    } else if (userInfo.getStudentName().length() < 10 && userInfo.getStudentName().length() > 0) { // studentName 长度在1到9之间时直接进入主界面
                        ActivityLauncher.startMain(context);
                        OauthBindActivity.this.finish();
                    }  else { //第一次进入去完善个人信息，非第一次进入，直接进入主界面

                        // isFirstEnter defaults to true and is cleared before PerfectActivity
                        // opens, so that screen is shown once. On that path this screen stays
                        // open.
                        if (SharedPreferencesUtils.getBooleanPreferences("state", "isFirstEnter", true)) {
                            SharedPreferencesUtils.setBooleanPreferences("state", "isFirstEnter", false);
                            startActivity(new Intent(OauthBindActivity.this,PerfectActivity.class));
                        } else {
                            ActivityLauncher.startMain(OauthBindActivity.this);
                            OauthBindActivity.this.finish();
                        }

                    }
                }
            }
        }

        @Override
        public void failure(Object... objects) {
            // Only failures with more than one argument show the wrong-credentials toast; others
            // show nothing here.
            if (objects.length > 1){
                ToastUtil.toastShowShort("用户名密码不正确");
            }
        }
    }
}
