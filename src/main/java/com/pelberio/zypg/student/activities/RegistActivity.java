/*
 * Registers a new account by phone number and then logs straight in. Each step's response arrives
 * in PhoneCallBack.success keyed by its URL constant and starts the next step: check the number is
 * free, send the SMS code (which returns uuid), validate the entered code with uuid, submit the
 * registration, then submit a login. The login response saves the credentials, opens the next
 * screen and closes this one. The register button is disabled while a submission is in flight and
 * re-enabled on every local rejection and every failure.
 */
package com.pelberio.zypg.student.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.bean.MyUserInfo;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkConnectCallBack;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.UrlConstans;
import com.pelberio.zypg.student.utils.CountDownButtonHelper;
import com.pelberio.zypg.student.utils.StringUtils;
import com.pelberio.zypg.student.utils.ToastUtil;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

	private Button mGoRegist;
	private EditText mPhoneNum;
	private EditText mPsw;
	private EditText registCode;
	private TextView btnGetCode;
	private CountDownButtonHelper helper;
	private TextView tvTitle,tv_mianze;
	private ImageButton ibtnBack;
	private Context context;
	private OkHttpConnect connect;
	private ImageView check;
	/**
	 * Whether the terms box is ticked; it starts ticked and the check view toggles it along with
	 * its drawable.
	 */
	private boolean ischeck = true;
	/**
	 * Filled only by the code-sending response; it is later sent with the code for validation and
	 * stored in userInfo.shenFen.
	 */
	private String uuid; // 动态密码返回值
	/**
	 * Created only when a code has been sent, so checkPassword needs the send step to have
	 * succeeded in this instance first.
	 */
	private MyUserInfo userInfo; // 注册信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_pass2);

		init();
		setListener();
		initValue();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recreated on each resume, so clicks depend on onResume having run at least once.
		connect = new OkHttpConnect(this, new PhoneCallBack());
	}

	private void init() {
		tvTitle = (TextView) findViewById(R.id.tv_use_title);
		ibtnBack = (ImageButton) findViewById(R.id.ib_use_return);
		ibtnBack.setVisibility(View.VISIBLE);
		mPhoneNum = (EditText) findViewById(R.id.et_regist_phone2);
		registCode = (EditText) findViewById(R.id.et_regist_code);
		btnGetCode = (TextView) findViewById(R.id.btn_regist_code);
		mPsw = (EditText) findViewById(R.id.regist_psw);
		check = (ImageView) findViewById(R.id.check);
		mGoRegist = (Button) findViewById(R.id.regist_btn);
		mGoRegist.setClickable(true);
		tv_mianze = (TextView) findViewById(R.id.tv_mianze);
		// 重新发送倒计时
		helper = new CountDownButtonHelper(btnGetCode, "", 60, 1);
		helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
			@Override
			public void finish() {
				btnGetCode.setText("重新发送");
				btnGetCode.setClickable(true);
			}
		});
	}

	private void setListener() {
		btnGetCode.setOnClickListener(this);
		ibtnBack.setOnClickListener(this);
		check.setOnClickListener(this);
		mGoRegist.setOnClickListener(this);
		tv_mianze.setOnClickListener(this);
	}

	private void initValue() {
		tvTitle.setText(getString(R.string.activity_login_register));
		context = this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_use_return:
				finish();										
			break;
			case R.id.btn_regist_code:
				// 验证手机号,发送短信验证码
				if (StringUtils.isEmpty(mPhoneNum.getText().toString())) {
					ToastUtil
					.toastShowShort(getString(R.string.activity_input_phone));
				} else {
					// The whole string must be 1 followed by exactly ten digits: "13800000000"
					// matches, while "2380000000" and "138000000001" do not.
					String telRegex = "[1]\\d{10}";
					Pattern p = Pattern.compile(telRegex);
					Matcher m = p.matcher(mPhoneNum.getText().toString());

					// Only a well-formed number reaches the server; the code itself is requested
					// later, when that check reports the number unused.
					if (m.matches()) {
						// 判断手机是否已被注册
						connect.validateMoblie(context, mPhoneNum.getText()
								.toString());
					} else {
						ToastUtil
						.toastShowShort(getString(R.string.please_input_correct_phone_number));
					}
				}
				break;
			case R.id.regist_btn:
				if (!ischeck) {
					ToastUtil
					.toastShowShort(getString(R.string.activity_regist_please_read_the_terms_and_conditions_and_agree));
					break;
				}
				// Blocks repeated submissions; every branch of check() that rejects locally makes
				// it clickable again, as does any failure callback.
				mGoRegist.setClickable(false);
				check(mPhoneNum.getText().toString(),
						mPsw.getText().toString(), registCode.getText()
						.toString());
				break;
			case R.id.check:
				if (ischeck) {
					check.setBackgroundResource(R.drawable.no_choose);
					ischeck = false;
				} else {
					check.setBackgroundResource(R.drawable.check);
					ischeck = true;
				}
				break;
			case R.id.tv_mianze:
					Intent intent=new Intent(RegistActivity.this,DisclaimerActivity.class);
					startActivity(intent);
					break;
			default:
				break;
		}

	}

	/**
	 * Checks run in order: phone, code, password, terms box, password format, and the first
	 * failure shows its toast and stops.
	 */
	public void check(String phone, String pass, String vcode) {
		// 本地数据验证
		if (StringUtils.isEmpty(phone)) {
			ToastUtil
			.toastShowShort(getString(R.string.activity_phone_password_null));
			mGoRegist.setClickable(true);
			return;
		}
		if (StringUtils.isEmpty(vcode)) {
			mGoRegist.setClickable(true);
			ToastUtil
			.toastShowShort(getString(R.string.activity_regist_fill_verification_code));
			return;
		}
		if (StringUtils.isEmpty(pass)) {
			mGoRegist.setClickable(true);
			ToastUtil
			.toastShowShort(getString(R.string.activity_regist_fill_password));
			return;
		}
		Log.d("手机号码", phone);
		// Rechecked here although onClick already refused unticked terms.
		if (ischeck) {
			if (StringUtils.isPwd(pass)) {
				// 校验验证码是否正确
				connect.validateVCode(this, phone, vcode, uuid);
			} else {
				mGoRegist.setClickable(true);
				ToastUtil.toastShowShort("密码不正确！密码由6到20位数字,字母组成");
			}
		} else {
			mGoRegist.setClickable(true);
			ToastUtil
			.toastShowShort(getString(R.string.activity_regist_please_read_the_terms_and_conditions_and_agree));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Activity.onTouchEvent only receives touches no view consumed, so tapping empty space
		// hides the keyboard for the focused field.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (getCurrentFocus() != null)
				if (getCurrentFocus().getWindowToken() != null) {
					// 关闭软键盘

					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

		}

		return super.onTouchEvent(event);

	}

	private class PhoneCallBack implements OkConnectCallBack {

		@Override
		public void start(Object... start) {

		}

		@Override
		public void finish(Object... finish) {

		}

		@Override
		public void progress(long bytesWritten, long totalSize) {

		}

		@Override
		public void success(Object... success) {

			// success[0] is the request URL constant; success[1] carries that step's result, a
			// Boolean, the uuid string or the registration reply.
			if (success[0].equals(UrlConstans.VALIDATE_MOBILE_URL)) {
				// 手机号是否被注册
				boolean isExist = (Boolean) success[1];
				if (isExist) {
					ToastUtil
					.toastShowShort(getString(R.string.activity_regist_registered_mobile_phone_number));
				} else {
					// The countdown starts before the send request, so the button is held even if
					// sending then fails.
					helper.start();
					ToastUtil
					.toastShowShort(getString(R.string.activity_vcode_input_code_send_success));
					connect.submitVerificationCode(RegistActivity.this, mPhoneNum
							.getText().toString());
				}
			} else if (success[0].equals(UrlConstans.DYNAMICCODE_URL)) {
				// 获取动态验证码成功
				userInfo = new MyUserInfo();
				uuid = (String) success[1];
				// The number is locked once a code has been sent for it, so the code and uuid
				// belong to the number that is registered.
				mPhoneNum.setEnabled(false);
				registCode.requestFocus();

			} else if (success[0].equals(UrlConstans.VALIDATE_VCODE_URL)) {
				// 校验短信验证码
				boolean validateVCodeFlag = (Boolean) success[1];
				if (validateVCodeFlag) { // 校验结果正确
					// A correct code goes straight on to submitting the registration; the button
					// stays disabled until a later failure.
					checkPassword();
				} else {
					mGoRegist.setClickable(true);
					ToastUtil
					.toastShowShort(getString(R.string.activity_regist_verification_code_error));
				}
			} else if (success[0].equals(UrlConstans.REGIST_URL)) { // 注册
				ToastUtil
				.toastShowShort(getString(R.string.activity_regist_success));
				String s = (String) success[1];
				// Builds the login body from the fields just registered; the username is
				// URL-encoded as UTF-8 while the password is sent as typed.
				JSONObject jObject = new JSONObject();
				try {
					// 用户名,密码,应用标识
					jObject.put("username", URLEncoder.encode(mPhoneNum
							.getText().toString(), "utf-8"));
					jObject.put("password", mPsw.getText().toString());
					jObject.put("appCode", "ZYPG_STUDENT");
				} catch (Exception e) {
					// Any encoding error is only printed, and the login is still submitted with
					// whatever fields were put.
					e.printStackTrace();
				}
				connect.submitLogin(RegistActivity.this, jObject);
			} else if (success[0].equals(UrlConstans.URL_LOGIN)) { // 登录
				// The global login flags and the stored "user" preferences are set before the next
				// screen opens and this one finishes.
				MyApplication.isLogin = true;
				MyApplication.isPhone = true;
				SharedPreferencesUtils.setStringPreferences(
						"user",
						"username",
						mPhoneNum.getText().toString());
				SharedPreferencesUtils.setStringPreferences(
						"user",
						"pwd", mPsw.getText()
						.toString());
				ActivityLauncher.toPerfectAC(RegistActivity.this);
				RegistActivity.this.finish();
			}

		}

		@Override
		public void failure(Object... failure) {
			// Re-enabled first for every failure; the validate, send, code-check and register keys
			// also show the server's message.
			mGoRegist.setClickable(true);
			if (failure[0].equals(UrlConstans.VALIDATE_MOBILE_URL)) {
				ToastUtil.toastShowShort(failure[1].toString());
			} else if (failure[0].equals(UrlConstans.DYNAMICCODE_URL)) {
				ToastUtil.toastShowShort(failure[1].toString());
			} else if (failure[0].equals(UrlConstans.VALIDATE_VCODE_URL)) {
				// A reply containing "输入参数不合法" is shown as the wrong-code message instead of the
				// raw text.
				if (failure[1].toString().contains("输入参数不合法")) {
					ToastUtil
					.toastShowShort(getString(R.string.activity_regist_verification_code_error));
				} else {
					ToastUtil.toastShowShort(failure[1].toString());
				}
			} else if (failure[0].equals(UrlConstans.REGIST_URL)) {
				ToastUtil.toastShowShort(failure[1].toString());
			}
		}

		// 填写并提交注册信息
		private void checkPassword() {
			// Fills userInfo from the form: the SMS code goes into mobileUserInfo, uuid into
			// shenFen, and sex and pic are fixed at 1.
			userInfo.phoneNum = mPhoneNum.getText().toString();
			userInfo.mobileUserInfo = registCode.getText().toString();
			userInfo.mobileSex = 1;
			userInfo.picNum = 1;
			userInfo.shenFen = uuid;
			userInfo.pass = mPsw.getText().toString();
			connect.submitRegist(RegistActivity.this, userInfo);

		}
	}
}
