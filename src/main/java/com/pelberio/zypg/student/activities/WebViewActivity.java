/*
 * Shows one local HTML page from the app's assets in a WebView, picked by the "html" intent extra,
 * or a fixed graded-answer page when the "jObject" extra carries an "aa" key. onCreate runs init,
 * then listener, then displayByParam. That order matters because the later steps use the views
 * that init looks up. displayByParam also adds page-specific extras: a photo button, a
 * hold-to-show course popup, and a one-time two-step guide. openErrorWindow saves a failed request
 * so the retry button can resend it. Back handling reads and clears the shared static flag
 * MyApplication.iscan.
 */
package com.pelberio.zypg.student.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.utils.ActivityUtil;
import com.pelberio.zypg.student.utils.DialogTools;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.view.GuideTipDialog;
import com.pelberio.zypg.student.webuils.ScriptAndStorage;
import com.pelberio.zypg.student.webview.CustomChromeClient;
import com.pelberio.zypg.student.webview.HostJsScope;
import com.pelberio.zypg.student.webview.JsCallback;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView加载HTML页面,并回调与之对应的方法类
 **/
@SuppressLint({"JavascriptInterface", "NewApi"})
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    // 标题
    private RelativeLayout mTitleApp;
    private ImageButton mReturnUse;
    private TextView mTitleUse;
    private String mTitle;
    private WebView mHtmlContext;
    private String name;
    private String uri;
    private Boolean hasNav;
    private Button mUploadAnew;
    private LinearLayout mErrorLayout;
    // These five fields hold the arguments of the last failed request passed to openErrorWindow.
    // They stay null or false until that method is called, and the retry button reuses them
    // unchanged.
    private Context htmlcontext;
    private String reurl;
    private JSONObject data;
    private boolean dialogFlg;
    private JsCallback callback;
    // Set from the "aa" value of the jObject extra. Any non-null value makes displayByParam load
    // ques_modified.html instead of the page named by the html extra.
    private String flg;
    private boolean ishw = true;
    private ImageView iv_right_icon_centre;
    // Rebuilt on each press in showPopupWindow and dismissed by the release in the same touch
    // listener.
    private PopupWindow mPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_context);

        // init must run first, because listener and displayByParam dereference the view fields it
        // assigns.
        init();
        listener();
        displayByParam();
    }

    private void init() {

        mTitleApp = (RelativeLayout) findViewById(R.id.rl_app_title);
        mReturnUse = (ImageButton) findViewById(R.id.ib_use_return);
        iv_right_icon_centre = (ImageView) findViewById(R.id.iv_right_icon_centre);
        mReturnUse.setVisibility(View.VISIBLE);
        mTitleUse = (TextView) findViewById(R.id.tv_use_title);
        mHtmlContext = (WebView) findViewById(R.id.wv_context_html);
        mUploadAnew = (Button) findViewById(R.id.b_anew_upload);
        mErrorLayout = (LinearLayout) findViewById(R.id.layout_error);
    }

    private void listener() {
        mReturnUse.setOnClickListener(this);
        mUploadAnew.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For the wrQues_Sci page the WebView reloads each time the activity returns to the
        // foreground. This includes the first onResume right after onCreate has already called
        // loadUrl.
        if ("wrQues_Sci".equals(getIntent().getStringExtra("html"))){
            mHtmlContext.reload();
        }
        // Forwards the activity lifecycle to the WebView; onPause below does the same in the other
        // direction.
        mHtmlContext.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHtmlContext.onPause();
    }

    /**
     * 根据传过来的参数显示
     **/
    public void displayByParam() {
        Intent data = getIntent();
        // 标题
        mTitle = data.getStringExtra("title");
        // Registers this activity with ActivityUtil keyed by its html name. YiPiActivity later
        // passes such names, like chapterList or scanChapterList, to
        // ActivityUtil.exitAssignWebViewActivity.
        ActivityUtil.addOpenWebViewActivity(this, getIntent().getStringExtra("html"));
        Log.d(">>>>>>>", getIntent().getStringExtra("html"));
        // The title bar is shown only when the title extra is not vacant according to
        // OtherUtil.isVacancy; otherwise the whole bar is removed from layout.
        if (!OtherUtil.isVacancy(mTitle)) {
            mTitleApp.setVisibility(View.VISIBLE);
            mTitleUse.setText(mTitle);
        } else {
            mTitleApp.setVisibility(View.GONE);
        }
        // On questionsAnswerInfo the back button is hidden and a photo icon appears instead. The
        // outline and course ids are read from preferences at tap time, not at setup, so values
        // stored later are still picked up.
        if ("questionsAnswerInfo".equals(getIntent().getStringExtra("html"))) {
            mReturnUse.setVisibility(View.INVISIBLE);
            iv_right_icon_centre.setVisibility(View.VISIBLE);
            iv_right_icon_centre.setImageResource(R.drawable.icon_photo);
            iv_right_icon_centre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String outlineId = SharedPreferencesUtils
                            .getStringPreferences(VariableTools.HTML_VALUE, "outlineDetailId");
                    String courseId = SharedPreferencesUtils
                            .getStringPreferences(VariableTools.HTML_VALUE, "courseId");
                    ActivityLauncher.startShowAnswerPictures(
                            WebViewActivity.this, outlineId, courseId);
                }
            });
        }
        if (MyApplication.iscan && "questions".equals(getIntent().getStringExtra("html"))){
            iv_right_icon_centre.setVisibility(View.VISIBLE);
            iv_right_icon_centre.setImageResource(R.drawable.icon_biaoti_xinxi);
            // Press shows the popup and release dismisses it. Returning true consumes every event,
            // so the ACTION_UP after the ACTION_DOWN still reaches this listener.
            iv_right_icon_centre.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            showPopupWindow();
                            break;

                        case MotionEvent.ACTION_UP:
                            mPopWindow.dismiss();
                            break;
                    }
                    return true;
                }
            });
        }
        // The flag defaults to true and is written false before the guide opens, so the guide
        // appears only the first time wrQues_Sci is shown.
        if ("wrQues_Sci".equals(getIntent().getStringExtra("html"))
                && SharedPreferencesUtils.getBooleanPreferences("user","firstWrQuesRun", true)){
            SharedPreferencesUtils.setBooleanPreferences("user", "firstWrQuesRun", false);
            initGuideTipDialog();
        }

        // If the JSON fails to parse or lacks "aa", the JSONException is caught, flg stays null,
        // and the title bar keeps the state chosen above. On success the bar is forced visible
        // with the fixed graded title.
        String jsonObject = getIntent().getStringExtra("jObject");
        if(jsonObject != null) {
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(jsonObject.toString());
                flg = (String) jObject.get("aa");
                mTitleApp.setVisibility(View.VISIBLE);
                mTitleUse.setText("已批改");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        hasNav = data.getBooleanExtra("hasNav", false);
        name = data.getStringExtra("html");
        if(flg!=null){
            uri = "file:///android_asset/html/" + "ques_modified.html";
        }else {
            uri = "file:///android_asset/html/" + name + ".html";
        }
        // All settings and the chrome client are applied before loadUrl, so the page starts with
        // JavaScript, DOM storage and the HostJsScope bridge in place.
        ScriptAndStorage.webSet(mHtmlContext, this);
        mHtmlContext.getSettings().setJavaScriptEnabled(true);
        mHtmlContext.getSettings().setDomStorageEnabled(true);// 打开本地DOM存储
        mHtmlContext.setWebChromeClient(new CustomChromeClient("Activity", HostJsScope.class));
        mHtmlContext.loadUrl(uri);

        Log.d(">>>>name>>>>>", ">>>name>>>>>" + name);

        Logger.i("加载新页面webview--->>>\nuri:" + uri + "\ntitle:" + data.getStringExtra("title") + "\n"
                + "hasNav:" + hasNav);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // While MyApplication.iscan is set, a tap only clears the flag and the activity stays
            // open; a tap with the flag clear finishes it.
            case R.id.ib_use_return:
                if (MyApplication.iscan) {
                    MyApplication.iscan = false;
                } else if (MyApplication.iscan && name.equals("scanChapterList")) {
                    MyApplication.iscan = false;
                } else {
                    finish();
                }
                break;
            case R.id.b_anew_upload:
                // Resends the request saved by openErrorWindow with the same context, URL, body,
                // dialog flag and callback.
                OkHttpConnect.requestPost(htmlcontext, reurl, data, dialogFlg, callback);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is switched to a blank page and emptied of child views before destroy.
        // MyApplication.iswbe is cleared before the superclass teardown.
        mHtmlContext.loadUrl("about:blank");
        mHtmlContext.removeAllViews();
        mHtmlContext.destroy();
        MyApplication.iswbe = false;

        super.onDestroy();
    }

    /**
     * 打开与服务器连接失败窗口
     **/
    public void openErrorWindow(Context htmlcontext, String reurl, JSONObject data, boolean dialogFlg, JsCallback callback) {
        // Called with the arguments of a request that could not reach the server; they are kept
        // for the retry button while the error layout replaces the WebView.
        this.htmlcontext = htmlcontext;
        this.reurl = reurl;
        this.data = data;
        this.dialogFlg = dialogFlg;
        this.callback = callback;
        mHtmlContext.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭与服务器连接失败窗口
     **/
    public void closeErrorWindow() {
        // Reverses openErrorWindow's visibility swap; the saved retry arguments are left in place.
        mErrorLayout.setVisibility(View.GONE);
        mHtmlContext.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns true once handled, except on questionsAnswerInfo, where false is
        // returned so the key is left unconsumed. While iscan is set elsewhere, back clears the
        // flag and finishes; otherwise it just finishes. Other keys go to the superclass.
        boolean status = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (MyApplication.iscan && "questionsAnswerInfo".equals(getIntent().getStringExtra("html"))){
                // 不消费返回键
                return false;
            }else if (MyApplication.iscan) {
                MyApplication.iscan = false;
                finish();
            }else if ("questionsAnswerInfo".equals(getIntent().getStringExtra("html"))){
                // 不消费返回键
                return false;
            }
            else if (MyApplication.iscan && name.equals("scanChapterList")) {
                MyApplication.iscan = false;
            }
            else {
                finish();
            }
            status = true;
        } else {
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }

    // The guide is a chain: step one opens step two, and either step's skip text closes it through
    // DialogTools.disGuideTipDialog.
    private void initGuideTipDialog() {
        showGuideDialog1();
    }

    private void showGuideDialog1() {
        // DialogTools returns the dialog and its views in a map under the keys read below; the
        // casts rely on those keys holding those types.
        Map map = DialogTools.showGuideTipDialog(this);
        final GuideTipDialog dialog = (GuideTipDialog) map.get("dialog");
        ImageView mBntIvIkonw = (ImageView) map.get("mIvIkonw");
        ImageView ivErrOne = (ImageView) map.get("ivErrOne");
        TextView mTipSkip = (TextView) map.get("mTipSkip");

        mTipSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTools.disGuideTipDialog();
            }
        });

        mBntIvIkonw.setImageResource(R.drawable.guide_err_1);
        dialog.show();
        ivErrOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advancing builds a fresh guide dialog through DialogTools for step two rather
                // than reusing this one.
                showGuideDialog2();
            }
        });
    }

    private void showGuideDialog2() {
        // Same map lookup as step one, but with ivErrTwo as the button. Tapping it ends the guide
        // instead of advancing.
        Map map = DialogTools.showGuideTipDialog(this);
        final GuideTipDialog dialog = (GuideTipDialog) map.get("dialog");
        ImageView mBntIvIkonw = (ImageView) map.get("mIvIkonw");
        ImageView ivErrTwo = (ImageView) map.get("ivErrTwo");
        TextView mTipSkip = (TextView) map.get("mTipSkip");

        mTipSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTools.disGuideTipDialog();
            }
        });
        mBntIvIkonw.setImageResource(R.drawable.guide_err_2);
        dialog.show();
        ivErrTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTools.disGuideTipDialog();
            }
        });
    }

    // Builds a new wrap-content popup on each press, fills it with the courseName preference, and
    // anchors it below the title icon.
    private void showPopupWindow() {
        //  加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.ques_popuplayout, null);

        // 初始化mPopWindow
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView pop_computer = (TextView) contentView.findViewById(R.id.pop_computer);
        pop_computer.setText(SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "courseName"));

        // 显示弹出框
        mPopWindow.showAsDropDown(iv_right_icon_centre);
    }

}
