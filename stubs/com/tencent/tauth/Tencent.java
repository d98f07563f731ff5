// Stand-in for the QQ connect SDK's com.tencent.tauth.Tencent, which no registry serves. There is
// no QQ here: login() answers onCancel() unless a test's own call to setTestAnswer has set the
// answer; nothing else makes it succeed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {

    private static JSONObject testAnswer;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /**
     * For tests only: the answer login() and UserInfo.getUserInfo() give through onComplete
     * (for login, a JSONObject with openid, access_token and expires_in). null restores "cancelled".
     */
    public static void setTestAnswer(JSONObject answer) {
        testAnswer = answer;
    }

    /** The answer a test set, or null. */
    public static JSONObject getTestAnswer() {
        return testAnswer;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null;
    }

    /** Answers at once: onComplete(test answer) when a test set one, otherwise onCancel(). */
    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject answer = testAnswer;
        if (answer != null) {
            listener.onComplete(answer);
        } else {
            listener.onCancel();
        }
        return 0;
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null);
    }

    /** No QQ activity is ever started here, so there is no result to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /**
     * expiresIn is dropped here, so isSessionValid never sees the session expire, unlike the SDK,
     * which also checks the expiry time.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public QQToken getQQToken() {
        return token;
    }
}
