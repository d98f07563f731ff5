/*
 * Lets the user join a class by typing its class number, which is sent as "classNo" through
 * OkHttpConnect.joinNewClass. JoinCallBack acts only on responses tagged UrlConstans.JOINNEWCLASS
 * and shows the server message. The "isRegister" extra decides whether the "don't join" link is
 * shown and whether leaving opens the main screen first. The return button, the back key and the
 * "don't join" link each set isFirstOpen to false; a successful join does not.
 */
package com.pelberio.zypg.student.activities;

import com.pelberio.zypg.student.httpclient.UrlConstans;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.utils.StringUtils;
import com.pelberio.zypg.student.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinGradleACtivity extends BaseActivity implements View.OnClickListener {

    private TextView mtitle;
    private TextView tvNoJoin;
    private EditText et_join;
    private Button bt_join;
    private ImageButton mReturnUse;
    private TextView mTitleUse;
    private OkHttpConnect connect;
    /**
     * Comes from the "isRegister" intent extra and defaults to false, as when MyClassActivity
     * opens this screen.
     */
    private boolean isRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_gradle_activity);
        initView();
        initListener();
    }

    private void initListener() {
        bt_join.setOnClickListener(this);
        mReturnUse.setOnClickListener(this);
        tvNoJoin.setOnClickListener(this);
    }

    private void initView() {
        mReturnUse = (ImageButton) findViewById(R.id.ib_use_return);
        mReturnUse.setVisibility(View.VISIBLE);
        mTitleUse = (TextView) findViewById(R.id.tv_use_title);
        tvNoJoin = (TextView) findViewById(R.id.tv_no_join);
        mTitleUse.setText(getString(R.string.joinNewClass));
        et_join = (EditText) findViewById(R.id.et_join);
        bt_join = (Button) findViewById(R.id.bt_join);
        isRegister = getIntent().getBooleanExtra("isRegister", false);
        if (isRegister) tvNoJoin.setVisibility(View.VISIBLE);
        else tvNoJoin.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new connection with a fresh callback is built on every resume. The join button relies
        // on this, since connect is null until the first onResume.
        connect = new OkHttpConnect(new JoinCallBack());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_use_return:
                if (isRegister) {
                    ActivityLauncher.startMain(this);
                    finish();
                } else {
                    finish();
                }
                // finish only schedules closing, so this preference write still runs afterwards.
                SharedPreferencesUtils.setBooleanPreferences("state", "isFirstOpen", false);

                break;
            case R.id.bt_join:
                // Network availability is checked before the input is read, so an offline tap
                // never validates the class number.
                if (!OtherUtil.isNetworkAvailable()) {
                    ToastUtil.toastShowShort(getString(R.string.app_network_disconnect));
                    return;
                }
                String gradlnum = et_join.getText().toString();
                if (!StringUtils.isEmpty(gradlnum)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("classNo", gradlnum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The result arrives later in JoinCallBack, not here.
                    connect.joinNewClass(jsonObject);
                } else {
                    ToastUtil.toastShowShort("请输入班级号！");
                }
                break;
            case R.id.tv_no_join:
                SharedPreferencesUtils.setBooleanPreferences("state", "isFirstOpen", false);
                ActivityLauncher.startMain(this);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed (true) after running the same exit path as the return button;
        // every other key goes to the default handling.
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRegister) {
                ActivityLauncher.startMain(this);
                finish();
            } else {
                finish();
            }
            SharedPreferencesUtils.setBooleanPreferences("state", "isFirstOpen", false);

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private class JoinCallBack extends SimpleConnectImpl {

        @Override
        public void success(Object... success) {
            super.success(success);
            // success[0] is the request tag and success[1] the message shown, e.g. a response
            // tagged JOINNEWCLASS toasts its text and then closes the screen.
            if (success[0].equals(UrlConstans.JOINNEWCLASS)){
                ToastUtil.toastShowShort(success[1].toString());
                if (isRegister) {
                    ActivityLauncher.startMain(JoinGradleACtivity.this);
                    JoinGradleACtivity.this.finish();
                } else {
                    JoinGradleACtivity.this.finish();
                }
            }
        }

        @Override
        public void failure(Object... failure) {
            super.failure(failure);
            // The constant is on the left of equals, so a null tag gives false instead of an
            // exception.
            if (UrlConstans.JOINNEWCLASS.equals(failure[0])){
                ToastUtil.toastShowShort(failure[1].toString());
            }
        }
    }
}
