/*
 * Receives results from the SDK's IWXAPI. onCreate and onNewIntent hand the incoming intent to
 * handleIntent, which calls back onReq or onResp on this object. A successful SendAuth response is
 * passed on as a local broadcast carrying its code, and every path ends in finish, so the screen
 * never stays up.
 */
package com.pelberio.zypg.student.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页面：收到登录授权结果后把 code 广播给登录页（AppLoginActivity），然后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
        // handleIntent 没有可处理的结果时也不停留
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivery when this instance is reused rather
        // than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp errCode=" + resp.errCode);
        // Only an auth response with ERR_OK is broadcast. Cancelled or denied logins and other
        // response types just finish, so the listener hears nothing for them.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // 登录授权成功，把 code 交给登录页
            Intent intent = new Intent("demo.broadcast.login.action");
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            // A local broadcast reaches only receivers registered in this process for the same
            // action string.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
