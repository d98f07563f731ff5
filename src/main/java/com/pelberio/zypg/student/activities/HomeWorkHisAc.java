/*
 * Shows the homework record page, a local HTML asset in a WebView whose JavaScript bridge is set
 * up through CustomChromeClient and HostJsScope, and reads the selected class id from shared
 * preferences. openErrorWindow swaps the WebView for an error layout and saves the request that
 * failed. The retry button then resends that saved request through OkHttpConnect.requestPost, and
 * closeErrorWindow swaps the views back. The WebView's resume and destroy calls follow the
 * activity's lifecycle.
 */
package com.pelberio.zypg.student.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.utils.DialogTools;
import com.pelberio.zypg.student.webuils.ScriptAndStorage;
import com.pelberio.zypg.student.webview.CustomChromeClient;
import com.pelberio.zypg.student.webview.HostJsScope;
import com.pelberio.zypg.student.webview.JsCallback;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class HomeWorkHisAc extends BaseActivity implements View.OnClickListener{

    //控件
    private ImageButton mReturnUse;
    private TextView mTitleUse;
    private JsCallback callback;
    private String classId;//班级id

    private WebView mHtmlContext;  // html
    private ImageView mReghtText;//选择班级
    private LinearLayout mDownClass;//选择班级下拉菜单
    private RelativeLayout mTitleApp;
    /**
     * This field and callback, htmlcontext, reurl and data together hold the last failed request,
     * written only by openErrorWindow and read by the retry button.
     */
    private boolean dialogFlg;
    private Button mUploadAnew;//重新请求


    private String uri;
    private LinearLayout mErrorLayout;
    private Context htmlcontext;
    private String reurl;
    private JSONObject data;

    //initView,加载文件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classmanagement);
        init();
        listener();
        displayByParam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the activity's resume on to the WebView so the page resumes with the screen.
        mHtmlContext.onResume();
    }

    private void init(){
        // 初始化控件
        mReturnUse = (ImageButton)findViewById(R.id.ib_use_return);
        mTitleUse = (TextView)findViewById(R.id.tv_use_title);
        mTitleUse.setText("作业记录");

        // html
        mHtmlContext = (WebView) findViewById(R.id.wv_context_html);
        mReghtText = (ImageView) findViewById(R.id.iv_text_reght);
        mDownClass = (LinearLayout) findViewById(R.id.ll_class_down);
        mTitleApp = (RelativeLayout) findViewById(R.id.rl_app_title);
        mUploadAnew = (Button) findViewById(R.id.b_anew_upload);
        mErrorLayout = (LinearLayout) findViewById(R.id.layout_error);



        // 加载作业记录页面
        uri = "file:///android_asset/html/hw_record.html";//加载html
        // Settings and the chrome client are applied before loadUrl so the page is loaded with
        // them already in place.
        ScriptAndStorage.webSet(mHtmlContext, this);
        mHtmlContext.setWebChromeClient(new CustomChromeClient("Activity", HostJsScope.class));
        mHtmlContext.loadUrl(uri);
        Logger.i("加载新页面webview--->>>\nui:" + uri);

        // Read from the VariableTools.HTML_VALUE preference file under key "selClassId". If the
        // key is absent, String.valueOf in jsIssueInformWindow passes the text "null" rather than
        // a null reference.
        classId = SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE,"selClassId");
    }

    //组装班级参数
    private void displayByParam(){
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("selClassId", String.valueOf(classId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void listener() {
        mReturnUse.setOnClickListener(this);
        mDownClass.setOnClickListener(this);
        mUploadAnew.setOnClickListener(this);
    }

    //响应监听主函数
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_use_return:
                finish();
                break;
            case R.id.b_anew_upload:
                // Resends using the five values saved by openErrorWindow. Before that method has
                // run, the context, url, data and callback are still null and the flag is false.
                OkHttpConnect.requestPost(htmlcontext,reurl,data,dialogFlg, callback);
                break;
            default:
                break;
        }
    }

    /**
     * JS调用，弹出通知窗口
     * 不带参数
     * return void
     */
    public void jsIssueInformWindow(){
        // Opens the inform dialog with the class id that init read from preferences.
        DialogTools.issueInformWindow(this,String.valueOf(classId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, so it lives until the activity's own
        // teardown has run.
        mHtmlContext.destroy();
    }


    public void openErrorWindow(Context context, String url, JSONObject requestData, boolean isShowDialog, JsCallback jsCallback) {

        // All five arguments are kept so the retry button can repeat exactly this request.
        htmlcontext = context;reurl = url;data = requestData;dialogFlg = isShowDialog;callback = jsCallback;
        // Only one of the WebView and the error layout is visible at a time.
        mHtmlContext.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only toggles visibility, so the saved request stays in the fields until the next
     * openErrorWindow overwrites it.
     */
    public void closeErrorWindow(){
        mErrorLayout.setVisibility(View.GONE);
        mHtmlContext.setVisibility(View.VISIBLE);
    }
}
