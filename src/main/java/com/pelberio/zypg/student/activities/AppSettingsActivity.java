/*
 * Runs the settings screen, where the user can show and clear the cache, check for an app update
 * and download it, switch question tips on or off, and log out. The tip switch writes its state to
 * SharedPreferencesUtils and also sets ToAnswerActivity.isShowTip, so the answer screen picks it
 * up. The update check and the online logout go through httpConnect, and their results come back
 * in SetAcCallbackBase, matched by URL tag. Actions that need storage permission save what to
 * resume in type (0 means clear the cache, 1 means download) and the update path in path, and
 * onRequestPermissionsResult resumes the saved action once permission is granted.
 */
package com.pelberio.zypg.student.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.bean.VersionUpdateInfo;
import com.pelberio.zypg.student.db.SQLiteUtils;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.httpclient.UrlConstans;
import com.pelberio.zypg.student.utils.ActivityUtil;
import com.pelberio.zypg.student.utils.AndroidDetailedInfoUtil;
import com.pelberio.zypg.student.utils.DataCleanManager;
import com.pelberio.zypg.student.utils.DialogTools;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.utils.ToastUtil;
import com.pelberio.zypg.student.view.SwitchButton;
import com.tencent.tauth.Tencent;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用设置界面
 *
 */
@SuppressLint("Override")
public class AppSettingsActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton mReturnUse;
    private TextView mTitleUse;
    private TextView mSizeCache;
    // 清除缓存
    private LinearLayout mClearCache;
    // 检测升级
    private LinearLayout mUpdate;
    private LinearLayout mFeedback;
    private LinearLayout mAboutUs;
    private Button mBQuitLogin;
    private OkHttpConnect httpConnect;
    private OkHttpConnect appDownload;
    private OkHttpConnect appVersion;
    private SwitchButton mSwitchButton;
    /**
     * Static, so the last switch state written by the listener is shared by every instance of this
     * screen and outlives a single activity.
     */
    private static boolean isChecked = false;
    /**
     * Download path from the most recent update response, kept so a download can start later from
     * onRequestPermissionsResult.
     */
    private String path;
    /**
     * Which action is waiting for the storage permission. 0 means clear the cache and 1 means
     * download the update, and onRequestPermissionsResult reads it.
     */
    private int type;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appsettings);
        //初始化
        init();
        //监听器
        listener();
        // Restores the switch from the stored preference, which is false when nothing has been
        // saved, and reapplies the matching isShowTip value on every create.
        tipToggle(mSwitchButton,SharedPreferencesUtils.getBooleanPreferences("user","isChecked",false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created again on each resume with the callback below, and onClick uses it for the update
        // and logout requests.
        httpConnect = new OkHttpConnect(this, new SetAcCallbackBase());
    }

    private void init() {
        mReturnUse = (ImageButton) findViewById(R.id.ib_use_return);
        mReturnUse.setVisibility(View.VISIBLE);
        mTitleUse = (TextView) findViewById(R.id.tv_use_title);
        mTitleUse.setText(getString(R.string.fragment_appsettings));
        mSizeCache = (TextView) findViewById(R.id.tv_cache_size);
        mFeedback = (LinearLayout) findViewById(R.id.ll_feedback);
        mClearCache = (LinearLayout) findViewById(R.id.ll_clear_cache);
        mUpdate = (LinearLayout) findViewById(R.id.ll_update);
        mBQuitLogin= (Button) findViewById(R.id.b_quit_login);
        // The cache size is computed once here and computed again only after a successful clean.
        mSizeCache.setText(DataCleanManager.getTotalCacheSize(this));
        mAboutUs = (LinearLayout) findViewById(R.id.ll_about_us);
        mSwitchButton = (SwitchButton) findViewById(R.id.sb_wifi_toggle);
    }

    private void listener() {
        mReturnUse.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mUpdate.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mBQuitLogin.setOnClickListener(this);
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Updates the static copy, the stored preference and the tip flag together, so all
                // three always match the switch.
                AppSettingsActivity.isChecked = isChecked;
                SharedPreferencesUtils.setBooleanPreferences("user", "isChecked", isChecked);
                tipToggle(view, isChecked);
            }
        });
    }
    /**
     * 开关试题提示功能
     *
     * @param view
     * @param isChecked
     */
    private void tipToggle(SwitchButton view, boolean isChecked) {
        // Sets the switch, then writes isShowTip both to the static field on ToAnswerActivity and
        // to preferences, so the value holds in memory and is still there after a restart.
        view.setChecked(isChecked);
        if (isChecked) {
            // 发送试题提示
            ToAnswerActivity.isShowTip = true;
            SharedPreferencesUtils.setBooleanPreferences("user", "isShowTip", true);
        } else {
            // 不发送试题提示
            ToAnswerActivity.isShowTip = false;
            SharedPreferencesUtils.setBooleanPreferences("user", "isShowTip", false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_use_return:
                finish();
                break;
            // 意见反馈
            case R.id.ll_feedback:
                ActivityLauncher.startFeedback(this);
                break;

            case R.id.ll_update:
                try {
                    // Sends the app code, system type and installed version, and the server's
                    // answer comes back to SetAcCallbackBase.success tagged APPVERSION.
                    JSONObject jObject = new JSONObject();
                    jObject.put("appCode", "ZYPG_STUDENT");
                    jObject.put("sysType", "01");
                    jObject.put("versionNum", AndroidDetailedInfoUtil.getVersion(this));
                    httpConnect.getAppVersion(this, jObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // 清除缓存
            case R.id.ll_clear_cache:
                // With permission already granted, the cache is cleaned right away. Otherwise type
                // 0 is recorded, so a grant for this request code finishes the clean in
                // onRequestPermissionsResult.
                if (isPermissionsAllGranted(VariableTools.fileOpermArray, VariableTools.QUEST_CODE_CALL_FILE_R_W)) {
                    DataCleanManager.cleanApplicationData(this);
                    mSizeCache.setText(DataCleanManager.getTotalCacheSize(this));
                    ToastUtil.toastShowShort(getString(R.string.toast_eliminate_success));
                }else {
                    type =0;
                }
                break;
            // 关于自测
            case R.id.ll_about_us:
                ActivityLauncher.startAboutUs(this);
                break;
            case R.id.b_quit_login:
                // With no network the session is ended locally only. Online, the logout request is
                // sent, and both its success and its failure call userLogOut, so the user is
                // signed out either way.
                if (!OtherUtil.isNetworkAvailable()){
                    userLogOut();
                    ToastUtil.toastShowShort("点我退出");
                }else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("appCode", "ZYPG_STUDENT");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    httpConnect.LoginOut(this, jsonObject);
                }
                break;
            default:
                break;
        }
    }

    private void appDownload(String url, float htmlVersion) {
        // 下载apk
        Map<String, Object> map = DialogTools.downloadWindow(this);
        appDownload = new OkHttpConnect(this, null);
        appDownload.appDownload(this, map, url, 0, htmlVersion);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode==VariableTools.QUEST_CODE_CALL_FILE_R_W){
            // An empty result array, which happens when the request is cancelled, counts as
            // denied. Only the first permission's result is checked.
            if (grantResults.length == 0 || grantResults[0]!= PackageManager.PERMISSION_GRANTED){//判断是否有读写手机存储的权限
                popAlterDialog(getString(R.string.dialog_permission_file));
            }else{
                ToastUtil.toastShowShort(getString(R.string.toast_permission_success));
                // Resumes whichever action set type before the permission was asked for: 0 cleans
                // the cache, 1 downloads from the saved path.
                if (type==0){
                    DataCleanManager.cleanApplicationData(this);
                    mSizeCache.setText(DataCleanManager.getTotalCacheSize(this));
                    ToastUtil.toastShowShort(getString(R.string.toast_eliminate_success));
                }else if (type==1){
                    appDownload(path,0);
                }
            }
        }
    }

    /**
     * 退出登陆
     */
    private void userLogOut() {
        // Clears the stored profile and login strings, marks the app logged out, signs out of QQ,
        // clears the local login table and resets the push alias to empty with a fixed tag set.
        // Then it opens login, removes the tracked activities and resets the keep and first-open
        // flags.
        SharedPreferencesUtils.setStringPreferences("per", "name", "");
        SharedPreferencesUtils.setStringPreferences("per", "email", "");
        SharedPreferencesUtils.setStringPreferences("name", "pic", "");
        SharedPreferencesUtils.setStringPreferences("name", "school", "");
        SharedPreferencesUtils.setStringPreferences("user", "oauthId", "");
        SharedPreferencesUtils.setStringPreferences("user", "oauthFrom", "");
        SharedPreferencesUtils.setStringPreferences("user", "unionid", "");
        SharedPreferencesUtils.setStringPreferences("user", "code", "");
        MyApplication.isLogin = false;
        //退出QQ
        Set<String> tagSet = new LinkedHashSet<>();
        tagSet.add("5");
        Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext()).logout(this);
        SQLiteUtils.eliminateLoginDataTB();
        JPushInterface.setAliasAndTags(this, "", tagSet, null);
        ActivityLauncher.startLogin(this);
        ActivityUtil.removeExitActivity();
        SharedPreferencesUtils.setBooleanPreferences("state", "keep", false);
        SharedPreferencesUtils.setBooleanPreferences("state", "isFirstOpen", true);

    }

    /**
     * Tells responses apart by their first element, the request tag, and for APPVERSION the second
     * element is the VersionUpdateInfo.
     */
    private class SetAcCallbackBase extends SimpleConnectImpl {
        @Override
        public void success(Object... success) {
            super.success(success);
            if (success[0].equals(UrlConstans.APPVERSION)) {
                final VersionUpdateInfo updateInfo = (VersionUpdateInfo) success[1];
                if (updateInfo.getIsUpdate()) {
                    updateInfo.getIsFormal();
                    path = updateInfo.getPath();
                    // For a forced update the dialog cannot be cancelled and its close button is
                    // hidden, so confirm is the only way out. For an optional update the dialog
                    // can be cancelled and close just dismisses it.
                    if (updateInfo.getIsCoercion()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AppSettingsActivity.this);
                        final View dialogView = getLayoutInflater().inflate(R.layout.check_vresion_new, null);
                        final TextView msg = (TextView) dialogView.findViewById(R.id.tv_msg);
                        msg.setText(updateInfo.getMemo());
                        builder.setView(dialogView);
                        builder.setCancelable(false);
                        final Dialog dialog = builder.create();
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.show();
                        dialogView.findViewById(R.id.btn_version_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When permission is still missing, setting type to 1 makes a
                                // later grant start the download from path.
                                if (isPermissionsAllGranted(VariableTools.fileOpermArray, VariableTools.QUEST_CODE_CALL_FILE_R_W)){
                                    appDownload(path, 0);
                                }

                                type =1;
                                dialog.dismiss();
                            }
                        });

                        dialogView.findViewById(R.id.close_dialog).setVisibility(View.GONE);

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AppSettingsActivity.this);
                        final View dialogView = getLayoutInflater().inflate(R.layout.check_vresion_new, null);
                        final TextView msg = (TextView) dialogView.findViewById(R.id.tv_msg);
                        msg.setText(updateInfo.getMemo());
                        builder.setView(dialogView);
                        final Dialog dialog = builder.create();
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.show();
                        dialogView.findViewById(R.id.btn_version_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same flow as the forced branch: download now if permission is
                                // granted, otherwise leave type 1 for the permission result.
                                if (isPermissionsAllGranted(VariableTools.fileOpermArray, VariableTools.QUEST_CODE_CALL_FILE_R_W)){
                                    appDownload(path, 0);
                                }
                                type =1;
                                dialog.dismiss();
                            }
                        });
                        dialogView.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }

                } else {
                    // No update available: the toast shows the latest-version text with ":V" and
                    // the installed version appended, for example "…:V" + "2.0".
                    ToastUtil.toastShowShort(getString(R.string.toast_latest_version) +
                            ":V" + AndroidDetailedInfoUtil.getVersion(MyApplication.mContext));
                }

            } else {
                if (success[0].equals(UrlConstans.LOGIN_OUT)) {
                    userLogOut();
                }


            }



        }
        @Override
        public void failure(Object... failure) {
            super.failure(failure);
            // A failed logout request still ends the local session.
            if (failure[0].equals(UrlConstans.LOGIN_OUT)) {
                userLogOut();
            }
        }
    }
}
