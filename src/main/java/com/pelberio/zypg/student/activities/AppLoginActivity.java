/*
 * Runs the student app's login screen, which offers three routes: phone number and password,
 * WeChat authorization, and QQ authorization. Each route ends in a call on the shared
 * OkHttpConnect, and every result comes back to one callback that branches on the tag in its first
 * argument. That callback sets the MyApplication login flags, writes SharedPreferences and opens
 * the main screen or the account-binding screen. The connection is rebuilt in onResume, so button
 * handlers depend on onResume having run first. WeChat returns its code through a local broadcast
 * that is registered on tap and unregistered in onDestroy, and QQ returns through onActivityResult
 * into BaseUiListener.
 */
package com.pelberio.zypg.student.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.bean.BindAccountInfo;
import com.pelberio.zypg.student.bean.MyUserInfo;
import com.pelberio.zypg.student.db.SQLiteUtils;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkConnectCallBack;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.UrlConstans;
import com.pelberio.zypg.student.utils.AndroidDetailedInfoUtil;
import com.pelberio.zypg.student.utils.DialogTools;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.utils.StringUtils;
import com.pelberio.zypg.student.utils.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 *
 */
public class AppLoginActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "tag";

    private Button mLogin;
    private EditText mPhonenum;
    private EditText mPhonePass;
    private TextView mTitle;
    private TextView tv_torg;
    private TextView tv_foget_pass;
    private ImageButton ib_use_return;
    /**
     * Replaced with a fresh instance on every onResume, always bound to callback, so every request
     * made here reports back to that callback.
     */
    private OkHttpConnect httpConnect;
    private TextView tvLoginWeixin;
    private OkHttpConnect appDownload;
    /**
     * Created anew on each WeChat tap and detached in onDestroy if it was ever created.
     */
    private IWXAPI mIWXinApi;
    /**
     * Filled only by a successful phone login, from the second element the callback receives.
     */
    private MyUserInfo userinfo;

    //QQ登录
    private Tencent mTencent;

    /**
     * init must run before listener because listener attaches handlers to the views init looks up;
     * getInfo then prefills the inputs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applogin2);
        init();
        listener();
        getInfo();
    }

    private void init() {
        ib_use_return = (ImageButton) findViewById(R.id.ib_use_return);
        mLogin = (Button) findViewById(R.id.iv_btn_login);
        mTitle = (TextView) findViewById(R.id.tv_use_title);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setText(getString(R.string.activity_login));
        tv_foget_pass = (TextView) findViewById(R.id.tv_foget_pass);
        mPhonenum = (EditText) findViewById(R.id.et_regist_phone);
        mPhonePass = (EditText) findViewById(R.id.et_regist_code);
        tv_torg = (TextView) findViewById(R.id.tv_torg);
        String text = "还没有账号?立即注册";
        // The span starts at index 6 of this ten-character text, so only the last four characters,
        // the registration link, get the color and the 12dp size converted to pixels.
        tv_torg.setText(TextStyle(text, getResources().getColor(R.color.app_color_28C79A), OtherUtil.dip2px(this, 12.0F), 6));
    }

    /**
     * Applies an absolute pixel size and a color to the text from textLength to its end. If
     * textLength is greater than the string length, start would exceed end and setSpan throws.
     */
    public Spannable TextStyle(String string, int color, int textSize, int textLength) {
        Spannable span = new SpannableString(string);
        // 修改文字大小
        span.setSpan(new AbsoluteSizeSpan(textSize), textLength, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 修改文字颜色
        span.setSpan(new ForegroundColorSpan(color), textLength, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    private void listener() {
        ib_use_return.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        tv_foget_pass.setOnClickListener(this);
        tv_torg.setOnClickListener(this);
        tvLoginWeixin = (TextView) findViewById(R.id.tv_login_weixin);
        // Enabled explicitly because tapping it disables it until a failure or a missing WeChat
        // app turns it back on.
        tvLoginWeixin.setEnabled(true);
        tvLoginWeixin.setOnClickListener(this);
        //QQ登录
        findViewById(R.id.tv_login_qq).setOnClickListener(this);
    }

    private void getInfo() {
        // The saved credentials are restored when either the phone-login flag or the bound-account
        // flag is set; otherwise both fields are cleared.
        if (!MyApplication.isPhone && !MyApplication.isbind) {
            mPhonenum.setText("");
            mPhonePass.setText("");
        } else {
            // These keys are written only by the phone-login branch of the callback.
            mPhonenum.setText(SharedPreferencesUtils.getStringPreferences("user", "username"));
            mPhonePass.setText(SharedPreferencesUtils.getStringPreferences("user", "pwd"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_login:
                //清除缓存的数据
                SQLiteUtils.eliminateLoginDataTB();
                // Records the login mode as phone; the WeChat and QQ branches write oauth to the
                // same key.
                SharedPreferencesUtils.setStringPreferences("stata","login","phone");
                checkLogin(mPhonenum.getText().toString(), mPhonePass.getText().toString());
                break;
            case R.id.tv_foget_pass:
                ActivityLauncher.toFogetPass(this);
                break;
            case R.id.tv_torg:
                MyUserInfo userinfo = new MyUserInfo();
                userinfo.picNum = 1;
                userinfo.mobileSex = 0;
                ActivityLauncher.goRegeistActivity(this);
                break;
            case R.id.tv_login_weixin:
                SharedPreferencesUtils.setStringPreferences("stata","login","oauth");
                // Disabled to block repeated taps while authorization is pending.
                tvLoginWeixin.setEnabled(false);
                loginWeiXin();
                break;
            case R.id.tv_login_qq:
                // Records the oauth login mode before the Tencent flow starts.
                SharedPreferencesUtils.setStringPreferences("stata","login","oauth");
                loginQQ();
            default:
                break;
        }
    }

    /*检验登录*/
    private void checkLogin(String username, String password) {
        // The username check comes first, so if both fields are empty only the account-empty toast
        // is shown.
        if (StringUtils.isEmpty(username)) {
            ToastUtil.toastShowShort(getString(R.string.activity_phone_password_null));
            Log.d(TAG, "提示账号密码不能为空");
            return;
        } else if (StringUtils.isEmpty(password)) {
            ToastUtil.toastShowShort(getString(R.string.activity_input_password));
            return;
        }
        MyUserInfo userinfo = new MyUserInfo();
        userinfo.phoneNum = username;
        userinfo.pass = password;
        Log.d("用户名", username);
        JSONObject jObject = new JSONObject();
        try {
            /*传递字符串需要转utf-8编码*/
            jObject.put("username", URLEncoder.encode(username, "utf-8"));
            jObject.put("password", password);
            jObject.put("appCode", "ZYPG_STUDENT");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the connection built in onResume; the server's answer arrives in callback.
        httpConnect.submitLogin(this, jObject);
    }

    // OKHttp回调的方法
    OkConnectCallBack callback = new OkConnectCallBack() {

        private String path;

        @Override
        public void start(Object... start) {

        }

        @Override
        public void progress(long count, long current) {

        }

        // Dispatches on success[0], a request tag; success[1] holds the parsed payload, whose type
        // depends on the tag.
        @Override
        public void success(Object... success) {
            if (success[0].equals("weixinlogin")) {
                JSONObject jsonObject = (JSONObject) success[1];
                Log.d(TAG, "-----获取到的json数据1-----" + jsonObject.toString());
                String access_token;
                try {
                    access_token = jsonObject.getString("access_token");
                    Log.d(TAG, "--------获取到的access_token的地址--------");
                    String openid = jsonObject.getString("openid");
                    jsonObject.getString("refresh_token");
                    // The profile request is skipped when openid is empty; a missing key throws
                    // JSONException, which is caught, and nothing further happens.
                    if (!openid.equals("")) {
                        getPersonMessage(access_token, openid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Stores the WeChat profile under the wxuser preferences and then leaves for the main
            // screen.
            if (success[0].equals("weixinmsg")) {
                JSONObject jsonObject = (JSONObject) success[1];
                try {
                    String nickname = jsonObject.getString("nickname");
                    String headimgurl = jsonObject.getString("headimgurl");
                    int sex = jsonObject.getInt("sex");
                    String province = jsonObject.getString("province");
                    String city = jsonObject.getString("city");
                    String country = jsonObject.getString("country");
                    SharedPreferencesUtils.setStringPreferences("wxuser", "nickname", nickname);
                    SharedPreferencesUtils.setStringPreferences("wxuser", "headimgurl", headimgurl);
                    SharedPreferencesUtils.setStringPreferences("wxuser", "province", province);
                    SharedPreferencesUtils.setStringPreferences("wxuser", "city", city);
                    SharedPreferencesUtils.setStringPreferences("wxuser", "country", country);
                    // Only sex values 1 and 2 are mapped; any other value writes nothing, so an
                    // earlier stored value remains.
                    if (sex == 1) {
                        SharedPreferencesUtils.setStringPreferences("wxuser", "sex", "男");
                    } else if (sex == 2) {
                        SharedPreferencesUtils.setStringPreferences("wxuser", "sex", "女");
                    }

                    Log.d(TAG, "------获取到的个人信息------" + "昵称" + nickname + "头像" + headimgurl);

                    // 进行跳转
                    ActivityLauncher.startMain(AppLoginActivity.this);
                    AppLoginActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (success[0].equals(UrlConstans.URL_LOGIN)) {
                // Marks a phone login, which getInfo later uses to restore the typed credentials.
                MyApplication.isLogin = true;
                MyApplication.isRefresh = true;
                MyApplication.isPhone = true;
                // Saves the text currently in the inputs, not the values returned by the server.
                SharedPreferencesUtils.setStringPreferences("user", "username", mPhonenum.getText().toString());
                SharedPreferencesUtils.setStringPreferences("user", "pwd", mPhonePass.getText().toString());
                userinfo = (MyUserInfo) success[1];
                SharedPreferencesUtils.setBooleanPreferences("state", "keep", true);
                httpConnect.binstudent("", "");
                ActivityLauncher.startMain(AppLoginActivity.this);
            }else if(success[0].equals(UrlConstans.OAUTH2_LOGIN)){
                // success[2] carries the raw result string alongside the BindAccountInfo in
                // success[1].
                String result = (String) success[2];
                MyApplication.isLogin = true;
                MyApplication.isRefresh = true;
                MyApplication.isPhone = false;
                BindAccountInfo accountInfos = (BindAccountInfo) success[1];
                String unionid = accountInfos.unionid;
                String oauthFrom = accountInfos.oauthFrom;
                //判断是否绑定了账户
                if(accountInfos.userId.equals(accountInfos.originUserId)){
                    // When userId equals originUserId, the third-party account is treated as not
                    // yet bound.
                    MyApplication.isbind = false;
                    SharedPreferencesUtils.setBooleanPreferences("state", "keep", true);
                    Log.e(TAG, "success: "+SharedPreferencesUtils.getStringPreferences("user", "unionid")+"unionid"+unionid);
                    // A new unionid for this device opens the binding screen; a repeat of the
                    // stored unionid goes straight to the main screen. For example, stored A and
                    // received B leads to binding, while A and A leads to main.
                    if(!SharedPreferencesUtils.getStringPreferences("user", "unionid").equals(unionid)){
                        SharedPreferencesUtils.setStringPreferences("user", "unionid", unionid);
                        ActivityLauncher.startOauthBind(AppLoginActivity.this);
                        SharedPreferencesUtils.setBooleanPreferences("userId", "firstopen", false);
                    }else {
                        httpConnect.binstudent("", "");
                        ActivityLauncher.startMain(AppLoginActivity.this);
                        AppLoginActivity.this.finish();
                    }
                }else {
                    // Here userId differs from originUserId, so the account counts as bound and
                    // isbind is set to true.
                    MyApplication.isLogin = true;
                    MyApplication.isRefresh = true;
                    MyApplication.isbind = true;
                    SharedPreferencesUtils.setBooleanPreferences("state", "keep", true);
                    httpConnect.binstudent("", "");
                    ActivityLauncher.startMain(AppLoginActivity.this);
                    AppLoginActivity.this.finish();
                }
                // Runs after either branch, so oauthFrom and unionid always reflect the latest
                // third-party login.
                SharedPreferencesUtils.setStringPreferences("user","oauthFrom",oauthFrom);
                SharedPreferencesUtils.setStringPreferences("user","unionid",unionid);
            }
        }

        @Override
        public void failure(Object... failure) {
            // Re-enabled on every failure, whatever the tag; only a phone-login failure shows the
            // server message.
            tvLoginWeixin.setEnabled(true);
            if (UrlConstans.URL_LOGIN.equals(failure[0])) {
                ToastUtil.toastShowShort(failure[1].toString());
            }
        }

        @Override
        public void finish(Object... finish) {

        }
    };

    // 微信登录
    private void loginWeiXin() {
        // The progress dialog stays up until the not-installed branch, onStop or onDestroy
        // dismisses it.
        DialogTools.showProcessDialog(this);
        mIWXinApi = WXAPIFactory.createWXAPI(AppLoginActivity.this, null);

        // When WeChat is not installed, the dialog is dismissed and the button enabled again, so
        // the user can retry.
        if (mIWXinApi.isWXAppInstalled()) {
            //将app注册到微信
            mIWXinApi.registerApp("YOUR_WECHAT_APP_ID");
            // scope requests the user's profile; state is sent with the request and returned by
            // WeChat.
            final SendAuth.Req req = new SendAuth.Req();
            //应用授权作用域,获取用户个人信息
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mIWXinApi.sendReq(req);
            // The authorization code comes back as a local broadcast with this action and is
            // handled by broadcastReceiver.
            IntentFilter intentFilter = new IntentFilter("demo.broadcast.login.action");
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
            // Lets onDestroy unregister only when a registration actually happened.
            isRegisterReceiver = true;
        } else {
            DialogTools.disAlertDialog();
            tvLoginWeixin.setEnabled(true);
            Toast.makeText(getApplicationContext(), R.string.account_not_install_wx, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the dialog whenever the screen leaves the foreground, including while WeChat
        // is in front.
        DialogTools.disAlertDialog();
    }

    @Override
    protected void onResume() {

        // Only warns; the connection is still built when no network is available.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(getString(R.string.app_network_disconnect));
        }
        // Recreated on each resume, so requests started before a pause still report to callback,
        // since the callback is shared.
        httpConnect = new OkHttpConnect(this, callback);

        try {
            JSONObject jObject = new JSONObject();
            jObject.put("appCode", "ZYPG_STUDENT");
            jObject.put("sysType", "01");
            jObject.put("versionNum", AndroidDetailedInfoUtil.getVersion(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogTools.disAlertDialog();
        // Without this guard, unregistering a receiver that was never registered would be
        // attempted when WeChat was never tapped.
        if (isRegisterReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        if (mIWXinApi != null) {
            mIWXinApi.detach();
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        // Receives the WeChat authorization code and forwards it to the server; the reply arrives
        // in callback's OAUTH2_LOGIN branch.
        @Override
        public void onReceive(Context context, Intent intent) {
            // 登录返回结束
            String code = intent.getExtras().getString("code");
            Log.e(TAG,">>>>获取到code"+code);
            String oauthFrom = "WEIXIN";//第三方
            // The code is also kept in preferences under user/code.
            SharedPreferencesUtils.setStringPreferences("user","code",code);
            // For WeChat only the code is passed; the openid and token arguments are null, the
            // reverse of the QQ call.
            httpConnect.submitOauth2Login(oauthFrom, code, null, null, null);
        }
    };

    /**
     * Set only by loginWeiXin after registering the receiver.
     */
    private boolean isRegisterReceiver = false;

    /**
     * 发送到服务器获取access_token
     */
    private void getAccessToken(String code) {
        // Builds the token-exchange request from the authorization code with grant type
        // authorization_code; the response goes to callback.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        httpConnect.getWeinLogin(this, url);
    }

    /*获取个人信息*/
    private void getPersonMessage(String access_token, String openid) {
        // Requests the WeChat profile for this token and openid; the result reaches callback.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        httpConnect.getWeinXinPerMsg(this, url);
    }

    /**
     * Opens the download dialog and passes its view map, the path and the version to a separate
     * connection that has no callback.
     */
    private void appDownload(final String path, float version) {
        Map<String, Object> map = DialogTools.downloadWindow(this);
        appDownload = new OkHttpConnect(null);
        appDownload.appDownload(AppLoginActivity.this, map, path, 0, version);
    }

    /**
     * 第三方登录
     */

    public void loginQQ() {

        // A new Tencent instance is created on every tap; the login call below uses the
        // application context.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());//参数为申请qq提供的APP ID
        // When a valid session already exists, login is not called and no server request is made.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", new BaseUiListener());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11101 is passed to Tencent; a fresh BaseUiListener receives the parsed
        // result.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the QQ login result: it finishes the server login on success and reports a cancel
     * with a toast.
     */
    private class BaseUiListener implements IUiListener {

        // 登陆成功为openid
        @Override
        public void onComplete(Object response) {
            ToastUtil.toastShowShort("登录成功");

            try {
                // Expects a JSONObject with openid, access_token and expires_in; a missing key
                // skips the server login but the profile lookup below still runs.
                String openidString = ((JSONObject) response).getString("openid");
                String accesstoken = ((JSONObject) response).getString("access_token");
                String expires_in = ((JSONObject) response).getString("expires_in");

                // Setting these before getQQToken means the profile request below carries the new
                // credentials.
                mTencent.setOpenId(openidString);
                mTencent.setAccessToken(accesstoken, expires_in);

                String oauthFrom = "QQ";//第三方
                SharedPreferencesUtils.setStringPreferences("user","accesstoken",accesstoken);
                // The code argument is null here because QQ supplies an openid and token directly;
                // the result returns through callback.
                httpConnect.submitOauth2Login(oauthFrom, null, openidString, accesstoken, null);

                DialogTools.showProcessDialog(AppLoginActivity.this);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The fetched QQ profile is only logged, not stored.
            UserInfo mInfo = new UserInfo(getApplicationContext(), mTencent.getQQToken());
            mInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    Log.e("tag", "-----getUserInfo---" + response.toString());

                }

                @Override
                public void onCancel() {
                    Log.e("tag", "--------onCancel------");
                }

                @Override
                public void onError(UiError arg0) {
                    Log.e("tag", "--------onError------:" + arg0);
                }
            });


        }

        @Override
        public void onError(UiError arg0) {

        }

        @Override
        public void onCancel() {
            // Cancel shows a toast, while onError does nothing, so an error leaves the screen
            // unchanged.
            ToastUtil.toastShowShort("取消登录");
        }
    }

}
