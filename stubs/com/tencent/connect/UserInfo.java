// Stand-in for the QQ connect SDK's com.tencent.connect.UserInfo, which no registry serves.
// getUserInfo answers from the answer a test set with Tencent.setTestAnswer, else onCancel().
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    /**
     * This stub answers at once on the caller's thread and ignores the token, whereas the SDK
     * fetches the profile from QQ's servers and answers later.
     */
    public void getUserInfo(IUiListener listener) {
        JSONObject answer = Tencent.getTestAnswer();
        if (answer != null) {
            listener.onComplete(answer);
        } else {
            listener.onCancel();
        }
    }
}
