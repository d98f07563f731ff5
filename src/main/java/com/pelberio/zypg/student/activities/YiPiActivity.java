/*
 * Shows the fixed ques_modified.html asset in a WebView under the title "答题详情", whatever the html
 * extra says. The extra is still used to register the activity with ActivityUtil. Both the back
 * key and the return button leave through ActivityUtil.exitAssignWebViewActivity. The target name
 * comes from the static flags: scanChapterList when MyApplication.iscan is set, Capture when
 * MyApplication.isxiti is set (which also clears isxiti), and chapterList otherwise.
 * openErrorWindow keeps a failed request so the retry button can resend it through OkHttpConnect.
 */
package com.pelberio.zypg.student.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.utils.ActivityUtil;
import com.pelberio.zypg.student.webuils.ScriptAndStorage;
import com.pelberio.zypg.student.webview.CustomChromeClient;
import com.pelberio.zypg.student.webview.HostJsScope;
import com.pelberio.zypg.student.webview.JsCallback;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class YiPiActivity extends BaseActivity implements View.OnClickListener {

    // 标题
    private RelativeLayout mTitleApp;
    private ImageButton mReturnUse;
    private TextView mTitleUse;
    private WebView mHtmlContext;
    private String name;
    private String uri;
    private Boolean hasNav;
    private Button mUploadAnew;
    private LinearLayout mErrorLayout;
    /**
     * Arguments of the last failed request, stored by openErrorWindow and reused by the retry
     * button; null or false until then.
     */
    private Context htmlcontext;
    private String reurl;
    private JSONObject data;
    private boolean dialogFlg;
    private JsCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_pi);

        // init must precede listener and displayByParam, which use the views it finds, including
        // the WebView with id wv_context_html2.
        init();
        listener();
        displayByParam();
    }

    private void init() {

        mTitleApp = (RelativeLayout) findViewById(R.id.rl_app_title);
        mReturnUse = (ImageButton) findViewById(R.id.ib_use_return);
        mReturnUse.setVisibility(View.VISIBLE);
        mTitleUse = (TextView) findViewById(R.id.tv_use_title);
        mHtmlContext = (WebView) findViewById(R.id.wv_context_html2);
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

        mHtmlContext.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHtmlContext.onPause();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // For the back key status is never set to true, so the method returns false after calling
        // exitAssignWebViewActivity.
        boolean status = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // iscan is checked before isxiti, so with both set the scanChapterList branch runs and
            // isxiti stays set.
            if (MyApplication.iscan){
                ActivityUtil.exitAssignWebViewActivity("scanChapterList");
            }else if (MyApplication.isxiti){
                ActivityUtil.exitAssignWebViewActivity("Capture");
                MyApplication.isxiti = false;
            }else {
                ActivityUtil.exitAssignWebViewActivity("chapterList");
            }

        } else {
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }
    /**
     * 根据传过来的参数显示
     **/
    public void displayByParam() {
        Intent data = getIntent();
        // 标题
       data.getStringExtra("title");
        // The title extra read just above is discarded; the bar is always shown with a fixed text.
        ActivityUtil.addOpenWebViewActivity(this, getIntent().getStringExtra("html"));
        //只要进入此界面就显示title
        mTitleApp.setVisibility(View.VISIBLE);
        mTitleUse.setText("答题详情");


        hasNav = data.getBooleanExtra("hasNav", false);
        name = data.getStringExtra("html");
        // Unlike WebViewActivity, neither the html extra nor jObject affects which page loads
        // here.
        uri = "file:///android_asset/html/" + "ques_modified.html";
        // Only ScriptAndStorage.webSet configures the WebView settings here before the chrome
        // client with the HostJsScope bridge is attached and the page is loaded.
        ScriptAndStorage.webSet(mHtmlContext, this);
        mHtmlContext.setWebChromeClient(new CustomChromeClient("Activity", HostJsScope.class));
        mHtmlContext.loadUrl(uri);


        Logger.i("加载新页面webview--->>>\nuri:"+uri+"\ntitle:"+data.getStringExtra("title")+"\n"
                +"hasNav:"+hasNav);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_use_return:
                // Same branch order and targets as the back key in onKeyDown.
                if (MyApplication.iscan) {
                    ActivityUtil.exitAssignWebViewActivity("scanChapterList");
                } else if (MyApplication.isxiti) {
                    ActivityUtil.exitAssignWebViewActivity("Capture");
                    MyApplication.isxiti = false;
                } else {
                    ActivityUtil.exitAssignWebViewActivity("chapterList");
                }
               break;
            case R.id.b_anew_upload:
                // Resends the request saved by openErrorWindow with its original arguments.
                OkHttpConnect.requestPost(htmlcontext, reurl, data, dialogFlg, callback);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The superclass teardown runs first here, then the WebView is destroyed and
        // MyApplication.iswbe is cleared.
        super.onDestroy();

        mHtmlContext.destroy();
        MyApplication.iswbe = false;
    }

    /**
     * 打开与服务器连接失败窗口
     **/
    public void openErrorWindow(Context htmlcontext, String reurl, JSONObject data, boolean dialogFlg, JsCallback callback) {
        // Stores the failed request for the retry button and swaps the WebView for the error
        // layout.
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

        // Restores the WebView and hides the error layout; the stored retry arguments are kept.
        mErrorLayout.setVisibility(View.GONE);
        mHtmlContext.setVisibility(View.VISIBLE);
    }
}
