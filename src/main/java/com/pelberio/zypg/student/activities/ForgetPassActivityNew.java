/*
 * Resets a forgotten password by phone number through a chain of network steps that share the
 * fields uuid and random. Tapping the code button checks the phone number, starts a 60-unit
 * countdown and requests an SMS code; that reply stores uuid and locks the phone field. Tapping
 * the finish button validates the inputs and asks the server to verify the code against that uuid.
 * Only a positive verification triggers the reset call, and a successful reset saves the new
 * credentials and closes the screen. All requests go through connect, which is created in
 * onResume, and all replies come back through the single callBack, which tells them apart by the
 * URL constant in element 0.
 */
package com.pelberio.zypg.student.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.bean.MyUserInfo;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkConnectCallBack;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.UrlConstans;
import com.pelberio.zypg.student.utils.CountDownButtonHelper;
import com.pelberio.zypg.student.utils.StringUtils;
import com.pelberio.zypg.student.utils.ToastUtil;

public class ForgetPassActivityNew extends BaseActivity implements View.OnClickListener{
    private EditText mPhoneNum;
    private EditText fogetCode;
    private EditText mPsw;
    private TextView btnGetCode;
    private Button mGoFoget;
    private TextView mTitle;
    private ImageButton ibtnBack;
    /**
     * The session id returned with the SMS code. It stays empty until that request succeeds and is
     * then sent with both the validation request and the reset request.
     */
    private String uuid = "";
    /**
     * Holds the code typed by the user. It is captured when the finish button is tapped and later
     * passed to resetPassword.
     */
    private String random = "";
    private OkHttpConnect connect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_new2);
        init();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connection is rebuilt on every resume. Clicks are handled only after onResume, so
        // connect is always set by the time onClick uses it.
        connect = new OkHttpConnect(this, callBack);

    }

    private void init(){
        mTitle = (TextView) findViewById(R.id.tv_use_title);
        mTitle.setText(getString(R.string.foget_pwd));
        // 后退按钮,顶部
        ibtnBack = (ImageButton) findViewById(R.id.ib_use_return);
        ibtnBack.setVisibility(View.VISIBLE);

        //电话号码
        mPhoneNum = (EditText) findViewById(R.id.et_foget_phone);
        //验证码
        fogetCode = (EditText) findViewById(R.id.et_foget_code);
        //输入密码
        mPsw = (EditText) findViewById(R.id.foget_psw);
        //获取验证码
        btnGetCode = (TextView) findViewById(R.id.btn_foget_code);
        //完成
        mGoFoget = (Button) findViewById(R.id.foget_btn);
    }

    private void setListener() {
        // 后退图标的监听
        ibtnBack.setOnClickListener(this);
        //完成按钮
        mGoFoget.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_use_return:
                finish();
                break;

            case R.id.btn_foget_code:
                // 获取短信验证码
                CountDownButtonHelper helper = new CountDownButtonHelper(btnGetCode, "", 60,1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        // When the countdown ends, the button text reads "resend" so the user can
                        // request another code.
                        btnGetCode.setText("重新发送");
                    }
                });
                // 判断手机号是否为空，为空弹错误提示并不做操作
                if (StringUtils.isEmpty(mPhoneNum)) {
                    ToastUtil.toastShowShort(getString(R.string.activity_phone_password_null));
                } else {
                    // 判断手机号是否合法
                    if (StringUtils.isPhoneNumber(mPhoneNum.getText().toString())) {
                        // 合法则开启计时器
                        helper.start();
                        // The countdown starts before the request goes out, so the button is
                        // already counting down even if the send later fails.
                        connect.submitVerificationCode(this, mPhoneNum.getText().toString());
                    } else {
                        // 不合法，弹提示框提示用户手机号不合法并且什么都不做
                        ToastUtil.toastShowShort(getString(R.string.please_input_correct_phone_number));
                    }
                }
                break;
            case R.id.foget_btn:
                String pass = mPsw.getText().toString();
                String phone = mPhoneNum.getText().toString();
                random = fogetCode.getText().toString();

                // This userInfo is filled but not passed anywhere in this branch; check receives
                // the raw field values instead.
                MyUserInfo userInfo = new MyUserInfo();
                userInfo.phoneNum = phone;
                userInfo.pass = pass;
                userInfo.address = "01";
                // The checks run in order: phone empty, code empty, password format, phone format.
                // Only the first failing rule is reported.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.toastShowShort(getString(R.string.activity_phone_password_null));
                }
                else if (random.equals("")) {
                    ToastUtil.toastShowShort(getString(R.string.activity_vcode_input_null));
                }
                else if (!StringUtils.isPwd(pass)) {
                    ToastUtil.toastShowShort(getString(R.string.activity_regist_fill_password));
                }
                else if (!StringUtils.isPhoneNumber(phone)) {
                    ToastUtil.toastShowShort(getString(R.string.please_input_correct_phone_number));
                }
                else {
                    // 验证验证码
                    check(mPhoneNum.getText().toString(),
                            mPsw.getText().toString(),
                            fogetCode.getText().toString());
                }

                break;
            default:
                break;
        }
    }

    OkConnectCallBack callBack = new OkConnectCallBack() {
        @Override
        public void start(Object... start) {

        }

        @Override
        public void progress(long bytesWritten, long totalSize) {

        }

        @Override
        public void finish(Object... finish) {

        }

        @Override
        public void success(Object... success) {

            // The code-sending reply gives the uuid needed by the later steps. Disabling the phone
            // field keeps the number tied to that uuid.
            if (success[0].equals(UrlConstans.DYNAMICCODE_URL)) {
                uuid = (String) success[1];
                ToastUtil.toastShowShort(getString(R.string.activity_vcode_input_code_send_success));
                mPhoneNum.setEnabled(false);
                fogetCode.requestFocus();
            } else if (success[0].equals(UrlConstans.FORGET_PASS_URL)) {

                String s = (String) success[1];
                ToastUtil.toastShowShort(getString(R.string.update_success));
                // finish only schedules the activity's close, so the views are still readable on
                // the next lines when the credentials are saved.
                ForgetPassActivityNew.this.finish();
                // 保存账号，密码
                SharedPreferencesUtils.setStringPreferences("user", "username", mPhoneNum.getText().toString());
                SharedPreferencesUtils.setStringPreferences("user", "pwd", mPsw.getText().toString());

            } else if (success[0].equals(UrlConstans.VALIDATE_VCODE_URL)) {
                // success[1] must be a Boolean for this unboxing cast to work.
                boolean validateVCodeFlag = (boolean) success[1];
                if (validateVCodeFlag) {
                    // 验证成功,发起重置密码请求
                    mGoFoget.setEnabled(false);
                    checkPassword();
                } else {
                    // 验证失败
                    ToastUtil.toastShowShort(getString(R.string.activity_regist_verification_code_error));
                }
            }

        }

        private void checkPassword() {
            MyUserInfo userInfo = new MyUserInfo();
            userInfo.phoneNum = mPhoneNum.getText().toString();
            // Only the phone number and password of this object are passed on; the other fields
            // appear only in the debug log.
            userInfo.mobileUserInfo = fogetCode.getText().toString();
            userInfo.mobileSex = 1;
            userInfo.picNum = 1;
            userInfo.shenFen = uuid;
            userInfo.pass = mPsw.getText().toString();
            Log.d("注册信息", userInfo.toString());
            // random holds the code captured when the finish button was tapped, and uuid comes
            // from the earlier code-sending reply.
            connect.resetPassword(random,uuid, userInfo.phoneNum, userInfo.pass);
        }
        @Override
        public void failure(Object... failure) {
            // Every failure, whatever its source, re-enables the finish button so the user can try
            // again.
            mGoFoget.setEnabled(true);
            if (failure[0].equals(UrlConstans.VALIDATE_MOBILE_URL)) {
                ToastUtil.toastShowShort(failure[1].toString());
            } else if (failure[0].equals(UrlConstans.DYNAMICCODE_URL)) {
                ToastUtil.toastShowShort(failure[1].toString());
            } else if (failure[0].equals(UrlConstans.VALIDATE_VCODE_URL)) {
                // A server reply reporting invalid input parameters during code validation is
                // shown as a wrong-code message. Any other message is shown as it is.
                if (failure[1].toString().contains("输入参数不合法")) {
                    ToastUtil.toastShowShort(getString(R.string.activity_regist_verification_code_error));
                } else {
                    ToastUtil.toastShowShort(failure[1].toString());
                }

            } else if (failure[0].equals(UrlConstans.REGIST_URL)) {
                ToastUtil.toastShowShort(failure[1].toString());
            }
        }
    };

    /**
     * This is the last local gate before the network steps. It rejects empty values and any
     * password that StringUtils.isPwd refuses.
     */
    private void check(String phone, String pass, String vcode) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.toastShowShort(getString(R.string.activity_phone_password_null));
        } else if (StringUtils.isEmpty(pass)) {
            ToastUtil.toastShowShort(getString(R.string.activity_regist_fill_password));
        } else if (StringUtils.isEmpty(vcode)) {
            ToastUtil.toastShowShort(getString(R.string.activity_regist_fill_verification_code));
        } else {
            Log.d("手机号码", phone);
            // 判断密码则否合法
            if (StringUtils.isPwd(pass)) {
                // 开始验证vcode
                connect.validateVCode(this, phone, vcode, uuid);
            }
            // 密码不合法
            else {
                // The toast tells the user the password must be 6 to 20 digits or letters.
                ToastUtil.toastShowShort("密码不正确！密码由6到20位数字,字母组成");
            }
        }
    }
}
