/*
 * Drives the login, registration, password-reset, third-party binding and profile screens under
 * Robolectric, checking the toasts, saved preferences and the next screen each step leads to.
 * Small helpers type into and click views by id, wait for a toast text and read string
 * preferences, while call() and newAccount() go to the server directly to create accounts outside
 * the UI. A QQ login is answered through Tencent.setTestAnswer. A WeChat login works by installing
 * a package record whose signature matches what the SDK checks, then building WXEntryActivity with
 * a reply intent. The static flags isPhone and isbind on MyApplication are reset before every test
 * because these flows change them.
 */
package com.pelberio.zypg.student.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.pelberio.zypg.student.AppTestBase;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.db.SQLiteUtils;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-9 of "Start and sign-in jobs": logging in, registering, resetting, binding, the profile. */
public class SignInFlowTest extends AppTestBase {

    /**
     * MyApplication.isPhone and isbind are static, so a value changed by one test's third-party
     * login or bind would carry into the next test without this reset.
     */
    @Before
    public void fresh() {
        MyApplication.isPhone = true;
        MyApplication.isbind = false;
    }

    /** QQ cancels again. */
    @After
    public void reset() {
        Tencent.setTestAnswer(null);
    }

    /**
     * Casts to TextView so the same helper works for EditText fields; the id must exist in the
     * activity's current layout, or findViewById returns null and this throws
     * NullPointerException.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Polls until the latest toast reads exactly this text, so a toast posted after a network
     * reply is still caught; the result is whatever waitFor reports.
     */
    private static boolean toast(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String pref(String file, String key) {
        return SharedPreferencesUtils.getStringPreferences(file, key);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its click listeners
     * are attached before the test clicks anything.
     */
    private static AppLoginActivity loginScreen() {
        return Robolectric.buildActivity(AppLoginActivity.class).setup().get();
    }

    /** A request straight to the stand-in server (for accounts of the test's own). */
    private static JSONObject call(String query) throws Exception {
        // The port comes from the http.proxyPort system property, and Proxy.NO_PROXY sends the
        // request straight to that port on loopback rather than through any configured proxy.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort")
                + "/ssk-platform-mobile/mobile/exec?" + query).openConnection(Proxy.NO_PROXY);
        try (InputStream in = c.getInputStream()) {
            // With the \A delimiter the Scanner returns the whole body as one token; an empty body
            // would make next() throw NoSuchElementException.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private static void newAccount(String phone, String password) throws Exception {
        // Registering needs the uuid from a code request and the SMS code the server recorded for
        // that number, so the code request must come first.
        String uuid = call("m=getVCode&mobileNum=" + phone).getJSONArray("data").getJSONObject(0).getString("uuid");
        JSONObject r = call("m=mobileRegister&mobileNum=" + phone + "&password=" + password + "&uuid=" + uuid
                + "&vcode=" + server.lastSmsCode(phone));
        // The server reports success as the string "true", not a JSON boolean, which is why
        // getString is compared.
        assertEquals("true", r.getString("success"));
    }

    private static void qqAnswers(String openid) throws Exception {
        // The access token is built from the openid, so openid qq-open-4 gives token-qq-open-4,
        // which the QQ test reads back from the user preferences.
        Tencent.setTestAnswer(new JSONObject().put("openid", openid).put("access_token", "token-" + openid)
                .put("expires_in", "7776000"));
    }

    /** The intent WeChat starts the app's WXEntryActivity with, as the SDK's handleIntent reads it. */
    private static Intent weChatReply(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks a successful authorisation, so the app receives the code rather than a
        // cancel or denial.
        resp.errCode = 0;
        resp.code = code;
        Bundle extras = new Bundle();
        // toBundle writes the response fields into the extras, where the SDK's handleIntent reads
        // them back.
        resp.toBundle(extras);
        // Besides the response, the intent carries the sender package, SDK version, token key and
        // a _mmessage_checksum extra, all of which handleIntent reads before it passes the
        // response on.
        return new Intent(app(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 1, "com.tencent.mm"));
    }

    /**
     * Checks the order of validation: with both fields empty the phone-or-password message shows,
     * with only a phone the password message shows, and a wrong password shows the server's
     * message. The seeded account 13800000001 with 123456 then logs in, sets keep to true and
     * saves the phone and password.
     */
    @Test
    public void phoneLoginChecksFieldsShowsServerMessageAndOpensHome() {
        AppLoginActivity login = loginScreen();
        click(login, R.id.iv_btn_login);
        assertTrue(toast(login.getString(R.string.activity_phone_password_null)));
        type(login, R.id.et_regist_phone, "13800000001");
        click(login, R.id.iv_btn_login);
        assertTrue(toast(login.getString(R.string.activity_input_password)));
        type(login, R.id.et_regist_code, "654321");
        click(login, R.id.iv_btn_login);
        // This text is the server's reply message, not an app resource, so it has to match the
        // server's wording exactly.
        assertTrue(toast("密码错误"));
        type(login, R.id.et_regist_code, "123456");
        click(login, R.id.iv_btn_login);
        assertTrue(follow() instanceof MainActivity);
        assertTrue(SharedPreferencesUtils.getBooleanPreferences("state", "keep"));
        assertEquals("13800000001", pref("user", "username"));
        assertEquals("123456", pref("user", "pwd"));
    }

    /** WeChat is on the phone, signed as the SDK checks; tapping a WeChat button opens it. */
    private static void weChatInstalled() throws Exception {
        // Reads by reflection the signature the SDK checks an installed WeChat against, so the
        // package record below carries exactly that value.
        Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) sign.get(null))};
        // Once the package is in the shadow package manager, the SDK's installed and signature
        // checks pass, and a tap launches WeChat instead of showing the not-installed toast.
        shadowOf(app().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's screen, which the tap opened, answers through the app's WXEntryActivity. */
    private static void weChatAnswers(String code) {
        // Takes the launch the tap caused off the queue and checks that it targets the WeChat
        // package; if nothing was started, getComponent() throws NullPointerException.
        assertEquals("com.tencent.mm", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
        // Creating WXEntryActivity with the reply intent is how the app receives the authorisation
        // code, just as when WeChat returns to it.
        Robolectric.buildActivity(WXEntryActivity.class, weChatReply(code)).setup();
    }

    /**
     * Without WeChat the tap only toasts and leaves the button enabled. After installing, the
     * reply code wx-code-3 is saved as user/code with oauthFrom 10, and because no account is
     * linked yet the next screen is OauthBindActivity.
     */
    @Test
    public void weChatReplyCodeLogsInAndOpensBindingForANewAccount() throws Exception {
        AppLoginActivity login = loginScreen();
        click(login, R.id.tv_login_weixin);
        assertEquals(login.getString(R.string.account_not_install_wx), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.tv_login_weixin).isEnabled()); // so the user can try again

        weChatInstalled();
        click(login, R.id.tv_login_weixin);
        weChatAnswers("wx-code-3");
        assertTrue(follow() instanceof OauthBindActivity);
        assertEquals("wx-code-3", pref("user", "code"));
        assertEquals("10", pref("user", "oauthFrom"));
    }

    /**
     * With no test answer set, the QQ SDK reports a cancel, which toasts and starts nothing. After
     * qqAnswers the same button logs in, saves the token and oauthFrom 11, and opens binding.
     */
    @Test
    public void qqIsCancelledUnlessAnsweredThenLogsInLikeWeChat() throws Exception {
        AppLoginActivity login = loginScreen();
        click(login, R.id.tv_login_qq);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        qqAnswers("qq-open-4");
        click(login, R.id.tv_login_qq);
        assertTrue(follow() instanceof OauthBindActivity);
        assertEquals("token-qq-open-4", pref("user", "accesstoken"));
        assertEquals("11", pref("user", "oauthFrom"));
    }

    /**
     * Follows the disclaimer link first and checks that it loads the bundled HTML asset. Then
     * 13800000001, which is already registered, only gets a toast when a code is requested, while
     * a fresh number goes through a wrong-code attempt and then the real code.
     */
    @Test
    public void registerChecksPhoneSendsCodeRegistersLogsInAndOpensProfile() {
        click(loginScreen(), R.id.tv_torg);
        Activity regist = follow();
        click(regist, R.id.tv_mianze);
        Activity disclaimer = follow();
        assertTrue(disclaimer instanceof DisclaimerActivity);
        com.tencent.smtt.sdk.WebView page = disclaimer.findViewById(R.id.wv_context_html);
        assertEquals("file:///android_asset/html/disclaimer.html", page.getUrl());

        type(regist, R.id.et_regist_phone2, "13800000001");
        click(regist, R.id.btn_regist_code);
        assertTrue(toast(regist.getString(R.string.activity_regist_registered_mobile_phone_number)));
        String phone = "13700000005";
        type(regist, R.id.et_regist_phone2, phone);
        click(regist, R.id.btn_regist_code);
        // The phone field turning disabled is the visible effect of a successful code request, so
        // the test waits on it before reading the SMS code.
        assertTrue(waitFor(() -> !regist.findViewById(R.id.et_regist_phone2).isEnabled()));
        String code = server.lastSmsCode(phone);
        // Picks a code that surely differs from the real one: 111111 if the real code happens to
        // be 000000, and 000000 otherwise.
        type(regist, R.id.et_regist_code, code.equals("000000") ? "111111" : "000000");
        type(regist, R.id.regist_psw, "pass55");
        click(regist, R.id.regist_btn);
        // Closing the loading dialog must not drop the request, because the wrong-code toast is
        // still expected after it.
        ShadowDialog.getLatestDialog().onBackPressed(); // the user closes the loading with the back key
        assertTrue(toast(regist.getString(R.string.activity_regist_verification_code_error)));
        type(regist, R.id.et_regist_code, code);
        click(regist, R.id.regist_btn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the loading shows again
        // A new account has no profile yet, so a successful registration lands on PerfectActivity
        // rather than home, with the new phone saved as the username.
        assertTrue(follow() instanceof PerfectActivity);
        assertEquals(phone, pref("user", "username"));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        String phone = "13700000006";
        // The account is created on the server directly, so only the reset itself goes through the
        // UI.
        newAccount(phone, "old666");
        click(loginScreen(), R.id.tv_foget_pass);
        Activity forget = follow();
        type(forget, R.id.et_foget_phone, phone);
        click(forget, R.id.btn_foget_code);
        assertTrue(toast(forget.getString(R.string.activity_vcode_input_code_send_success)));
        type(forget, R.id.et_foget_code, server.lastSmsCode(phone));
        type(forget, R.id.foget_psw, "new666");
        click(forget, R.id.foget_btn);
        assertTrue(toast(forget.getString(R.string.update_success)));
        // A successful reset finishes the reset screen.
        assertTrue(forget.isFinishing());

        AppLoginActivity login = loginScreen();
        // The login screen comes up filled in, and login succeeds without typing a password, so
        // the reset must have saved the new credentials for it.
        assertEquals(phone, ((TextView) login.findViewById(R.id.et_regist_phone)).getText().toString());
        click(login, R.id.iv_btn_login);
        assertTrue(follow() instanceof MainActivity);
    }

    /**
     * The bind links the QQ openid to account 13700000007 and sets isbind. The second QQ login,
     * with the same answer still in place, therefore skips binding and opens MainActivity
     * directly.
     */
    @Test
    public void bindingAThirdPartyAccountOpensHomeAndLaterLoginsGoStraightHome() throws Exception {
        newAccount("13700000007", "pass77");
        qqAnswers("qq-open-7");
        click(loginScreen(), R.id.tv_login_qq);
        Activity bind = follow();
        type(bind, R.id.et_bind_phone, "13700000007");
        type(bind, R.id.et_bind_pwd, "pass77");
        click(bind, R.id.btn_oauth_bind);
        assertTrue(follow() instanceof MainActivity);
        assertTrue(MyApplication.isbind);

        click(loginScreen(), R.id.tv_login_qq);
        assertTrue(follow() instanceof MainActivity);
    }

    @Test
    public void withoutBindingTheProfileIsCompletedThenAClassJoined() throws Exception {
        qqAnswers("qq-open-8");
        click(loginScreen(), R.id.tv_login_qq);
        Activity bind = follow();
        // The top-left button leaves binding without linking an account and leads to the profile
        // screen.
        click(bind, R.id.iv_top_left);
        Activity perfect = follow();
        assertTrue(perfect instanceof PerfectActivity);
        click(perfect, R.id.ib_use_return); // the first return press keeps the screen
        // settle() is called so that any pending work runs before checking that the screen stayed
        // open and started nothing.
        settle();
        assertFalse(perfect.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        type(perfect, R.id.et_perfect_name, "李华");
        type(perfect, R.id.et_perfect_email, "lihua@example.com");
        click(perfect, R.id.tv_perfect_confim);
        Activity join = follow();
        assertTrue(join instanceof JoinGradleACtivity);
        // The default false makes this fail if the profile screen did not pass the isRegister
        // extra as true.
        assertTrue(join.getIntent().getBooleanExtra("isRegister", false));
        assertEquals("lihua@example.com", pref("user", "email"));
        // Reads the profile back from the server with the user id stored in the local login table,
        // proving that confirm reached the server and not only the preferences.
        JSONObject me = call("m=getStudenInfoService&userId=" + SQLiteUtils.gainLoginDataTB().getUserId())
                .getJSONArray("data").getJSONObject(0);
        assertEquals("李华", me.getString("studentName"));
        assertEquals("lihua@example.com", me.getString("email"));

        type(join, R.id.et_join, "700102");
        click(join, R.id.bt_join);
        assertTrue(follow() instanceof MainActivity);
    }

    /**
     * LoginActivity uses its own button ids (btn_login, ly_login_wx). The same seeded account logs
     * in from it, and its forgot-password and register links open ForgetPassActivityNew and
     * RegistActivity.
     */
    @Test
    public void olderLoginScreenLogsInAndItsLinksOpen() {
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(old, R.id.et_regist_phone, "13800000001");
        type(old, R.id.et_regist_code, "123456");
        click(old, R.id.btn_login);
        assertTrue(follow() instanceof MainActivity);
        assertTrue(SharedPreferencesUtils.getBooleanPreferences("state", "keep"));
        click(old, R.id.tv_login_forget_password);
        assertTrue(follow() instanceof ForgetPassActivityNew);
        click(old, R.id.tv_torg);
        assertTrue(follow() instanceof RegistActivity);
    }

    /**
     * The same WeChat path as on AppLoginActivity, started from the ly_login_wx view, which also
     * records oauthFrom 10 and opens binding.
     */
    @Test
    public void olderLoginScreenTakesWeChatsReplyAndOpensBinding() throws Exception {
        weChatInstalled();
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(old, R.id.ly_login_wx);
        weChatAnswers("wx-code-5");
        assertTrue(follow() instanceof OauthBindActivity);
        assertEquals("10", pref("user", "oauthFrom"));
    }
}
