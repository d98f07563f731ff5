/*
 * Shows and edits the signed-in student's profile (name, email, sex, birthday, age and head
 * picture) and sends changes to the server. onResume creates the OkHttpConnect with the inner
 * ConnectCallBack and, unless a local change is pending, asks for the profile; the callback fills
 * the form from the reply. The save label calls submitChangePerMsg, which checks the name and
 * email and then sends a HomeData built from the views. Picture picks come back through
 * onActivityResult, and the isEdit flag they set stops the next onResume from reloading the
 * profile over them.
 */
package com.pelberio.zypg.student.activities;

import com.pelberio.zypg.student.httpclient.UrlConstans;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.bean.HomeData;
import com.pelberio.zypg.student.db.SharedPreferencesConstants;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.utils.ImageLoaderUtil;
import com.pelberio.zypg.student.utils.ImageUtils;
import com.pelberio.zypg.student.utils.LoadingDialog;
import com.pelberio.zypg.student.utils.StringUtils;
import com.pelberio.zypg.student.utils.ToastUtil;
import com.pelberio.zypg.student.view.CircleImageView;
import com.pelberio.zypg.student.view.pickerdateview.DatePickerPopWin;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    private Button logOut;
    private TextView tvTitle,ivEdit;
    private ImageButton ibBack;
    private CircleImageView ivHead;
    private EditText etRealname, etEmail;
    private TextView tvSex, tvBirth, tvGrade, tvIdentity;
    /**
     * Year last picked in the date picker; chooseDate compares it with the current year to work
     * out the age.
     */
    protected int year;

    private Context mContext;

    private OkHttpConnect connect;

    /*非编辑状态*/
    private final int NORMAL_STATUS = 0;
    /**
     * Set back to NORMAL_STATUS after a successful update; within this class it is only ever
     * written.
     */
    private int status = NORMAL_STATUS;
    /*编辑状态*/
    private final int EDIT_STATUS = 1;
    private LoadingDialog progressDialog;

    /* 头像名称 */
    private int picNum = 1;
    /**
     * Local path of the chosen head picture. It is cached under the "name"/"pic" preference key
     * and sent as headPic on save.
     */
    private String path;

    private final String TAG = "PersonInfoActivity";
    String username, realname, email,school;
    private String picImg;

    /**
     * Rebuilt on every save from the views' current text, so it carries only what the form shows
     * at that moment.
     */
    private HomeData userInfoSC;

    private SharedPreferences mSp;
    private String loginName = "";

    /*输入限制用*/
    /*用户名*/
    private int mUsernameSelectionStart;
    private int mUsernameSelectionEnd;
    private int mUsernameTempEnd;
    /*真实姓名*/
    private int mRealnameSelectionStart;
    private int mRealnameSelectionEnd;
    private int mRealnameTempEnd;
    /*自定义输入监听*/
    private CharSequence tempText;
    private SharedPreferencesConstants mSPConstants;
    private String mDatedes;
    /**
     * When true, the profile is not reloaded on resume. Picture picks, a removed emoji and a
     * successful update set it, so onResume, which runs after onActivityResult, keeps the local
     * choice.
     */
    private Boolean hasAddress = true;
    private boolean isClickBack = false;
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Views must be looked up before listeners are set and values filled, because both of
        // those steps dereference the view fields.
        init();
        setListener();
        initValue();
    }

    private void init() {
        isEdit = false;
        tvTitle = (TextView) findViewById(R.id.tv_use_title);
        ibBack = (ImageButton) findViewById(R.id.ib_use_return);
        ibBack.setVisibility(View.VISIBLE);
        ivEdit = (TextView) findViewById(R.id.tv_right_character);
        ivEdit.setVisibility(View.VISIBLE);
        ivHead = (CircleImageView) findViewById(R.id.iv_person_info_head);
        etRealname = (EditText) findViewById(R.id.et_person_info_realname);
        tvBirth = (TextView) findViewById(R.id.tv_person_info_birth);
        tvSex = (TextView) findViewById(R.id.tv_person_info_sex);
        etEmail = (EditText) findViewById(R.id.et_person_info_email);
        tvGrade = (TextView) findViewById(R.id.tv_person_info_grade);
        tvIdentity = (TextView) findViewById(R.id.tv_person_info_identity);
    }

    private void initValue() {
        mContext = this;
        setRedIcon();
        tvTitle.setText(R.string.activity_person_info_title);
        /*设为编辑状态*/
        setEditStatus(true);
        mSPConstants = new SharedPreferencesConstants();
        mSp = getSharedPreferences("local_config", Context.MODE_PRIVATE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //连接httpConnect连接类
        connect = new OkHttpConnect(this, new ConnectCallBack());
        if (!isEdit) {
            connect.getPersmsg();
        }
    }

    private void setListener() {
        ivEdit.setOnClickListener(this);
        tvBirth.setOnClickListener(this);
        tvSex.setOnClickListener(this);
        tvGrade.setOnClickListener(this);
        tvIdentity.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        etEmail.setOnClickListener(this);
        /*编辑框添加数据改变时监听*/

        etRealname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tempText = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Caret position before the change; afterTextChanged uses it as the start of the
                // inserted text.
                mRealnameTempEnd = etRealname.getSelectionEnd();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mRealnameSelectionStart = etRealname.getSelectionStart();
                mRealnameSelectionEnd = etRealname.getSelectionEnd();
                // tempText holds the whole field text after the change. If any emoji is found, the
                // range from the old caret to the new one is deleted, which is the text just
                // typed. For example, caret 3 in "Ann" plus a two-char emoji gives an end of 5,
                // and 3..5 is removed. setText fires the watcher again, but the emoji check then
                // fails, so it does not loop.
                if (tempText != null && StringUtils.containsEmoji(tempText.toString())) {
                    ToastUtil.toastShowShort(getString(R.string.my_question_enter_symbol_not_support));
                    s.delete(mRealnameTempEnd, mRealnameSelectionEnd);
                    int tempSelection = mRealnameSelectionStart;
                    etRealname.setText(s);
                    // The caret goes back to where the selection started after the edit, not to
                    // the end of the text.
                    etRealname.setSelection(tempSelection);
                    isEdit = true;
                }
            }
        });

    }

    /*检查用户资料是否只缺生日*/
    private void setRedIcon() {

        if (!"".equals(MyApplication.userInfo.userId)) {
            if (!"".equals(MyApplication.userInfo.studentName))
                if (!"".equals(MyApplication.userInfo.nickname))
                    if ("".equals(MyApplication.userInfo.birthday)) {
                    }
        }

    }

    /**
     * 设置为编辑状态或非编辑状态
     *
     * @param status true为编辑状态，允许编辑，false为非编辑状态，不允许编辑
     */
    public void setEditStatus(boolean status) {
        // Only when enabling is the name field focused, with the caret put after its last
        // character.
        if (status) {
            etRealname.requestFocus();
            Editable etext = etRealname.getText();
            Selection.setSelection(etext, etext.length());
        }
        // The right-hand label always reads as the save action, whatever the status; clicking it
        // submits.
        ivEdit.setText(R.string.btn_save_edit);
        ivHead.setClickable(status);
        etEmail.setEnabled(status);
        etRealname.setEnabled(status);
        tvBirth.setClickable(status);
        tvSex.setClickable(status);
        tvGrade.setClickable(status);
    }

    /**
     * Hides the soft keyboard on a touch-down that no child view handled, such as a tap on empty
     * space, as long as some view has focus and a window token.
     */
    public boolean onTouchEvent(MotionEvent event) {
        /**点击空白时隐藏软键盘*/
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Id 1 builds and shows the sex picker itself and returns null. Id 3 returns an
     * unsaved-changes dialog: its negative button saves by clicking the save label, and its
     * positive button closes the screen. Other ids give null.
     */
    protected Dialog onCreateDialog(int id) {
        Log.d(TAG, "createDialog-->" + id);
        Dialog dialog = null;
        switch (id) {
            case 1: {
                HomeData userData = new HomeData();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(new String[]{getString(R.string.dialog_sex_man), getString(R.string.dialog_sex_woman)}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked index maps to the man label for 0 and the woman label for 1.
                        // Only the view text changes; the value is read back at save time.
                        switch (which) {
                            case 0:
                                tvSex.setText(getString(R.string.dialog_sex_man));
                                break;
                            case 1:
                                tvSex.setText(getString(R.string.dialog_sex_woman));
                                break;
                            default:
                                break;
                        }
                    }
                });
                builder.show();
                return dialog;
            }

            case 3:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dialog_common_title);
                builder.setMessage(R.string.activity_update_not_save_exit);
                builder.setNegativeButton(R.string.activity_update_not_save_exit_postive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ivEdit.performClick();
                    }
                });
                builder.setPositiveButton(R.string.activity_update_not_save_exit_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                dialog = builder.create();
                return dialog;

            default:
                return dialog;
        }

    }

    /*年月日选择器*/
    private void chooseDate() {
        // The picker starts on mDatedes, the server birthday or the last pick, with a year range
        // of 1900 to 2100.
        DatePickerPopWin dp = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                mDatedes = dateDesc;
                PersonInfoActivity.this.year = year;
                int nowyear = Calendar.getInstance().get(Calendar.YEAR);
                // A year later than the current one is shown as the current year with the picked
                // month and day, and the age becomes 0. Otherwise the age is only the difference
                // in years: a year 15 before the current one gives 15, whatever the month and day.
                if (PersonInfoActivity.this.year > nowyear) {
                    tvBirth.setText(nowyear + "-" + month + "-" + day);
                    tvGrade.setText("0");
                } else {
                    int age = nowyear - PersonInfoActivity.this.year;
                    tvBirth.setText(dateDesc);
                    tvGrade.setText(String.valueOf(age));
                }
            }
        })
                .textConfirm("确定") //text of confirm button
                .textCancel("取消") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(25) // pick view text size
                .colorCancel(Color.parseColor("#999999")) //color of cancel button
                .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                .minYear(1900) //min year in loop
                .maxYear(2100) // max year in loop
                .dateChose(mDatedes) // date chose when init popwindow
                .build();
        dp.showPopWin(PersonInfoActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back goes through onBackPressed, which here just finishes without asking about
            // unsaved changes.
            case R.id.ib_use_return: {//返回
                onBackPressed();
            }
            break;
            case R.id.tv_right_character: {
                submitChangePerMsg();
            }
            break;
            case R.id.iv_person_info_head: {
                /*文件操作权限*/
                if (isPermissionsAllGranted(VariableTools.fileOpermArray, VariableTools.QUEST_CODE_CALL_FILE_R_W)){
                    ImageUtils.openLocalImage(this);//打开相册
                }
                break;
            }
            case R.id.tv_person_info_birth:
                chooseDate();
                break;
            case R.id.tv_person_info_sex:
                showDialog(1);
                break;
            default:
                break;
        }
    }

    /*提交修改的个人信息*/
    private void submitChangePerMsg() {
        // The cached picture path is written first, before validation, so it is stored even if the
        // checks below stop the save.
        SharedPreferencesUtils.setStringPreferences("name", "pic", picImg);
        userInfoSC = new HomeData();
        userInfoSC.birthday = tvBirth.getText().toString();
        userInfoSC.studentName = etRealname.getText().toString();
        userInfoSC.studentSexCode = tvSex.getText().toString();
        userInfoSC.headPic = picImg;
        userInfoSC.email = etEmail.getText().toString();
        userInfoSC.age = tvGrade.getText().toString();
        // Checks run in a fixed order: name not empty, then email not empty, then email
        // well-formed. Only the first failing check shows a toast, and the request is sent only
        // when all three pass.
        if (!StringUtils.isEmpty((etRealname.getText().toString()))) {
            if (!StringUtils.isEmpty(etEmail.getText())) {
                if (StringUtils.isEmail(userInfoSC.email)) {
                    connect.commitStudenInfoService(userInfoSC);
                } else {
                    ToastUtil.toastShowShort("邮箱输入不正确");
                }
            } else {
                ToastUtil.toastShowShort("邮箱为空");
            }
        } else {
            ToastUtil.toastShowShort("真实姓名没有填写！");
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "requestCode--->" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);

        // For this request code with data, the bitmap in the "data" extra is written to a file. A
        // write failure is only printed, and the picture is still shown.
        if (requestCode == 2241553 && data != null) {
            Bitmap bm = data.getParcelableExtra("data");
            Boolean iscreateSDFile = false;
            try {
                createSDFile(bm);// 保存bitmap到文件
            } catch (Exception e) {
                e.printStackTrace();
            }
            ivHead.setImageBitmap(bm);// 设置给imageview
        }

        /*从图库选择图片*/
        if (requestCode == 5002 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // The content URI is turned into a file path, then passed through
                // ImageUtils.getImage. If that gives null, the last cached picture is shown again
                // and picImg keeps the raw path.
                picImg = ImageUtils.getPath(this, uri);
                if (ImageUtils.getImage(picImg) != null) {
                    picImg = ImageUtils.getImage(picImg);
                    ImageLoaderUtil.display(picImg, ivHead, null);//显示图片
                    SharedPreferencesUtils.setStringPreferences("name", "pic", picImg);
                } else {
                    ImageLoaderUtil.display(SharedPreferencesUtils.getStringPreferences("name", "pic"), ivHead, null);
                }
                isEdit = true;
            }

        }

        // Unlike the gallery branch, this one does not check data; it reads the path from the
        // static ImageUtils.urlString.
        if (requestCode == 5003) {
            Log.e("1111", String.valueOf(ImageUtils.urlString));
            if (ImageUtils.urlString != null) {
                if (ImageUtils.getImage(ImageUtils.urlString) != null) {
                    picImg = ImageUtils.getImage(ImageUtils.urlString);
                    ImageLoaderUtil.display(picImg, ivHead, null);//显示图片
                    SharedPreferencesUtils.setStringPreferences("name", "pic", picImg);
                } else {
                    ImageLoaderUtil.display(SharedPreferencesUtils.getStringPreferences("name", "pic"), ivHead, null);
                }
                // Set even when the image could not be resolved, so onResume still skips the
                // reload.
                isEdit = true;
            }
        }
    }

    /***
     * 保存bitmap到指定目录
     *
     * @param bitMap
     * @return
     * @throws Exception
     */
    private Boolean createSDFile(Bitmap bitMap) throws Exception {
        File file;
        /* 获得SDKard根目录 */
        File sdRoot = Environment.getExternalStorageDirectory();
        // The file is named after the user id, under a fixed folder in external storage.
        file = new File(sdRoot + "/Android/data/com.jinglun.rollclass.activities.user/"
                + MyApplication.userInfo.userId);
        Boolean compressFlag = false;
        /* 判断sd卡是否可以操作 */
        String sdStateString = Environment.getExternalStorageState();
        // It is written only when external storage is mounted; otherwise nothing is written and
        // false is returned. Open and write errors are thrown to the caller. PNG is lossless, so
        // the 90 quality value has no effect.
        if (Environment.MEDIA_MOUNTED.equals(sdStateString)) {
            FileOutputStream os = new FileOutputStream(file);
            compressFlag = bitMap.compress(Bitmap.CompressFormat.PNG, 90, os);
            os.close();
        }
        return compressFlag;
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * Replies are dispatched on their first element, the request URL constant; for the profile
     * request the second element is the HomeData.
     */
    private class ConnectCallBack extends SimpleConnectImpl {

        @Override
        public void success(Object... success) {
            super.success(success);

            // The profile reply replaces MyApplication.userInfo, which the failure branch uses
            // later as its fallback. It also resets the picker date and the cached picture path,
            // and fills every field. headPic is trimmed before use, so a null headPic would throw
            // here.
            if (UrlConstans.COMMON_URL_HOME.equals(success[0])) {
                HomeData userInfo = (HomeData) success[1];
                mDatedes = userInfo.birthday;
                loginName = userInfo.getLoginName();
                MyApplication.userInfo = userInfo;
                Log.e("isEdit", "success: " + isEdit);
                SharedPreferencesUtils.setStringPreferences("name", "pic", userInfo.getHeadPic().trim());
                Log.e("isEdit==false", "success: " + isEdit);
                ImageLoaderUtil.display(userInfo.getHeadPic().trim(), ivHead, null);//显示图片
                username = userInfo.getStudentName();
                realname = userInfo.getNickname();
                email = userInfo.getEmail();
                etRealname.setText(username);
                etEmail.setText(email);
                tvBirth.setText(userInfo.getBirthday());
                tvGrade.setText("" + userInfo.getAge());
                tvIdentity.setText(R.string.student);
                // An empty sex code shows man, "0" shows man, and any other code shows woman.
                if (StringUtils.isEmpty(userInfo.getStudentSexCode())) {
                    tvSex.setText("男");
                } else {
                    tvSex.setText(userInfo.getStudentSexCode().equals("0") ? "男" : "女");
                }
            } else if (UrlConstans.COMMON_URL_UPUSERINFO.equals(success[0])) {
                // After an update the form stays editable and the profile is fetched again so that
                // fields filled by the server show up. isEdit is set so a later resume does not
                // fetch once more.
                isEdit = true;
                setEditStatus(true);
                status = NORMAL_STATUS;
                ToastUtil.toastShowShort("修改成功");
                /*刷新数据添加其他字段信息*/
                connect.getPersmsg();
                // The saved email is taken from the field at the time of the reply, not from the
                // request that was sent.
                SharedPreferencesUtils.setStringPreferences("user", "email", etEmail.getText().toString());
                if (isClickBack) {
                    PersonInfoActivity.this.finish();
                }

            } else if (success[0].equals(UrlConstans.BINSTUDENT)) {

            }
        }

        @Override
        public void failure(Object... failure) {

            // A generic failure toast is shown first. A second element with a known server message
            // then picks the follow-up. A missing email or name turns editing off, a future
            // birthday keeps it on, and any other message is only shown.
            if (UrlConstans.COMMON_URL_UPUSERINFO.equals(failure[0])) {
                ToastUtil.toastShowShort("修改失败");
                if (failure.length > 1) {
                    if (failure[1].equals("请填写电子邮箱！")) {
                        ToastUtil.toastShowShort((String) failure[1]);
                        setEditStatus(false);
                    } else if (failure[1].equals("请填写真实姓名！")) {
                        ToastUtil.toastShowShort((String) failure[1]);
                        setEditStatus(false);
                    } else if (failure[1].equals("输入参数不合法【生日不能大于当前时间】！")) {
                        ToastUtil.toastShowShort("生日不能大于当前时间!");
                        setEditStatus(true);
                    } else {
                        ToastUtil.toastShowShort((String) failure[1]);
                    }
                }
            } else if (UrlConstans.COMMON_URL_HOME.equals(failure[0])) {
                // If loading fails, the form is refilled from the last profile held in
                // MyApplication. An empty sex code or one that parses as 0 is shown as man.
                HomeData userInfo = MyApplication.userInfo;
                etRealname.setText(userInfo.studentName);
                tvBirth.setText(userInfo.birthday);
                tvGrade.setText("" + userInfo.age);
                tvIdentity.setText(R.string.student);
                tvSex.setText(StringUtils.isEmpty(userInfo.studentSexCode) || Integer.parseInt(userInfo.studentSexCode.toString()) == 0 ? R.string.man : R.string.woman);
            } else if (UrlConstans.BINSTUDENT.equals(failure[0])) {
                // The second element must be present here, or the index throws.
                ToastUtil.toastShowShort(failure[1].toString());
            }

        }


    }


}
