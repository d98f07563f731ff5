/*
 * Collects user feedback and posts it as JSON with device details. onResume loads the user's info,
 * and the callback prefills the contact field with the login name. On confirm, the content must be
 * non-empty and the contact either empty or an 11-digit number. The payload is built and posted,
 * tagged "feed", only when isPermissionGranted confirms READ_PHONE_STATE. getFeedData checks the
 * tag: a "feed" success clears the content and offers the follow-up dialog, and a "feed" failure
 * shows the returned message. A TextWatcher on the content field strips newly typed text whenever
 * the text contains emoji.
 */
package com.pelberio.zypg.student.activities;

import com.pelberio.zypg.student.httpclient.UrlConstans;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.bean.UserInfo;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.utils.NetworkMonitor;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.utils.PackageUtils;
import com.pelberio.zypg.student.utils.StringUtils;
import com.pelberio.zypg.student.utils.ToastUtil;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton mReturnUse;
    private TextView mTitleUse;
    private EditText mContentOpinion;
    private EditText mContactEt;
    private Button mConfirm;
    private Button mReset;
    private OkHttpConnect httpConnect;
    private UserInfo mUserInfo;
    private ImageView mCentreIconRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        init();
        listener();
        etlistener();
    }

    /**
     * Rejects emoji typed into the feedback content by removing the inserted text.
     */
    private void etlistener() {
        // beforeTextChanged records the cursor end before the edit, and afterTextChanged deletes
        // from that point to the new cursor end. For example, with the cursor at 5, typing a
        // two-char emoji moves the end to 7, and delete(5, 7) removes just that insertion.
        mContentOpinion.addTextChangedListener(new TextWatcher() {

            private CharSequence changedText;
            private int selectionStart;
            private int selectionEnd;
            private int tempEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                tempEnd = mContentOpinion.getSelectionEnd();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The whole current text is captured, not just the inserted span, so the emoji
                // test in afterTextChanged covers all of the content.
                changedText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = mContentOpinion.getSelectionStart();
                selectionEnd = mContentOpinion.getSelectionEnd();
                if (StringUtils.containsEmoji(changedText.toString())) {
                    ToastUtil.toastShowShort(getString(R.string.my_question_enter_symbol_not_support));
                    // Only the span between the old and new cursor end is removed, so text typed
                    // earlier is kept.
                    s.delete(tempEnd, selectionEnd);
                    int tempSelection = selectionStart;
                    mContentOpinion.setText(s);
                    // The cursor is restored to the selection start read before the deletion.
                    mContentOpinion.setSelection(tempSelection);
                }
            }
        });
    }

    private void init() {
        mReturnUse = (ImageButton) this.findViewById(R.id.ib_use_return);
        mReturnUse.setVisibility(View.VISIBLE);
        mTitleUse = (TextView) this.findViewById(R.id.tv_use_title);
        mTitleUse.setText(getString(R.string.activity_feedback));
        mContentOpinion = (EditText) this.findViewById(R.id.et_opinion_content);
        mContactEt = (EditText) findViewById(R.id.et_contact);
        mConfirm = (Button) findViewById(R.id.b_confirm);
        mReset = (Button) findViewById(R.id.b_reset);
        mCentreIconRight = (ImageView) findViewById(R.id.iv_right_icon_centre);
        mCentreIconRight.setImageResource(R.drawable.actionsheet_facebook_selector);
        mCentreIconRight.setVisibility(View.VISIBLE);
    }

    private void listener() {
        mReturnUse.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mReset.setOnClickListener(this);
        mCentreIconRight.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        httpConnect = new OkHttpConnect(this, new getFeedData());
        httpConnect.getUserinfo(this, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_use_return:
                finish();
                break;
            case R.id.iv_right_icon_centre:
                // The right header icon opens the list of previously submitted feedback.
                ActivityLauncher.startFeedbackList(this);
                break;
            case R.id.b_confirm:
                String contentOpinion = mContentOpinion.getText().toString();
                String contact = mContactEt.getText().toString();
                // With matches(), the whole contact must be "1" followed by exactly ten digits.
                // For example, 13800000000 passes, while a 10-digit number or one starting with 2
                // fails.
                String telRegex = "[1]\\d{10}";
                Pattern telPattern = Pattern.compile(telRegex);
                Matcher telMatcher = telPattern.matcher(contact);
                // Empty content is rejected first. The contact is optional: an empty contact skips
                // the phone check entirely.
                if (OtherUtil.isVacancy(contentOpinion)) {
                    ToastUtil.toastShowShort(getString(R.string.toast_feedback_empty));
                    ToastUtil.toastShowShort(getString(R.string.toast_feedback_empty));
                    return;
                } else if (!OtherUtil.isVacancy(contact) && !telMatcher.matches()) {
                    ToastUtil.toastShowShort(getString(R.string.toast_feedback_phone));
                    return;
                }
                JSONObject jObject = new JSONObject();
                // The payload is built and posted only inside this branch. If isPermissionGranted
                // returns false, nothing is sent from this click.
                if (isPermissionGranted(Manifest.permission.READ_PHONE_STATE, VariableTools.READ_PHONE_STATE_CODE)) {
                    TelephonyManager mTm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                    String imei = mTm.getDeviceId();
                    try {
                        jObject.put("adviceContent", contentOpinion);
                        jObject.put("telNo", contact);
                        jObject.put("sysId", "5");
                        jObject.put("appCode", "ZYPG_STUDENT");
                        jObject.put("deviceName", "");
                        jObject.put("deviceId", imei);
                        jObject.put("appCode", "ZYPG_STUDENT");
                        jObject.put("sysName", "android os");
                        jObject.put("versionNum", android.os.Build.VERSION.RELEASE);
                        // deviceModel carries the int phone-type constant from TelephonyManager,
                        // not a model name. The model name goes in mobileModel.
                        jObject.put("deviceModel", mTm.getPhoneType());
                        jObject.put("currentModel", "android");
                        jObject.put("mobileModel", android.os.Build.MODEL);
                        jObject.put("appName", PackageUtils.getApplicationName());
                        // appVersion and appBuildVersion both carry the version code, converted to
                        // a string.
                        jObject.put("appVersion", PackageUtils.getVersionCode() + "");
                        jObject.put("appBuildVersion", PackageUtils.getVersionCode() + "");
                        jObject.put("language", Locale.getDefault().getLanguage());
                        jObject.put("country", Locale.getDefault().getCountry());
                        jObject.put("network", NetworkMonitor.getNetworkType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both posting paths use the same endpoint and the tag "feed", which
                    // getFeedData uses to recognise the reply.
                    if (!OtherUtil.isVacancy(contact)) {

                        if (telMatcher.matches()) {
                            httpConnect.commonRequestPost(FeedbackActivity.this, "http://www.zypg-server.example/zypg-mobile/mobile/exec?m=submitCustomerAdvice", jObject, "feed", false);
                        } else {
                            ToastUtil.toastShowShort(getString(R.string.toast_feedback_phone));
                        }
                    } else {
                        httpConnect.commonRequestPost(FeedbackActivity.this, "http://www.zypg-server.example/zypg-mobile/mobile/exec?m=submitCustomerAdvice", jObject, "feed", false);
                    }
                }
                break;
            case R.id.b_reset:
                // Reset clears both fields but keeps the user info already loaded.
                mContentOpinion.setText("");
                mContactEt.setText("");
                break;
        }
    }

    /**
     * Shows the dialog offered after feedback has been submitted.
     */
    private void showConfirmedWindow(Context context) {
        // "Continue" just dismisses the dialog. The list option dismisses it and opens the
        // feedback list with the same context.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);
        LinearLayout mContinueFeedback = (LinearLayout) view.findViewById(R.id.ll_feedback_continue);
        LinearLayout mListFeedback = (LinearLayout) view.findViewById(R.id.ll_feedback_list);
        mContinueFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mListFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityLauncher.startFeedbackList(context);
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * success[0] is the request tag: "feed" for a submission and COMMON_URL_HOME for the user info
     * loaded in onResume.
     */
    private class getFeedData extends SimpleConnectImpl {
        @Override
        public void success(Object... success) {
            super.success(success);
            if (success[0].equals("feed")) {
                ToastUtil.toastShowShort(getString(R.string.toast_feedback_success));
                // Only the content is cleared, so a valid contact stays filled in for the next
                // submission.
                mContentOpinion.setText("");
                showConfirmedWindow(FeedbackActivity.this);
            } else if (success[0].equals(UrlConstans.COMMON_URL_HOME)) {
                mUserInfo = (UserInfo) success[1];
                // Login names longer than 11 characters cannot match the 11-digit phone pattern,
                // so the field is left empty. An 11-digit login name is copied in as the contact.
                if (mUserInfo.getLoginName().length() > 11) {
                    mContactEt.setText("");
                } else {
                    mContactEt.setText(mUserInfo.getLoginName());
                }
            }
        }

        @Override
        public void failure(Object... failure) {
            super.failure(failure);
            // For a "feed" failure, failure[1] is cast to String and shown as the toast message.
            // Other failures only reach the superclass.
            if(failure[0].equals("feed")){
                ToastUtil.toastShowShort((String)failure[1]);
            }
        }
    }
}
