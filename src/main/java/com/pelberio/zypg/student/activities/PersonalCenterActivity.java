/*
 * Shows the signed-in user's personal center and routes taps to the profile, password, class,
 * settings and account-binding screens. Each onResume builds a fresh OkHttpConnect and fires the
 * profile and class-list requests, plus the OAuth binding request when the login is not by phone.
 * Replies reach the inner StuPerInfoData callback keyed by request URL. That callback stores the
 * profile in data, the class list in mMyClassInfo and the matched binding in mBindInfos.
 * getUserInfo then redraws the header and the bind label from data and the shared MyApplication
 * flags, so it must only run once data is set.
 */
package com.pelberio.zypg.student.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.bean.BindAccountInfo;
import com.pelberio.zypg.student.bean.HomeData;
import com.pelberio.zypg.student.bean.MyClassBean;
import com.pelberio.zypg.student.bean.MyClassInfo;
import com.pelberio.zypg.student.bean.OauthBindInfo;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.httpclient.UrlConstans;
import com.pelberio.zypg.student.utils.DialogTools;
import com.pelberio.zypg.student.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 点击回退
     */
    private ImageButton btnreturn;
    /**
     * 点击退出
     */
    private Button btnquit;
    /**
     * 转入个人信息界面
     */
    private LinearLayout mInfoPersonal;
    /**
     * 转入修改密码界面
     */
    private LinearLayout mUpdatePassword;
    /**
     * 第三方账号绑定
     */
    private LinearLayout mLlOauthBind;
    /**
     * 转入设置界面
     */
    private LinearLayout mSettingsApp;
    /**
     * 转入个人资料
     */
    private RelativeLayout mInformationPersonal;
    /**
     * 老师头像
     */
    private ImageView mPortraitTeacher;
    /**
     * 老师名字
     */
    private TextView mNameTeacher;
    /**
     * 显示登录名
     */
    private TextView mSchoolTeacher;
    /**
     * 返回，个人中心
     */
    private TextView title;
    /**
     * Replaced on every onResume, so later requests and the unbind call go through the newest
     * connection.
     */
    private OkHttpConnect httpConnect;
    /**
     * Profile from the home request; null until it answers, and getUserInfo, the profile click and
     * cancelBind all read it.
     */
    private HomeData data;
    private MyClassInfo mMyClassInfo;
    private TextView tv_my_gradle;
    private TextView change_pwd;
    /**
     * 绑定第三方账号
     */
    private TextView tv_bind_num;
    private ImageView iv_change_pwd;
    /**
     * 班级了列表
     */
    private LinearLayout ll_my_gradle;
    /**
     * Message code posted by the class-list reply so the handler redraws the class label.
     */
    private static final int GETCLASSINFO = 1;


    /**
     * 公用handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETCLASSINFO:
                    // mMyClassInfo is set just before this message is sent. Zero classes shows the
                    // "not joined" text, one shows grade plus class name, more show a count: three
                    // classes become "班级数:3".
                    int classNum = mMyClassInfo.getData().size();
                    if(classNum == 0){
                        tv_my_gradle.setText("未加入");
                    }else if (classNum == 1){
                        MyClassBean myClassBean = mMyClassInfo.getData().get(0);
                        tv_my_gradle.setText(myClassBean.getGradeName() + myClassBean.getClassName());
                    } else {
                        tv_my_gradle.setText("班级数:" + classNum );
                    }
                    break;
            }
        }
    };
    private ImageView mFm_per_headbg;
    private OauthBindInfo mOauthBindInfo;
    private BindAccountInfo mBindInfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pron);
        init();
        listener();
    }

    /**
     * 初始化控件
     */
    private void init() {
        title = (TextView) findViewById(R.id.tv_use_title);
        title.setText(getString(R.string.activity_pron_values));
        //个人资料
        mInformationPersonal = (RelativeLayout) findViewById(R.id.ll_personal_information);
        //老师头像
        mPortraitTeacher = (ImageView) findViewById(R.id.iv_teacher_portrait);
        //老师名字
        mNameTeacher = (TextView) findViewById(R.id.tv_teacher_name);
        //显示登录名
        mSchoolTeacher = (TextView) findViewById(R.id.tv_teacher_school);
        //点击轻跳到个人信息
        mInfoPersonal = (LinearLayout) findViewById(R.id.ll_personal_info);
        //点击轻跳到修改密码
        mUpdatePassword = (LinearLayout) findViewById(R.id.ll_password_update);
        //第三方账号绑定
        mLlOauthBind = (LinearLayout) findViewById(R.id.ll_oauth_bind);
        //点击跳转到设置
        mSettingsApp = (LinearLayout) findViewById(R.id.ll_app_Settings);
        //返回点击
        btnreturn = (ImageButton) findViewById(R.id.ib_use_return);
        btnreturn.setVisibility(View.VISIBLE);
        tv_my_gradle = (TextView) findViewById(R.id.tv_my_gradle);
        ll_my_gradle = (LinearLayout) findViewById(R.id.ll_my_gradle);
        mFm_per_headbg = (ImageView) findViewById(R.id.fm_per_headbg);
        change_pwd = (TextView) findViewById(R.id.change_pwd);
        tv_bind_num = (TextView) findViewById(R.id.tv_bind_num);
        iv_change_pwd = (ImageView) findViewById(R.id.iv_change_pwd);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // A fresh connection each time the screen returns to the front, so edits made in the
        // profile or binding screens show up on return.
        httpConnect = new OkHttpConnect(this, new StuPerInfoData());
        // Binding information only matters for non-phone logins, which are the only ones that show
        // the bind row.
        if (!MyApplication.isPhone) {
            httpConnect.getUserOAuthInfosByUserId();
        }

        //获取用户信息
        httpConnect.getPersmsg();
        //获取班级列表
        httpConnect.getClassList();
    }

    private void listener() {
        mInformationPersonal.setOnClickListener(this);
        mInfoPersonal.setOnClickListener(this);
        mUpdatePassword.setOnClickListener(this);
        mSettingsApp.setOnClickListener(this);
        mLlOauthBind.setOnClickListener(this);
        btnreturn.setOnClickListener(this);
        ll_my_gradle.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_use_return:
                finish();
                break;
            case R.id.ll_personal_info:
                ActivityLauncher.startPersonageMessage(this, data);
                break;
            case R.id.ll_password_update:
                ActivityLauncher.startChangePassword(this);
                break;
            case R.id.ll_my_gradle:
                ActivityLauncher.startMyClass(this);
                break;
            case R.id.ll_oauth_bind:
                // This branch keys off the label text set in getUserInfo, so both strings must
                // change together in both places. Unbinding waits for the binding reply that
                // cancelBind reads.
                if ("绑定手机号".equals(tv_bind_num.getText())) {
                    Intent intent = new Intent(this,OauthBindActivity.class);
                    intent.putExtra("isComePer",true);
                    startActivity(intent);
                } else if ("解除绑定".equals(tv_bind_num.getText()) && mBindInfos != null){
                    cancelBind();
                }
                break;
            // Has no break and falls into default, which also only breaks.
            case R.id.ll_app_Settings:
                ActivityLauncher.startAppSettings(this);
            default:
                break;
        }
    }

    /**
     * 第三方账号的解绑
     */
    private void cancelBind() {
        // The unionid saved earlier in the "user" preferences goes into the unbind body with the
        // bound account's userId.
        String unionid = SharedPreferencesUtils.getStringPreferences("user", "unionid");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",mBindInfos.userId);
            jsonObject.put("unionid",unionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stores the origin user id before the request, for code that runs once the account is
        // unbound.
        SharedPreferencesUtils.setStringPreferences("user", "originUserId", mBindInfos.originUserId);
        // Needs data to be loaded, because the student name is passed along with the body.
        httpConnect.unbindUserAccountByUnionId(this, jsonObject,data.getStudentName());
    }

    private class StuPerInfoData extends SimpleConnectImpl {
        @Override
        public void success(Object... success) {
            super.success(success);

            // success[0] names the request that answered and success[1] holds its parsed bean.
            if (success[0].equals(UrlConstans.USER_OAUTHINFO_BY_U)) {
                String oauthId = SharedPreferencesUtils.getStringPreferences("user", "oauthId");
                mOauthBindInfo = (OauthBindInfo) success[1];
                // Keeps the last entry whose oauthId equals the stored one, so with duplicates the
                // later entry wins.
                for (int i = 0; i < mOauthBindInfo.getData().size(); i++) {
                    if (oauthId.equals(mOauthBindInfo.getData().get(i).oauthId)) {
                        mBindInfos = mOauthBindInfo.getData().get(i);
                    }
                }
                // The account counts as bound when the current user id differs from the origin id.
                // For example, userId "7" and originUserId "7" give isbind false.
                if (mBindInfos.userId.equals(mBindInfos.originUserId)) {
                    MyApplication.isbind = false;
                } else {
                    MyApplication.isbind = true;
                }
                // User info may have answered first: its labels follow the new state.
                if (data != null) {
                    getUserInfo();
                }
            } else if (success[0].equals(UrlConstans.COMMON_URL_HOME)) {
                data = (HomeData) success[1];
                getUserInfo();
            } else if (success[0].equals(UrlConstans.GETCLASSLIST)) {
                // Kept in a field for the handler, which reads it when the message arrives.
                mMyClassInfo = (MyClassInfo) success[1];
                mHandler.sendEmptyMessage(GETCLASSINFO);
            } else if (success[0].equals(UrlConstans.UNBIND_USER_ACCOUNT_BY_UNIONID)) {
                // Cleared at once so the label is right before the binding reply comes back. The
                // repeated requests below then reload the profile, classes and binding, and that
                // reply sets isbind again.
                MyApplication.isbind = false;
                //获取用户信息
                httpConnect.getPersmsg();
                //获取班级列表
                httpConnect.getClassList();
                httpConnect.getUserOAuthInfosByUserId();
                ToastUtil.toastShowShort("解绑成功");
            }

        }

        @Override
        public void failure(Object... failure) {
            super.failure(failure);
            // A request that reached no server carries no message (the connection toasts it).
            if (failure[0].equals(UrlConstans.USER_OAUTHINFO_BY_U) && failure.length > 1) {
                ToastUtil.toastShowShort(failure[1].toString());
            } else if (failure[0].equals(UrlConstans.GETCLASSLIST)) {
                // A failed class list shows the "not joined" text, the same as an empty list.
                tv_my_gradle.setText("未加入");
            }
        }
    }

    private void getUserInfo() {
        // Opens a progress dialog every time the header is redrawn.
        DialogTools.showProcessDialog(this);
        Log.e("MyApplication.isPhone", "getUserInfo: ==" + MyApplication.isPhone);
        // Loads the same head picture into the avatar and the header background. Either falls back
        // to the default header drawable if loading fails.
        Glide.with(this).load(data.getHeadPic()).error(R.drawable.icon_header_perinfo).into(mPortraitTeacher);
        Glide.with(this).load(data.getHeadPic()).error(R.drawable.icon_header_perinfo).into(mFm_per_headbg);
        // An empty name turns the name line into a smaller, grey prompt that opens the profile
        // editor. A filled name is drawn in black and disabled, so it no longer takes clicks.
        if ("".equals(data.getStudentName())) {
            mNameTeacher.setText("完善个人资料");
            mNameTeacher.setTextSize(15);
            mNameTeacher.setTextColor(getResources().getColor(R.color.activity_user_info_input_color));
            mNameTeacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.startPersonageMessage(PersonalCenterActivity.this, data);
                }
            });
        } else {
            mNameTeacher.setText(data.getStudentName());
            mNameTeacher.setTextSize(16);
            mNameTeacher.setTextColor(getResources().getColor(R.color.black));
            mNameTeacher.setEnabled(false);
        }
        // Phone logins can change their password and cannot bind. Other logins get the bind row
        // instead, and its label and login-name line depend on isbind.
        if (MyApplication.isPhone) {
            mLlOauthBind.setVisibility(View.GONE);
            mUpdatePassword.setVisibility(View.VISIBLE);
            mSchoolTeacher.setText(data.getLoginName());

        } else {
            mLlOauthBind.setVisibility(View.VISIBLE);
            mUpdatePassword.setVisibility(View.GONE);
            if (MyApplication.isbind) {
                mSchoolTeacher.setText(data.getLoginName());
                tv_bind_num.setText("解除绑定");
            } else {
                mSchoolTeacher.setText("");
                // onClick compares against this text, so the row opens OauthBindActivity.
                tv_bind_num.setText("绑定手机号");
            }
        }
    }
}
