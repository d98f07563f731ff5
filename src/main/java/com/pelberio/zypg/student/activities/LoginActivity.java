/*
 * Signs a student in with a typed phone number and password, or through WeChat or QQ
 * authorization, and then opens the main screen. Every request goes through an OkHttpConnect
 * rebuilt in onResume around the shared callback. That callback tells replies apart by the tag in
 * their first argument and saves account data to shared preferences. WeChat sign-in happens in two
 * steps: loginWeiXin sends the SDK request and registers a local broadcast receiver, and that
 * receiver later passes the returned code to the server. QQ sign-in goes through the Tencent SDK,
 * whose result comes back in onActivityResult and is handled by BaseUiListener.
 */
package com.pelberio.zypg.student.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhonenum;
    private EditText mPhonePass;
    private Button mLogin;
    private TextView mTitle;
    private TextView tv_foget_pass;
    private ImageButton ib_use_return;
    private TextView tv_torg;
    private LinearLayout mLoginQQ;
    private LinearLayout mLoginWeiXin;
    private LinearLayout mLoginWeibo;


    /**
     * Replaced in every onResume. Every click handler, the receiver and BaseUiListener send their
     * requests through the current instance, so all replies reach the callback below.
     */
    private OkHttpConnect httpConnect;
    /**
     * Assigned from the reply to a successful password login.
     */
    private MyUserInfo userinfo;
    /**
     * Set only by appDownload. It is built without the shared callback, so download events never
     * reach the success and failure handlers below.
     */
    private OkHttpConnect appDownload;
    /**
     * Shared by all requests made through httpConnect. Each reply carries its request tag in slot
     * 0 and its payload in slot 1, and each branch casts slot 1 to the type that request returns.
     */
    OkConnectCallBack callback = new OkConnectCallBack() {


        @Override
        public void start(Object... start) {
        }

        @Override
        public void success(Object... success) {

            // A token reply with a non-empty openid leads to a profile request. A missing key
            // makes getString throw, and the chain stops in the catch after the stack trace is
            // printed.
            if (success[0].equals("weixinlogin")) {
                JSONObject jsonObject = (JSONObject) success[1];
                Log.d(TAG, "-----获取到的json数据1-----" + jsonObject.toString());
                try {
                    String access_token = jsonObject.getString("access_token");
                    Log.d(TAG, "--------获取到的access_token的地址--------");
                    String openid = jsonObject.getString("openid");
                    // The value is thrown away, but the read still requires the key, so a reply
                    // without refresh_token also ends in the catch.
                    jsonObject.getString("refresh_token");
                    if (!openid.equals("")) {
                        getPersonMessage(access_token, openid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // This is a separate if, not an else-if, so a "weixinlogin" reply is also tested
            // against the chain below and matches none of it.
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
                    // A sex code other than 1 or 2, such as 0, writes nothing and leaves any
                    // earlier stored value in place.
                    if (sex == 1) {
                        SharedPreferencesUtils.setStringPreferences("wxuser", "sex", "男");
                    } else if (sex == 2) {
                        SharedPreferencesUtils.setStringPreferences("wxuser", "sex", "女");
                    }
                    Log.d(TAG, "------获取到的个人信息------昵称" + nickname + "头像" + headimgurl);
                    // Finishing right after starting the main screen keeps this activity off the
                    // back stack.
                    ActivityLauncher.startMain(LoginActivity.this);
                    LoginActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (success[0].equals(UrlConstans.URL_LOGIN)) {//账号密码登录

                MyApplication.isLogin = true;
                MyApplication.isRefresh = true;
                //保存用户名和密码
                SharedPreferencesUtils.setStringPreferences("user", "username", mPhonenum.getText().toString());
                SharedPreferencesUtils.setStringPreferences("user", "pwd", mPhonePass.getText().toString());
                userinfo = (MyUserInfo) success[1];
                // Every successful login path sets this "keep" flag.
                SharedPreferencesUtils.setBooleanPreferences("state", "keep", true);

                // Sent with empty arguments after each password login, before the main screen
                // opens. Unlike the WeChat profile branch, this activity is not finished here.
                httpConnect.binstudent("", "");

                ActivityLauncher.startMain(LoginActivity.this);

            } else if (success[0].equals(UrlConstans.OAUTH2_LOGIN)) {//第三方登录
                MyApplication.isLogin = true;
                MyApplication.isRefresh = true;
                BindAccountInfo accountInfos = (BindAccountInfo) success[1];
                String unionid = accountInfos.unionid;
                String oauthFrom = accountInfos.oauthFrom;
                SharedPreferencesUtils.setStringPreferences("user", "unionid", unionid);
                SharedPreferencesUtils.setStringPreferences("user", "oauthFrom", oauthFrom);
                // The flag defaults to true when unset. The first third-party login on a device
                // therefore goes once to the binding screen and clears the flag, and later ones
                // send binstudent and go straight to the main screen.
                if (SharedPreferencesUtils.getBooleanPreferences("user", "isFirstOauth", true)) {
                    SharedPreferencesUtils.setBooleanPreferences("state", "keep", true);
                    SharedPreferencesUtils.setBooleanPreferences("user", "isFirstOauth", false);
                    ActivityLauncher.startOauthBind(LoginActivity.this);
                    LoginActivity.this.finish();
                } else {
                    SharedPreferencesUtils.setBooleanPreferences("state", "keep", true);
                    httpConnect.binstudent("", "");
                    ActivityLauncher.startMain(LoginActivity.this);
                }
            }
        }

        @Override
        public void failure(Object... failure) {
            // Only password-login failures are shown to the user, using the text in slot 1.
            // Failures of every other request are silent.
            if (UrlConstans.URL_LOGIN.equals(failure[0])) {
                ToastUtil.toastShowShort(failure[1].toString());
            }
        }

        @Override
        public void progress(long bytesWritten, long totalSize) {

        }

        @Override
        public void finish(Object... finish) {
        }
    };

    /**
     * Created in loginWeiXin. onDestroy detaches it only if that method ran.
     */
    private IWXAPI mIWXinApi;
    private static final String TAG = "tag";
    /**
     * Lets onDestroy unregister the receiver only after a registration. Once set it never goes
     * back to false.
     */
    private boolean isRegisterReceiver = false;
    /**
     * Expects the WeChat authorization result as a local broadcast with a "code" extra. It
     * forwards the code as a WEIXIN OAuth login, and the reply arrives in the OAUTH2_LOGIN branch.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String oauth = "WEIXIN";
            String code = intent.getExtras().getString("code");
            ToastUtil.toastShowShort(">>>>获取到code" + code);
            httpConnect.submitOauth2Login(oauth, code, null, null, null);
        }
    };
    private Tencent mTencent;
    private String mAppid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        init();
        listener();
        getInfo();
    }

    // 初始化
    private void init() {
        // Only these views are kept in fields. The social-login rows are looked up by id in
        // listener and are not stored.
        ib_use_return=(ImageButton)findViewById(R.id.ib_use_return);
        mLogin = (Button) findViewById(R.id.btn_login);
        mTitle = (TextView) findViewById(R.id.tv_use_title);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setText(getString(R.string.activity_login));
        tv_foget_pass = (TextView) findViewById(R.id.tv_login_forget_password);
        mPhonenum = (EditText) findViewById(R.id.et_regist_phone);
        mPhonePass = (EditText) findViewById(R.id.et_regist_code);
        tv_torg=(TextView)findViewById(R.id.tv_torg);

    }

    /**
     * Every click goes to onClick, which dispatches by view id. An id with no case there does
     * nothing.
     */
    private void listener() {
        ib_use_return.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        tv_foget_pass.setOnClickListener(this);
        tv_torg.setOnClickListener(this);

        findViewById(R.id.ly_login_wx).setOnClickListener(this);
        findViewById(R.id.ly_login_qq).setOnClickListener(this);
        findViewById(R.id.ly_login_sina).setOnClickListener(this);

    }

    /**
     * Prefills the form from the values stored by the last successful password login. If nothing
     * was saved, the fields get whatever the preferences helper returns for a missing key.
     */
    private void getInfo() {
        mPhonenum.setText(SharedPreferencesUtils.getStringPreferences("user", "username"));
        mPhonePass.setText(SharedPreferencesUtils.getStringPreferences("user", "pwd"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The stored login table is cleared before validation, so it is emptied even when
                // checkLogin returns early on an empty field.
                SQLiteUtils.eliminateLoginDataTB();
                checkLogin(mPhonenum.getText().toString(), mPhonePass.getText().toString());
                break;


            case R.id.tv_login_forget_password:
                ActivityLauncher.toFogetPass(this);
                break;
            case R.id.tv_torg:
                MyUserInfo userInfo = new MyUserInfo();
                userInfo.picNum = 1;
                userInfo.mobileSex = 0;
                ActivityLauncher.goRegeistActivity(this);
                break;

            case R.id.ly_login_wx:
                loginWeiXin();
                break;
            case R.id.ly_login_qq:
                LoginQQ();
                break;
        }
    }

    /**
     * Checks the number before the password and stops at the first empty one with a toast. Only
     * when both are present does it build the request body.
     */
    private void checkLogin(String num, String pass) {
        if (StringUtils.isEmpty(num)) {

            ToastUtil.toastShowShort(getString(R.string.activity_phone_password_null));
            Log.d("tag","提示账号密码不能为空");
            return;
        } else if (StringUtils.isEmpty(pass)) {
            ToastUtil.toastShowShort(getString(R.string.activity_input_password));
            return;

        } else {
            MyUserInfo myUserInfo = new MyUserInfo();
            myUserInfo.phoneNum = num;
            myUserInfo.pass = pass;
            Log.d("用户名和密码", num);
            JSONObject jObject = new JSONObject();
            try {
                // Only the username is URL-encoded as UTF-8, so "a b" is sent as "a+b". The
                // password goes in exactly as typed.
                jObject.put("username", URLEncoder.encode(num,"utf-8"));
                jObject.put("password", pass);
                jObject.put("appCode", "ZYPG_STUDENT");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The reply comes back to the callback tagged URL_LOGIN.
            httpConnect.submitLogin(this,jObject);
        }
    }

    //开始登陆微信
    private void loginWeiXin(){
        // The progress dialog is closed here only when WeChat is missing. Otherwise onStop closes
        // it once WeChat comes to the foreground.
        DialogTools.showProcessDialog(this);
        mIWXinApi = WXAPIFactory.createWXAPI(this, null);
        if (mIWXinApi.isWXAppInstalled()) {
            mIWXinApi.registerApp("YOUR_WX_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mIWXinApi.sendReq(req);
            // The receiver is registered after the request is sent and relies on the result
            // arriving later. The action string must match the one used by whatever broadcasts the
            // code. Each call registers the same receiver again.
            IntentFilter filter = new IntentFilter("demo.broadcast.login.action");
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
            isRegisterReceiver = true;

        } else {
            DialogTools.disAlertDialog();
            Toast.makeText(getApplicationContext(), R.string.account_not_install_wx, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Closes the dialog that loginWeiXin left open when the screen is covered by the WeChat
        // app.
        DialogTools.disAlertDialog();
    }

    @Override
    protected void onResume() {
        // Rebuilt on every resume so the connection is bound to this activity again. Requests made
        // later in the session use this newest instance.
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
        // Unregistering is skipped if loginWeiXin never registered the receiver.
        if (isRegisterReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        // mIWXinApi exists only after loginWeiXin has run, so it is detached only in that case.
        if(mIWXinApi != null)
        {
            mIWXinApi.detach();
        }
    }


    private void getAccessToken(String code) {
        // Puts the code into a query to the WeChat OAuth access_token endpoint and sends it with
        // getWeinLogin.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" +
                "YOUR_WX_APP_ID" + "&secret=" + "YOUR_WX_APP_SECRET" + "&code=" + code + "&grant_type=authorization_code";
        httpConnect.getWeinLogin(this, url);
    }

    /**
     * Called from the token branch with the access_token and openid read from that reply.
     */
    private void getPersonMessage(String access_token, String openid) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        httpConnect.getWeinXinPerMsg(this, url);
    }

    private void appDownload(String url, float htmlVersion) {
        // The map returned by the download window is passed to a connection without a callback, so
        // progress is not reported through the shared handlers.
        Map<String, Object> map = DialogTools.downloadWindow(this);
        appDownload = new OkHttpConnect(null);
        appDownload.appDownload(this, map, url, 0, htmlVersion);
    }

    public void LoginQQ() {
        // Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯开放的OpenAPI。
        // 其中APP_ID是分配给第三方应用的appid，类型为String。
        mAppid="YOUR_QQ_APP_ID";
        // A new Tencent instance is created on every call. If the session is already valid, no
        // login is started and nothing further happens.
        mTencent = Tencent.createInstance(mAppid, this.getApplicationContext());
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", new BaseUiListener());
        }
    }

    /**
     * Relies on LoginQQ having set mTencent first.
     */
    public void logout() {
        mTencent.logout(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录的请求码
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns a finished QQ authorization into a server login. It stores openid and token on
     * mTencent so that later SDK calls, such as the profile lookup, use them.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
            try {
                Log.e(TAG, "-------onComplete------");
                // If any of the three keys is missing, the catch skips the server login, yet the
                // profile lookup below still runs.
                String openidString = ((JSONObject) response).getString("openid");
                Log.e(TAG, "-----openidString--------" + openidString);
                String accesstoken = ((JSONObject) response).getString("access_token");

                String expires_in = ((JSONObject) response).getString("expires_in");
                mTencent.setOpenId(openidString);
                mTencent.setAccessToken(accesstoken, expires_in);
                // The reply arrives in the OAUTH2_LOGIN branch of the shared callback, the same
                // branch the WeChat receiver leads to.
                httpConnect.submitOauth2Login("QQ", null, openidString, accesstoken, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The profile is fetched only to log it. Nothing from it is stored.
            UserInfo info = new UserInfo(getApplicationContext(), mTencent.getQQToken());
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    Log.e(TAG, "-----getUserInfo---" + response.toString());
                }

                @Override
                public void onCancel() {
                    Log.e(TAG, "--------onCancel------");
                }

                @Override
                public void onError(UiError arg0) {
                    Log.e(TAG, "--------onError------:" + arg0);
                }
            });
        }

        /**
         * A failed QQ login leaves the screen unchanged and shows no message.
         */
        @Override
        public void onError(UiError arg0) {

        }

        /**
         * A cancelled QQ login is likewise ignored without any message.
         */
        @Override
        public void onCancel() {

        }

    }

}
