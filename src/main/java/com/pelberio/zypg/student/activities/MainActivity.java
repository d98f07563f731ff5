/*
 * The student home screen. It shows, for each subject, the count of wrong questions over the
 * total. Tapping a subject stores that subject's code and opens a web view of the homework record
 * or the wrong-question bank. Each resume builds a new OkHttpConnect whose MainConnect callback
 * receives every result. A successful class list posts GETHOEMINFO to mHandler, which requests
 * home info, and that reply fills the subject counts. A class-list failure saying no class exists
 * shows a one-time no-class dialog and still requests home info. On the first run, a three-step
 * guide dialog chain is shown, and it requests the class list when skipped or finished.
 */
package com.pelberio.zypg.student.activities;

import com.pelberio.zypg.student.httpclient.UrlConstans;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.bean.MainInfo;
import com.pelberio.zypg.student.bean.MyClassInfo;
import com.pelberio.zypg.student.db.SQLiteUtils;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.utils.ActivityUtil;
import com.pelberio.zypg.student.utils.DialogTools;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.view.GuideTipDialog;
import com.pelberio.zypg.student.view.NoClassDialog;
import com.pelberio.zypg.student.view.PullScrollView;

import java.util.Map;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    // 获取首页信息
    private static final int GETHOEMINFO = 1;
    private ImageButton im_person;
    private FrameLayout fl_right;
    private TextView mTitle;
    private ImageView im_msg;
    private TextView notiNum;
    private LinearLayout ll_return;
    private LinearLayout mWork_record;
    private LinearLayout mErrCu;
    private LinearLayout btn_studyfx;
    private LinearLayout ly_senior_class;
    /**
     * Replaced on every getData call; the handler, the guide dialogs and MainConnect all use
     * whichever connection was built most recently.
     */
    private OkHttpConnect connect;
    private LinearLayout mLl_first_subject, mLl_two_subject, mLl_three_subject;
    private TextView tv_chinese, tv_math, tv_english, tv_physics, tv_chemistry, tv_biology, tv_history,
            tv_politics, tv_geography, tv_science;
    /**
     * Starts as an empty MainInfo from init and is replaced by each successful home-info reply in
     * MainConnect.
     */
    MainInfo info;
    /**
     * Set to this in init; used for colors and dip conversion when styling the subject counts.
     */
    Context context;
    private ImageView mToScan;
    private PullScrollView main_psv;
    private ImageView mMainPrBar;
    private TextView mTvRefresh;
    private MyClassInfo mMyClassInfo;
    private boolean isSeniorClass = false;
    private boolean ishasClass = false;
    /**
     * Built with no Looper argument, so it is bound to the thread that constructs the activity. It
     * serves two jobs: it receives GETHOEMINFO after a class-list result, and it runs the delayed
     * pull-to-refresh steps.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETHOEMINFO:
                    // Reads the current connect field, so the home-info request uses the same
                    // MainConnect callback as the class-list request that triggered it.
                    connect.getHomeInfo();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // init must run before listener, because listener attaches click handlers to the views
        // that init looks up.
        init();
        listener();
        MyApplication.isLogin = true;
        // The flag defaults to true and is cleared before the guide is shown, so the guide chain
        // appears only on the first launch that reaches this screen.
        if (SharedPreferencesUtils.getBooleanPreferences("user",
                "firstMainRun", true)) {
            SharedPreferencesUtils.setBooleanPreferences("user",
                    "firstMainRun", false);
            initGuideTipDialog();
        }
        ActivityUtil.exitAllWebViewActivity();
    }


    /**
     * Every clickable view routes to the single onClick below; each subject's text view and its
     * surrounding container share one case there.
     */
    private void listener() {
        mToScan.setOnClickListener(this);
        im_person.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        mWork_record.setOnClickListener(this);
        mErrCu.setOnClickListener(this);
        btn_studyfx.setOnClickListener(this);
        fl_right.setOnClickListener(this);
        im_msg.setOnClickListener(this);
        mLl_first_subject.setOnClickListener(this);
        mLl_two_subject.setOnClickListener(this);
        mLl_three_subject.setOnClickListener(this);
        tv_physics.setOnClickListener(this);
        tv_chemistry.setOnClickListener(this);
        tv_biology.setOnClickListener(this);
        tv_history.setOnClickListener(this);
        tv_politics.setOnClickListener(this);
        tv_geography.setOnClickListener(this);
        tv_science.setOnClickListener(this);
        // These subject containers are not kept in fields; they are looked up only to attach the
        // listener, and their ids sit beside the matching tv_ ids in onClick.
        findViewById(R.id.ll_physics).setOnClickListener(this);
        findViewById(R.id.ll_chemistry).setOnClickListener(this);
        findViewById(R.id.ll_biology).setOnClickListener(this);
        findViewById(R.id.ll_history).setOnClickListener(this);
        findViewById(R.id.ll_politics).setOnClickListener(this);
        findViewById(R.id.ll_geography).setOnClickListener(this);
        findViewById(R.id.ll_science).setOnClickListener(this);

        main_psv.setOnRefreshListener(new PullScrollView.onRefreshListener() {

            @Override
            public void refresh() {
                // Starts the same requests as onResume. The animation and text timings below are
                // fixed delays and do not wait for those requests to finish.
                getData();
                // One full turn, 0 to 360 degrees, over 1000 ms at constant speed.
                ObjectAnimator animation = ObjectAnimator.ofFloat(mMainPrBar,
                        "rotation", 0f, 360f).setDuration(1000);
                animation.setInterpolator(new LinearInterpolator());
                animation.start();

                // Timeline: at 1000 ms the label reads done, at 1500 ms the pull view closes, and
                // at 2000 ms the label is reset for the next pull.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mTvRefresh.setText("刷新成功");
                    }
                }, 1000);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        main_psv.stopRefresh();
                    }
                }, 1500);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvRefresh.setText("正在刷新...");
                    }
                }, 2000);

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The data is fetched again every time the screen returns to the front, not just when it
        // is created.
        getData();
    }


    private void getData() {
        // A fresh connection is built for each fetch, with a new MainConnect receiving the
        // results.
        connect = new OkHttpConnect(this, new MainConnect());
        boolean isFirstShowAddClass = SharedPreferencesUtils
                .getBooleanPreferences("user", "isFirstShowAddClass", true);
        // The flag defaults to true, so on the very first call it is cleared and no class-list
        // request is made. On that run the guide dialogs request it instead when skipped or
        // finished. Every later call requests the class list directly.
        if (isFirstShowAddClass) {
            SharedPreferencesUtils.setBooleanPreferences("user",
                    "isFirstShowAddClass", false);
        } else {
            connect.getClassList();
        }
        // Push info is requested on every call, whether or not the class list was requested.
        connect.getPushInfo();
        // The badge is hidden until a push-info success in MainConnect decides whether unread
        // messages exist.
        notiNum.setVisibility(View.GONE);
    }


    @SuppressLint({"NewApi", "InflateParams"})
    private void init() {
        context = this;
        main_psv = (PullScrollView) findViewById(R.id.main_psv);
        mMainPrBar = (ImageView) findViewById(R.id.pb_main);
        mTvRefresh = (TextView) findViewById(R.id.tv_refresh);
        btn_studyfx = (LinearLayout) findViewById(R.id.ly_studyfx);
        notiNum = (TextView) findViewById(R.id.tv_main_my_message_num);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        im_person = (ImageButton) findViewById(R.id.ib_use_return2);
        // The title bar's left button is reused as the personal-center entry; its clicks, like
        // ll_return's, open startMyManage.
        im_person.setBackgroundResource(R.drawable.icon_personage_main);
        fl_right = (FrameLayout) findViewById(R.id.fl_right);
        im_msg = (ImageView) findViewById(R.id.ivtitle_message);
        // Made visible here because the message icon is what opens the notice list on tap.
        im_msg.setVisibility(View.VISIBLE);
        im_msg.setBackgroundResource(R.drawable.main_message_icon);
        mToScan = (ImageView) findViewById(R.id.iv_to_scan);
        mWork_record = (LinearLayout) findViewById(R.id.ly_work_record);
        mErrCu = (LinearLayout) findViewById(R.id.ly_errcu);

        mTitle = (TextView) findViewById(R.id.tv_use_title2);
        mTitle.setText(getString(R.string.activity_home_values));

        // Gives info a non-null starting value before any home-info reply arrives.
        info = new MainInfo();
        mLl_first_subject = (LinearLayout) findViewById(R.id.ll_first_subject);
        mLl_two_subject = (LinearLayout) findViewById(R.id.ll_two_subject);
        mLl_three_subject = (LinearLayout) findViewById(R.id.ll_three_subject);
        tv_chinese = (TextView) findViewById(R.id.tv_chinese);
        tv_math = (TextView) findViewById(R.id.tv_math);
        tv_english = (TextView) findViewById(R.id.tv_english);
        tv_physics = (TextView) findViewById(R.id.tv_physics);
        tv_chemistry = (TextView) findViewById(R.id.tv_chemistry);
        tv_biology = (TextView) findViewById(R.id.tv_biology);
        tv_history = (TextView) findViewById(R.id.tv_history);
        tv_politics = (TextView) findViewById(R.id.tv_politics);
        tv_geography = (TextView) findViewById(R.id.tv_geography);
        tv_science = (TextView) findViewById(R.id.tv_science);
        ly_senior_class = (LinearLayout) findViewById(R.id.ly_senior_class);
        // Shows zero counts until the home-info reply replaces them.
        initSubject();

    }


    private void initSubject() {
        // With text "0/0" and a style length of 1, only the leading error count "0" gets the color
        // and 18dp size; "/0" keeps the view's default style. Chinese, math and English each use
        // their own color resource, and the other subjects share the first one.
        String data = "0/0";
        tv_chinese.setText(TextStyle(data, context.getResources().getColor(
                R.color.app_color_28C79A), OtherUtil.dip2px(context, 18), 1));
        tv_math.setText(TextStyle(data, context.getResources().getColor(
                R.color.app_color_a559f5), OtherUtil.dip2px(context, 18), 1));
        tv_english.setText(TextStyle(data, context.getResources().getColor(
                R.color.app_color_1897f8), OtherUtil.dip2px(context, 18), 1));
        tv_physics.setText(TextStyle(data, context.getResources().getColor(
                R.color.app_color_28C79A), OtherUtil.dip2px(context, 18), 1));
        tv_chemistry.setText(TextStyle(data, context.getResources().getColor(
                R.color.app_color_28C79A), OtherUtil.dip2px(context, 18), 1));
        tv_biology.setText(TextStyle(data, context.getResources().getColor(
                R.color.app_color_28C79A), OtherUtil.dip2px(context, 18), 1));
        tv_history.setText(TextStyle(data, context.getResources().getColor(
                R.color.app_color_28C79A), OtherUtil.dip2px(context, 18), 1));
        tv_politics.setText(TextStyle(data, context.getResources().getColor(
                R.color.app_color_28C79A), OtherUtil.dip2px(context, 18), 1));
        tv_geography.setText(TextStyle(data, context.getResources().getColor(
                R.color.app_color_28C79A), OtherUtil.dip2px(context, 18), 1));
        tv_science.setText(TextStyle(data, context.getResources().getColor(
                R.color.app_color_28C79A), OtherUtil.dip2px(context, 18), 1));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_scan:
                // This screen only reads the preference. While it is still true, a guide screen
                // opens; otherwise the capture screen launches directly.
                boolean isFirstToScan = SharedPreferencesUtils
                        .getBooleanPreferences("isfirst", "firstscan", true);
                if (isFirstToScan) {
                    startActivity(new Intent(this, GuideCaptureAc.class));
                } else {
                    ActivityLauncher.startCapture(this);
                }
                break;
            case R.id.ly_work_record:
                MyApplication.iscan = false;
                // Every web-view entry below writes its subject code to the HTML_VALUE preferences
                // under codeCode before launching, because the launch call itself carries no
                // subject. The homework record always writes chinese.
                SharedPreferencesUtils.setStringPreferences(
                        VariableTools.HTML_VALUE, "codeCode", "chinese");
                ActivityLauncher.startContextWebView(this, "作业记录", "hw_record", false, 0, null);
                break;
            case R.id.ly_errcu:
                SharedPreferencesUtils.setStringPreferences(
                        VariableTools.HTML_VALUE, "codeCode", "chinese");
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;
            case R.id.ly_studyfx:
                startActivity(new Intent(this, StudyFXActivity.class));
                break;
            case R.id.tv_physics:
            case R.id.ll_physics:
                SharedPreferencesUtils.setStringPreferences(
                        VariableTools.HTML_VALUE, "codeCode", "physics");
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;
            case R.id.tv_chemistry:
            case R.id.ll_chemistry:
                SharedPreferencesUtils.setStringPreferences(
                        VariableTools.HTML_VALUE, "codeCode", "chemistry");
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;
            case R.id.tv_biology:
            case R.id.ll_biology:
                SharedPreferencesUtils.setStringPreferences(
                        VariableTools.HTML_VALUE, "codeCode", "biology");
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;

            case R.id.tv_politics:
            case R.id.ll_politics:
                // Politics is stored as polity, the same string MainConnect matches when filling
                // tv_politics.
                SharedPreferencesUtils.setStringPreferences(
                        VariableTools.HTML_VALUE, "codeCode", "polity");
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;
            case R.id.tv_history:
            case R.id.ll_history:
                SharedPreferencesUtils.setStringPreferences(
                        VariableTools.HTML_VALUE, "codeCode", "history");
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;
            case R.id.tv_geography:
            case R.id.ll_geography:
                SharedPreferencesUtils.setStringPreferences(
                        VariableTools.HTML_VALUE, "codeCode", "geography");
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;


            case R.id.tv_science:
            case R.id.ll_science:
                SharedPreferencesUtils.setStringPreferences(
                        VariableTools.HTML_VALUE, "codeCode", "science");
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;
            // The three main subject containers map, in order, to chinese, math and english.
            case R.id.ll_first_subject:
                SharedPreferencesUtils.setStringPreferences(
                        VariableTools.HTML_VALUE, "codeCode", "chinese");
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;
            case R.id.ll_two_subject:
                SharedPreferencesUtils.setStringPreferences(
                        VariableTools.HTML_VALUE, "codeCode", "math");
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;
            case R.id.ll_three_subject:
                SharedPreferencesUtils.setStringPreferences(
                        VariableTools.HTML_VALUE, "codeCode", "english");
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;
            // 右上角消息
            case R.id.fl_right:
            case R.id.ivtitle_message:
                // Opened with FLAG_ACTIVITY_NEW_TASK and the extra jpush set to 1.
                Intent it = new Intent(this, NoticeActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("jpush", 1);
                startActivity(it);
                break;
            case R.id.ll_return:
            case R.id.ib_use_return2:
                ActivityLauncher.startMyManage(this);
                break;
        }
    }


    /**
     * 文字添加样式
     *
     * @param text       String数据类型
     * @param TextColor  改变成得颜色
     * @param textSize   改变成得字体大小
     * @param textLength 添加样式的前缀长度
     */
    public Spannable TextStyle(String text, int TextColor, int textSize, int textLength) {
        // Both spans cover the characters from 0 up to textLength, not including textLength, so
        // textLength must not exceed text.length(). For example, "12/30" with textLength 2 colors
        // and resizes "12" and leaves "/30" plain. The size is in pixels, which is why callers
        // convert 18dp with dip2px first.
        Spannable span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(textSize), 0, textLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(TextColor), 0, textLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back exits the whole application instead of just closing this screen.
            ActivityUtil.exitApplication(this);
            // Resetting isFirstOpen lets the no-class dialog appear again on the next launch, even
            // if the user closed it this time.
            SharedPreferencesUtils.setBooleanPreferences("state",
                    "isFirstOpen", true);

        }
        // Back is handled here; every other key goes on to the default activity handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    /**
     * Each result's first element is the UrlConstans value that names the request. For home info,
     * the second element is the parsed MainInfo.
     */
    class MainConnect extends SimpleConnectImpl {
        @Override
        public void success(Object... success) {
            super.success(success);
            if (success[0]
                    .equals(UrlConstans.GET_PUSH_INFO)) {
                // The badge shows only when the local store reports unread messages and their
                // count is above zero; in every other case it stays hidden.
                if (SQLiteUtils.getInstance().isExistNotRead()) {
                    int n = SQLiteUtils.getInstance().getNotReadMessageCount();
                    if (n > 0) {
                        notiNum.setVisibility(View.VISIBLE);
                    } else {
                        notiNum.setVisibility(View.GONE);
                    }
                } else {
                    notiNum.setVisibility(View.GONE);
                }

            }

            if (success[0].equals(UrlConstans.GETCLASSLIST)) {
                // Home info is requested only after a class-list success, by a message to
                // mHandler, so handleMessage issues the request through the current connect.
                mHandler.sendEmptyMessage(GETHOEMINFO);
            }
            if (success[0]
                    .equals(UrlConstans.GETHOMEINFO)) {
                info = (MainInfo) success[1];
                // An empty list resets every subject to "0/0".
                if (info.getData().size() == 0) {
                    initSubject();
                } else {
                    // Each entry is matched by the first subject whose code its subjectId
                    // contains, checked in the order chinese, math, english, physics, chemistry,
                    // biology, history, polity, geography, science. Subjects missing from a
                    // non-empty list keep the text they already had.
                    for (int k = 0; k < info.getData().size(); k++) {
                        // For example, an entry with error count "3" and question count "20" gives
                        // "3/20", and the style length of 1 (the length of "3") colors only the
                        // error count.
                        String data = info.getData().get(k).getErrQuesCounts()
                                + "/" + info.getData().get(k).getQuesCounts();
                        if (info.getData().get(k).getSubjectId()
                                .contains("chinese")) {
                            tv_chinese
                                    .setText(TextStyle(
                                            data,
                                            context.getResources()
                                                    .getColor(
                                                            R.color.app_color_28C79A),
                                            OtherUtil.dip2px(context, 18),
                                            info.getData().get(k)
                                                    .getErrQuesCounts().length()));
                        } else if (info.getData().get(k).getSubjectId()
                                .contains("math")) {
                            tv_math.setText(TextStyle(data, context
                                    .getResources().getColor(
                                            R.color.app_color_a559f5), OtherUtil
                                    .dip2px(context, 18), info.getData()
                                    .get(k).getErrQuesCounts().length()));
                        } else if (info.getData().get(k).getSubjectId()
                                .contains("english")) {
                            tv_english.setText(TextStyle(data, context
                                    .getResources().getColor(
                                            R.color.app_color_1897f8), OtherUtil
                                    .dip2px(context, 18), info.getData()
                                    .get(k).getErrQuesCounts().length()));
                        } else if (info.getData().get(k).getSubjectId()
                                .contains("physics")) {
                            tv_physics.setText(TextStyle(data, context
                                    .getResources().getColor(
                                            R.color.app_color_28C79A), OtherUtil
                                    .dip2px(context, 18), info.getData()
                                    .get(k).getErrQuesCounts().length()));
                        } else if (info.getData().get(k).getSubjectId()
                                .contains("chemistry")) {
                            tv_chemistry.setText(TextStyle(data, context
                                    .getResources().getColor(
                                            R.color.app_color_28C79A), OtherUtil
                                    .dip2px(context, 18), info.getData()
                                    .get(k).getErrQuesCounts().length()));
                        } else if (info.getData().get(k).getSubjectId()
                                .contains("biology")) {
                            tv_biology.setText(TextStyle(data, context
                                    .getResources().getColor(
                                            R.color.app_color_28C79A), OtherUtil
                                    .dip2px(context, 18), info.getData()
                                    .get(k).getErrQuesCounts().length()));
                        } else if (info.getData().get(k).getSubjectId()
                                .contains("history")) {
                            tv_history.setText(TextStyle(data, context
                                    .getResources().getColor(
                                            R.color.app_color_28C79A), OtherUtil
                                    .dip2px(context, 18), info.getData()
                                    .get(k).getErrQuesCounts().length()));
                        } else if (info.getData().get(k).getSubjectId()
                                .contains("polity")) {
                            tv_politics.setText(TextStyle(data, context
                                    .getResources().getColor(
                                            R.color.app_color_28C79A), OtherUtil
                                    .dip2px(context, 18), info.getData()
                                    .get(k).getErrQuesCounts().length()));
                        } else if (info.getData().get(k).getSubjectId()
                                .contains("geography")) {
                            tv_geography.setText(TextStyle(data, context
                                    .getResources().getColor(
                                            R.color.app_color_28C79A), OtherUtil
                                    .dip2px(context, 18), info.getData()
                                    .get(k).getErrQuesCounts().length()));
                        } else if (info.getData().get(k).getSubjectId()
                                .contains("science")) {
                            tv_science.setText(TextStyle(data, context
                                    .getResources().getColor(
                                            R.color.app_color_28C79A), OtherUtil
                                    .dip2px(context, 18), info.getData()
                                    .get(k).getErrQuesCounts().length()));
                        }
                    }
                }

            }
        }

        @Override
        public void failure(Object... failure) {
            super.failure(failure);
            // Only a class-list failure whose message contains "不存在班级" shows the no-class dialog.
            // Home info is still requested afterwards, so the subject counts load without a class.
            // Any other failure, or one that reached no server and carries no message, leaves the
            // counts as they were.
            if (UrlConstans.GETCLASSLIST.equals(failure[0])) {
                if (failure.length > 1 && failure[1].toString().contains("不存在班级")) {
                    initNoClassDialog();
                    mHandler.sendEmptyMessage(GETHOEMINFO);
                }
            }
        }
    }


    private void initNoClassDialog() {
        // The flag defaults to true. Closing the dialog or pressing back sets it to false, and
        // backing out of the main screen sets it to true again. Tapping join leaves it unchanged,
        // so the dialog can return on a later class-list failure.
        boolean isFirstOpen = SharedPreferencesUtils.getBooleanPreferences("state", "isFirstOpen", true);
        if (isFirstOpen) {
            Map<String, Object> noClassDialogMap = DialogTools.showNoClassDialog(this);
            // An empty map means the dialog is already showing, with its listeners set.
            if (noClassDialogMap.isEmpty()) {
                return;
            }
            // The map holds the dialog and its two controls under fixed keys, and they are read
            // before the dialog is shown.
            NoClassDialog dialog = (NoClassDialog) noClassDialogMap.get("dialog");
            Button mAddCalss = (Button) noClassDialogMap.get("mAddCalss");
            ImageView mCloseDialog = (ImageView) noClassDialogMap.get("mCloseDialog");

            dialog.show();
            //加入班级
            mAddCalss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the join-class screen with false and dismisses the dialog through
                    // DialogTools, not through the local reference.
                    ActivityLauncher.startJoinGradleAC(MainActivity.this, false);
                    DialogTools.disShowNoClassDialog();
                }
            });
            //关闭弹窗
            mCloseDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SharedPreferencesUtils.setBooleanPreferences("state", "isFirstOpen", false);
                    DialogTools.disShowNoClassDialog();
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        SharedPreferencesUtils.setBooleanPreferences("state", "isFirstOpen", false);
                        DialogTools.disShowNoClassDialog();
                    }
                    // Returning false lets the dialog's own back-key handling run after the flag
                    // is cleared.
                    return false;
                }
            });
        }
    }


    private void initGuideTipDialog() {
        // The guide chain runs the steps in order: step 1 opens step 2, step 2 opens step 3, and
        // skipping at any step ends the chain.
        showGuideDialog1();
    }


    private void showGuideDialog1() {
        // Each step asks DialogTools for the guide dialog again and reads a different image view
        // from the map: ivMainPer here, then ivMainHk, then ivMainErr.
        Map<String, Object> guideTipDialog = DialogTools.showGuideTipDialog(this);
        final GuideTipDialog dialog = (GuideTipDialog) guideTipDialog.get("dialog");
        ImageView mBntIvIkonw = (ImageView) guideTipDialog.get("mIvIkonw");
        final TextView mTipSkip = (TextView) guideTipDialog.get("mTipSkip");
        final ImageView ivMainPer = (ImageView) guideTipDialog.get("ivMainPer");

        //关闭弹窗
        mTipSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because getData skips the class list on the first run, skipping the guide is
                // where that first class-list request is made. It uses the connection built by the
                // onResume that follows onCreate.
                connect.getClassList();
                DialogTools.disGuideTipDialog();
            }
        });
        // The guide image is set before the dialog is shown; each step sets its own image the same
        // way.
        mBntIvIkonw.setImageResource(R.drawable.guide_per_main);
        dialog.show();
        ivMainPer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showGuideDialog2();
            }
        });
    }


    private void showGuideDialog2() {
        Map<String, Object> guideTipDialog = DialogTools.showGuideTipDialog(this);
        final GuideTipDialog dialog = (GuideTipDialog) guideTipDialog.get("dialog");
        ImageView mBntIvIkonw = (ImageView) guideTipDialog.get("mIvIkonw");
        final TextView mTipSkip = (TextView) guideTipDialog.get("mTipSkip");
        final ImageView ivMainHk = (ImageView) guideTipDialog.get("ivMainHk");

        // Step 2 shows its image, then tapping ivMainHk moves on to step 3.
        mBntIvIkonw.setImageResource(R.drawable.guide_hk_main);
        dialog.show();
        //下一步
        ivMainHk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showGuideDialog3();
            }


        });

        //关闭弹窗
        mTipSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect.getClassList();
                DialogTools.disGuideTipDialog();
            }
        });
    }


    private void showGuideDialog3() {
        Map<String, Object> guideTipDialog = DialogTools.showGuideTipDialog(this);
        final GuideTipDialog dialog = (GuideTipDialog) guideTipDialog.get("dialog");
        final ImageView mBntIvIkonw = (ImageView) guideTipDialog.get("mIvIkonw");
        ImageView ivMainErr = (ImageView) guideTipDialog.get("ivMainErr");
        final TextView mTipSkip = (TextView) guideTipDialog.get("mTipSkip");

        //关闭弹窗
        mTipSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect.getClassList();
                DialogTools.disGuideTipDialog();
            }
        });
        // Step 3 is the last; both skipping and tapping ivMainErr end the chain the same way, by
        // requesting the class list and dismissing the dialog.
        mBntIvIkonw.setImageResource(R.drawable.guide_err_main);
        dialog.show();
        ivMainErr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing the guide triggers the same first class-list request as skipping it,
                // so home info loads whichever way the guide ends.
                connect.getClassList();
                DialogTools.disGuideTipDialog();
            }
        });
    }


}
