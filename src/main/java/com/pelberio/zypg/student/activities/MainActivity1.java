/*
 * Builds the student home screen: three large subject tiles, a grid of the remaining subjects, a
 * message badge, shortcut buttons, a pull-to-refresh control and first-run guide dialogs. Each
 * onResume runs getData, which creates a fresh OkHttpConnect whose replies come back to
 * MainConnect. A class-list success, or a "no class" failure, posts GETHOEMINFO to mHandler, which
 * requests home info. The home-info reply is merged with placeholders for missing subjects,
 * sorted, copied into mPreDatas for the tiles, and trimmed of its first three entries to feed the
 * grid adapter. The guide dialogs and refresh listener reuse the same connect and getData path.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MainActivity1 extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced on every getData call, so each callback and guide-dialog button uses the connection
     * made by the latest onResume or refresh. The guide dialogs are shown in onCreate, but
     * onResume assigns this field before the user can tap them.
     */
    private OkHttpConnect connect;
    private static final int GETHOEMINFO = 1;
    private PullScrollView main_psv;
    private ImageView mMainPrBar;
    private TextView mTvRefresh;
    private LinearLayout btn_studyfx;
    private LinearLayout ll_return;
    private TextView notiNum;
    private ImageButton im_person;
    private FrameLayout fl_right;
    private ImageView im_msg;
    private TextView mTitle;
    private ImageView mToScan;
    private LinearLayout mWork_record;
    private LinearLayout mErrCu;
    private LinearLayout mLl_first_subject;
    private LinearLayout mLl_two_subject;
    private LinearLayout mLl_three_subject;
    private TextView tv_first_subject_name;
    private TextView tv_two_subject_name;
    private TextView tv_three_subject_name;
    private TextView tv_chinese;
    private TextView tv_math;
    private TextView tv_english;
    private TextView tv_physics;
    private TextView tv_chemistry;
    private TextView tv_biology;
    private TextView tv_politics;
    private TextView tv_history;
    private TextView tv_geography;
    private TextView tv_science;
    /**
     * Starts as an empty MainInfo and is replaced by each home-info reply; the grid adapter reads
     * its data list, which after a reply holds only the subjects beyond the first three.
     */
    private MainInfo info;
    private GridView mGv_subject_other;
    /**
     * Built when the activity is constructed, so tapping a tile before any reply uses the first
     * three placeholders: chinese, math and english.
     */
    private List<MainInfo.DataBean> mPreDatas = getEmptyData();

    /**
     * Defers the home-info request to a later pass of the main looper, out of the callback that
     * reported the class list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETHOEMINFO:
                    connect.getHomeInfo();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Assigned to this in init; used for resources and dip conversion in the adapter and in
     * MainConnect.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        listener();
        // Marks the session as logged in for other parts of the app before the first-run check
        // below.
        MyApplication.isLogin = true;
        //第一次打开主页面进入，弹出引导页
        boolean firstRun = SharedPreferencesUtils.getBooleanPreferences("user", "firstMainRun", true);
        if (firstRun) {
            // The flag is cleared before the guide is shown, so the guide appears on the first
            // open of this screen only, even if it is closed partway.
            SharedPreferencesUtils.setBooleanPreferences("user", "firstMainRun", false);
            initGuideTipDialog();
        }
        // Closes any open web-view screens left from an earlier session once home is shown.
        ActivityUtil.exitAllWebViewActivity();
    }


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
        // The refresh animation and messages run on fixed delays, not on the network reply. The
        // icon spins for 1000 ms, "success" text shows at 1000 ms, the pull view closes at 1500 ms
        // and the text resets at 2000 ms, ready for the next pull.
        main_psv.setOnRefreshListener(new PullScrollView.onRefreshListener() {
            @Override
            public void refresh() {
                getData();
                //当刷新时， 设置动画并执行
                ObjectAnimator animation = ObjectAnimator.ofFloat(mMainPrBar, "rotation", 0f, 360f).setDuration(1000);
                animation.setInterpolator(new LinearInterpolator());
                animation.start();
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
        getData();
    }

    private void getData() {
        // A new connection per call; its MainConnect callbacks drive the rest of the load chain.
        connect = new OkHttpConnect(this, new MainConnect());
        boolean isFirstShowAddClass = SharedPreferencesUtils.getBooleanPreferences("user", "isFirstShowAddClass", true);
        // The first call after install only clears the flag and skips the class list, so no home
        // info is requested from here on that run. On first open the guide dialog's skip or finish
        // button requests the class list instead.
        if (isFirstShowAddClass) {
            SharedPreferencesUtils.setBooleanPreferences("user", "isFirstShowAddClass", false);
        } else {
            // 如果没有班级就弹出
            //获取班级信息
            connect.getClassList();
        }
        // 获取消息推送
        connect.getPushInfo();
        // The badge is hidden until the push-info reply decides whether unread messages exist.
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
        // The left title button is reused as the personal-centre entry, so its icon is replaced
        // here.
        im_person.setBackgroundResource(R.drawable.icon_personage_main);
        fl_right = (FrameLayout) findViewById(R.id.fl_right);
        im_msg = (ImageView) findViewById(R.id.ivtitle_message);
        im_msg.setVisibility(View.VISIBLE);
        im_msg.setBackgroundResource(R.drawable.main_message_icon);
        mToScan = (ImageView) findViewById(R.id.iv_to_scan);
        mWork_record = (LinearLayout) findViewById(R.id.ly_work_record);
        mErrCu = (LinearLayout) findViewById(R.id.ly_errcu);
        mTitle = (TextView) findViewById(R.id.tv_use_title2);
        mTitle.setText(getString(R.string.activity_home_values));

        // Placeholder until the first home-info reply assigns the parsed response.
        info = new MainInfo();

        mLl_first_subject = (LinearLayout) findViewById(R.id.ll_first_subject);
        mLl_two_subject = (LinearLayout) findViewById(R.id.ll_two_subject);
        mLl_three_subject = (LinearLayout) findViewById(R.id.ll_three_subject);
        tv_first_subject_name = (TextView) findViewById(R.id.tv_first_subject_name);
        tv_two_subject_name = (TextView) findViewById(R.id.tv_two_subject_name);
        tv_three_subject_name = (TextView) findViewById(R.id.tv_three_subject_name);
        tv_chinese = (TextView) findViewById(R.id.tv_chinese);
        tv_math = (TextView) findViewById(R.id.tv_math);
        tv_english = (TextView) findViewById(R.id.tv_english);
        mGv_subject_other = (GridView) findViewById(R.id.gv_subject_other);
        // The senior-class section in the layout is always hidden on this screen.
        findViewById(R.id.ly_senior_class).setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_scan://扫一扫
                //如果是第一次扫描，进入引导页，否则直接进入二维码界面
                boolean firstEntryScanActivity = SharedPreferencesUtils.getBooleanPreferences("isfirst", "firstscan", true);
                // The flag is only read here; when it is still true the scan guide opens instead
                // of the capture screen.
                if (firstEntryScanActivity) {
                    startActivity(new Intent(this, GuideCaptureAc.class));

                } else {
                    ActivityLauncher.startCapture(this);
                }
                break;
            case R.id.ly_work_record:// 作业记录
                // Clears the scan marker before the homework record opens, then stores "chinese"
                // under codeCode so the web page opens on that subject.
                MyApplication.iscan = false;
                SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "codeCode",
                        "chinese");// 第一个作业进入页面时显示语文下的作业
                ActivityLauncher.startContextWebView(this, "作业记录", "hw_record", false, 0, null);
                break;
            case R.id.ly_errcu:// 分学科错题库
                SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "codeCode",
                        "chinese");// 第一个错题进入页面时显示语文下的错题
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;
            case R.id.ly_studyfx:// 学习分析
                Intent intent = new Intent(this, StudyFXActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_first_subject:
                // The three large tiles read indices 0 to 2 of mPreDatas, the sorted list kept
                // before the grid entries were split off. That list always holds at least ten
                // entries, so these indices exist.
                SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "codeCode",
                        mPreDatas.get(0).getSubjectId());
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;
            case R.id.ll_two_subject:
                SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "codeCode",
                        mPreDatas.get(1).getSubjectId());
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;
            case R.id.ll_three_subject:
                SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "codeCode",
                        mPreDatas.get(2).getSubjectId());
                ActivityLauncher.startContextWebView(this, "错题库", "wr_hw_record", false, 0, null);
                break;
            case R.id.fl_right:
            case R.id.ivtitle_message:
                Intent it = new Intent(this, NoticeActivity.class);
                // Both the message icon and its frame open the notice list. The extra jpush set to
                // 1 is passed along to that screen.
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
     * 在主页显示错题数量，前 textLength 个字符使用指定大小和颜色
     */
    public Spannable TextStyle(String string, int color, int size, int textLength) {
        // Styles characters from 0 up to textLength, so textLength must not exceed the string's
        // length. For "12/40" with textLength 2, only "12" gets the size and colour, and "/40"
        // stays plain.
        Spannable span = new SpannableString(string);
        // 字体大小
        span.setSpan(new AbsoluteSizeSpan(size), 0, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 前景颜色
        span.setSpan(new ForegroundColorSpan(color), 0, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //直接退出应用
                ActivityUtil.exitApplication(this);
                SharedPreferencesUtils.setBooleanPreferences("state", "isFirstOpen", true);
                break;
        }
        // Back is handled here; every other key goes on to the default handling (volume and the
        // like).
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 得到所有科目的空数据
     *
     * @return
     */
    private List<MainInfo.DataBean> getEmptyData() {
        // Ten placeholders, one for each subject id that getOtherSubject checks, with the id
        // "polity" spelled as here. Every call returns a new list, so callers can remove entries
        // freely.
        List<MainInfo.DataBean> dataBeans = new ArrayList<>(10);
        dataBeans.add(new MainInfo.DataBean("0", "语文", "0", "chinese"));
        dataBeans.add(new MainInfo.DataBean("0", "数学", "0", "math"));
        dataBeans.add(new MainInfo.DataBean("0", "英语", "0", "english"));
        dataBeans.add(new MainInfo.DataBean("0", "物理", "0", "physics"));
        dataBeans.add(new MainInfo.DataBean("0", "化学", "0", "chemistry"));
        dataBeans.add(new MainInfo.DataBean("0", "生物", "0", "biology"));
        dataBeans.add(new MainInfo.DataBean("0", "政治", "0", "polity"));
        dataBeans.add(new MainInfo.DataBean("0", "历史", "0", "history"));
        dataBeans.add(new MainInfo.DataBean("0", "地理", "0", "geography"));
        dataBeans.add(new MainInfo.DataBean("0", "科学", "0", "science"));
        return dataBeans;
    }

    /**
     * 返回的科目数据，加上返回数据中缺少的科目的空数据
     *
     * @return
     */
    private List<MainInfo.DataBean> getOtherSubject() {
        // The server's entries come first, whatever their ids. Each of the ten known ids found
        // among them removes its placeholder. Duplicate ids remove nothing more, and unknown ids
        // are kept but remove nothing.
        List<MainInfo.DataBean> otherSubjects = new ArrayList<>();
        List<MainInfo.DataBean> emptyData = getEmptyData();
        //添加返回的全部数据
        otherSubjects.addAll(info.getData());
        // Worked example: the server returns math and physics. Math and physics each remove their
        // placeholder, and the result is those two followed by the eight remaining placeholders.
        // So every known id appears at least once, and the list always has at least ten entries.
        for (int i = 0; i < otherSubjects.size(); i++) {
            if ("chinese".equals(otherSubjects.get(i).getSubjectId())) {
                for (int j = 0; j < emptyData.size(); j++) {
                    if (emptyData.get(j).getSubjectId().equals("chinese")) {
                        emptyData.remove(j);
                    }
                }

            } else if ("math".equals(otherSubjects.get(i).getSubjectId())) {
                for (int j = 0; j < emptyData.size(); j++) {
                    if (emptyData.get(j).getSubjectId().equals("math")) {
                        emptyData.remove(j);
                    }
                }
            } else if ("english".equals(otherSubjects.get(i).getSubjectId())) {
                for (int j = 0; j < emptyData.size(); j++) {
                    if (emptyData.get(j).getSubjectId().equals("english")) {
                        emptyData.remove(j);
                    }
                }
            } else if ("physics".equals(otherSubjects.get(i).getSubjectId())) {
                for (int j = 0; j < emptyData.size(); j++) {
                    if (emptyData.get(j).getSubjectId().equals("physics")) {
                        emptyData.remove(j);
                    }
                }
            } else if ("chemistry".equals(otherSubjects.get(i).getSubjectId())) {
                for (int j = 0; j < emptyData.size(); j++) {
                    if (emptyData.get(j).getSubjectId().equals("chemistry")) {
                        emptyData.remove(j);
                    }
                }
            } else if ("biology".equals(otherSubjects.get(i).getSubjectId())) {
                for (int j = 0; j < emptyData.size(); j++) {
                    if (emptyData.get(j).getSubjectId().equals("biology")) {
                        emptyData.remove(j);
                    }
                }
            } else if ("polity".equals(otherSubjects.get(i).getSubjectId())) {
                for (int j = 0; j < emptyData.size(); j++) {
                    if (emptyData.get(j).getSubjectId().equals("polity")) {
                        emptyData.remove(j);
                    }
                }
            } else if ("history".equals(otherSubjects.get(i).getSubjectId())) {
                for (int j = 0; j < emptyData.size(); j++) {
                    if (emptyData.get(j).getSubjectId().equals("history")) {
                        emptyData.remove(j);
                    }
                }
            } else if ("geography".equals(otherSubjects.get(i).getSubjectId())) {
                for (int j = 0; j < emptyData.size(); j++) {
                    if (emptyData.get(j).getSubjectId().equals("geography")) {
                        emptyData.remove(j);
                    }
                }
            } else if ("science".equals(otherSubjects.get(i).getSubjectId())) {
                for (int j = 0; j < emptyData.size(); j++) {
                    if (emptyData.get(j).getSubjectId().equals("science")) {
                        emptyData.remove(j);
                    }
                }
            }
        }
        // The leftover placeholders stand for subjects the server did not report, so every subject
        // tile or grid cell still has an entry to show.
        otherSubjects.addAll(emptyData);
        return otherSubjects;
    }

    /**
     * 没有班级的时候弹出对话框
     */
    private void initNoClassDialog() {
        // The dialog shows only while isFirstOpen is true. The close button and back key clear it;
        // adding a class does not, and back on the home screen sets it again.
        boolean isFirstOpen = SharedPreferencesUtils.getBooleanPreferences("state", "isFirstOpen", true);
        if (isFirstOpen) {
            Map<String, Object> map = DialogTools.showNoClassDialog(this);
            NoClassDialog dialog = (NoClassDialog) map.get("dialog");
            Button mAddCalss = (Button) map.get("mAddCalss");
            ImageView mCloseDialog = (ImageView) map.get("mCloseDialog");
            dialog.show();
            mAddCalss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the join-class screen and closes the dialog. The flag stays true, so
                    // the dialog can show again while the user still has no class.
                    ActivityLauncher.startJoinGradleAC(MainActivity1.this, false);
                    DialogTools.disShowNoClassDialog();
                }
            });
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
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            SharedPreferencesUtils.setBooleanPreferences("state", "isFirstOpen", false);
                            DialogTools.disShowNoClassDialog();
                            break;
                    }
                    // Returning false lets the dialog's normal back handling run after the flag is
                    // cleared.
                    return false;
                }
            });
        }
    }


    /*------------------------------------------------新用户引导页，显示相关---------------------------------------*/
    private void initGuideTipDialog() {
        // The three guide steps chain through their image buttons: step one opens step two, step
        // two opens step three, and step three ends the guide.
        showGuideDialog1();
    }

    private void showGuideDialog1() {
        // Each step builds a new guide dialog and takes its views from the returned map by key.
        // The central image is swapped per step.
        final Map<String, Object> map = DialogTools.showGuideTipDialog(this);
        GuideTipDialog dialog = (GuideTipDialog) map.get("dialog");
        ImageView mBntIvIkonw = (ImageView) map.get("mIvIkonw");
        TextView mTipSkip = (TextView) map.get("mTipSkip");
        ImageView ivMainPer = (ImageView) map.get("ivMainPer");
        mTipSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping on any step, or finishing on the third, requests the class list and so
                // leads on to home info.
                connect.getClassList();
                DialogTools.disGuideTipDialog();
            }
        });
        mBntIvIkonw.setImageResource(R.drawable.guide_per_main);
        dialog.show();
        ivMainPer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on to the second step without closing this one here; closing is left to
                // DialogTools.
                showGuideDialog2();
            }
        });
    }

    private void showGuideDialog2() {
        final Map<String, Object> map = DialogTools.showGuideTipDialog(this);
        GuideTipDialog dialog = (GuideTipDialog) map.get("dialog");
        ImageView mBntIvIkonw = (ImageView) map.get("mIvIkonw");
        TextView mTipSkip = (TextView) map.get("mTipSkip");
        ImageView ivMainHk = (ImageView) map.get("ivMainHk");
        mBntIvIkonw.setImageResource(R.drawable.guide_hk_main);
        dialog.show();
        ivMainHk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuideDialog3();
            }
        });
        mTipSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping ends the guide the same way as the other steps: it requests the class
                // list and dismisses the dialog.
                connect.getClassList();
                DialogTools.disGuideTipDialog();
            }
        });
    }

    private void showGuideDialog3() {
        final Map<String, Object> map = DialogTools.showGuideTipDialog(this);
        GuideTipDialog dialog = (GuideTipDialog) map.get("dialog");
        ImageView mBntIvIkonw = (ImageView) map.get("mIvIkonw");
        ImageView ivMainErr = (ImageView) map.get("ivMainErr");
        TextView mTipSkip = (TextView) map.get("mTipSkip");
        mTipSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect.getClassList();
                DialogTools.disGuideTipDialog();
            }
        });
        mBntIvIkonw.setImageResource(R.drawable.guide_err_main);
        dialog.show();
        ivMainErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the last step does the same as skipping: it starts the class-list
                // request that leads to home info.
                connect.getClassList();
                DialogTools.disGuideTipDialog();
            }
        });
    }


    /**
     * Grid adapter for the subjects after the first three. It is given info.getData() itself, so
     * at setup datas and info.getData() are the same list.
     */
    private class GvOtherSubAdapter extends BaseAdapter {

        private List<MainInfo.DataBean> datas;

        public GvOtherSubAdapter(List<MainInfo.DataBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid rather than failing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are recycled: a new cell is inflated only when none is passed in, and its
            // child views are kept in a ViewHolder tag for reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(MainActivity1.this)
                        .inflate(R.layout.item_gv_other_subject, null);
                viewHolder.other_subject_name = (TextView) convertView
                        .findViewById(R.id.item_other_subject_name);
                viewHolder.other_subject_err = (TextView) convertView
                        .findViewById(R.id.item_other_subject_err);
                viewHolder.item_divider = convertView.findViewById(R.id.item_divider);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.other_subject_name.setText(datas.get(position).getSubjectName());
            // Shows "errors/total"; the error part is enlarged and coloured with a length taken
            // from the same entry in info.getData().
            String errCount = datas.get(position).getErrQuesCounts() + "/"
                    + datas.get(position).getQuesCounts();
            viewHolder.other_subject_err.setText(TextStyle(errCount,
                    context.getResources().getColor(R.color.app_color_28C79A),
                    OtherUtil.dip2px(context, 18),
                    info.getData().get(position).getErrQuesCounts().length()));
            // The divider is hidden on every third cell and on the last one. With seven entries,
            // positions 2, 5 and 6 have no divider.
            if ((position + 1) % 3 == 0 || position == info.getData().size() - 1) {
                viewHolder.item_divider.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.item_divider.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Holds the cell's looked-up child views so recycled cells skip findViewById.
         */
        class ViewHolder {
            TextView other_subject_name;
            TextView other_subject_err;
            View item_divider;
        }

    }

    class MainConnect extends SimpleConnectImpl {
        @Override
        public void success(Object... success) {
            super.success(success);
            // success[0] holds the request's URL constant, which selects the branch. For home
            // info, success[1] is the parsed MainInfo.
            if (success[0].equals(UrlConstans.GET_PUSH_INFO)) {
                // The badge shows only when the local database has unread messages with a count
                // above zero; in every other case it stays hidden.
                if (SQLiteUtils.getInstance().isExistNotRead()) {
                    int oldCount = SQLiteUtils.getInstance().getNotReadMessageCount();
                    if (oldCount > 0) {
                        notiNum.setVisibility(View.VISIBLE);
                    } else {
                        notiNum.setVisibility(View.GONE);
                    }
                } else {
                    notiNum.setVisibility(View.GONE);
                }
            } else if (success[0].equals(UrlConstans.GETCLASSLIST)) {
                //获取主页信息
                mHandler.sendEmptyMessage(GETHOEMINFO);
            } else if (success[0].equals(UrlConstans.GETHOMEINFO)) {
                // Replaces the whole model; the steps below rewrite its data list in place.
                info = (MainInfo) success[1];
                //重新组装数据，处理数据
                List<MainInfo.DataBean> otherSubject = getOtherSubject();
                // Clear and addAll keep the same list object, which the grid adapter and the
                // item-click listener then share.
                info.getData().clear();
                info.getData().addAll(otherSubject);
                // The ordering comes from DataBean's own comparison; the first three entries after
                // sorting become the large tiles.
                Collections.sort(info.getData());
                // A full copy is taken before the first three entries are removed below. The three
                // large tiles index into this copy with 0, 1 and 2, while the grid uses the
                // trimmed list. Before the first reply mPreDatas holds the empty subjects, whose
                // first three are the layout's tiles.
                mPreDatas = new ArrayList<>();
                mPreDatas.addAll(info.getData());
                Log.e("ContentValues", "success====: " + info.getData().toString());
                // The list holds at least ten entries at this point, so indices 0 to 2 are
                // present. Each tile shows "errors/total" with the error count styled.
                String chineseyErrCount = info.getData().get(0).getErrQuesCounts() + "/"
                        + info.getData().get(0).getQuesCounts();
                tv_chinese.setText(TextStyle(chineseyErrCount,
                        context.getResources().getColor(R.color.app_color_28C79A),
                        OtherUtil.dip2px(context, 18),
                        info.getData().get(0).getErrQuesCounts().length()));
                tv_first_subject_name.setText(info.getData().get(0).getSubjectName());
                String mathErrCount = info.getData().get(1).getErrQuesCounts() + "/"
                        + info.getData().get(1).getQuesCounts();
                tv_math.setText(TextStyle(mathErrCount,
                        context.getResources().getColor(R.color.app_color_28C79A),
                        OtherUtil.dip2px(context, 18),
                        info.getData().get(1).getErrQuesCounts().length()));
                tv_two_subject_name.setText(info.getData().get(1).getSubjectName());
                String englisErrCount = info.getData().get(2).getErrQuesCounts() + "/"
                        + info.getData().get(2).getQuesCounts();
                tv_english.setText(TextStyle(englisErrCount,
                        context.getResources().getColor(R.color.app_color_28C79A),
                        OtherUtil.dip2px(context, 18),
                        info.getData().get(2).getErrQuesCounts().length()));
                tv_three_subject_name.setText(info.getData().get(2).getSubjectName());
                //删除前三个科目，其余科目显示在网格中
                info.getData().remove(0);
                info.getData().remove(0);
                info.getData().remove(0);
                Log.e("ContentValues", "success-----: " + info.getData().toString());
                // A new adapter and click listener are set on every home-info reply, replacing the
                // previous ones.
                mGv_subject_other.setAdapter(new GvOtherSubAdapter(info.getData()));
                mGv_subject_other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Grid position p maps to info.getData().get(p), the same trimmed list the
                        // adapter shows. The chosen subject id is stored before the error-book
                        // page opens.
                        SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "codeCode",
                                info.getData().get(position).getSubjectId());
                        ActivityLauncher.startContextWebView(
                                MainActivity1.this, "错题库", "wr_hw_record", false, 0, null);
                    }
                });
            }
        }

        @Override
        public void failure(Object... failure) {
            super.failure(failure);
            // failure[0] names the request. Only class-list failures are acted on here; the
            // superclass handles the rest first.
            if (UrlConstans.GETCLASSLIST.equals(failure[0])) {
                // Only the "no class" failure is handled. It shows the no-class dialog and still
                // requests home info, so the tiles fill from server data or placeholders. Any
                // other failure, or one that reached no server and carries no message, leaves
                // the page unchanged.
                if (failure.length > 1 && failure[1].toString().contains("不存在班级")) {
                    // Shows the join-class prompt, and home info is still requested, so the tiles
                    // fill without a class.
                    initNoClassDialog();
                    mHandler.sendEmptyMessage(GETHOEMINFO);
                }
            }
        }
    }
}
