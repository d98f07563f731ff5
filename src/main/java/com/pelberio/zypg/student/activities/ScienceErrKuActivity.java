/*
 * Shows the science wrong-question bank by loading one bundled HTML page into a WebView, with the
 * title bar driven by intent extras. The right-hand title text switches between "导出" and "取消", and
 * each tap calls getNativeSelfCallback().apply(""). openErrorWindow saves a failed request's
 * arguments and swaps the WebView for the error layout. The retry button then resends those saved
 * arguments through OkHttpConnect.requestPost. Resume, pause and destroy are passed on to the
 * WebView, and destroy also clears MyApplication.iswbe.
 */
package com.pelberio.zypg.student.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.webuils.ScriptAndStorage;
import com.pelberio.zypg.student.webview.CustomChromeClient;
import com.pelberio.zypg.student.webview.HostJsScope;
import com.pelberio.zypg.student.webview.JsCallback;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理科错题库界面
 */
public class ScienceErrKuActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton mReturnUse;
    private Button mUploadAnew;
    private RelativeLayout mTitleApp;
    private TextView mTitleUse;
    private TextView tv_right_info;
    private LinearLayout mErrorLayout;
    /**
     * Context saved by openErrorWindow and passed back to requestPost by the retry button; null
     * until openErrorWindow runs, like reurl, data, dialogFlg and callback.
     */
    private Context htmlcontext;
    private WebView mHtmlContext;
    private Boolean hasNav;
    private String uri;
    private String reurl;
    /**
     * Request body for the retry; a different thing from the local Intent named data in
     * displayByParam.
     */
    private JSONObject data;
    private boolean dialogFlg;
    private JsCallback callback;
    private String jsonTitle,name;

    /**
     * Toggle state of the right-hand title text: false shows "导出", true shows "取消".
     */
    private boolean isCli=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_errku);

        init();
        listener();
        displayByParam();
    }
    private void init() {
        tv_right_info= (TextView) findViewById(R.id.tv_right_character);
        tv_right_info.setVisibility(View.VISIBLE);
        tv_right_info.setText("导出");
        mTitleApp = (RelativeLayout)findViewById(R.id.rl_app_title);
        mReturnUse = (ImageButton)findViewById(R.id.ib_use_return);
        mReturnUse.setVisibility(View.VISIBLE);
        mTitleUse = (TextView)findViewById(R.id.tv_use_title);
        mHtmlContext = (WebView)findViewById(R.id.wv_context_html);
        mUploadAnew = (Button)findViewById(R.id.b_anew_upload);
        mErrorLayout = (LinearLayout) findViewById(R.id.layout_error);
    }

    private void listener() {
        //点击事件监听
        mReturnUse.setOnClickListener(this);
        mUploadAnew.setOnClickListener(this);
        tv_right_info.setOnClickListener(this);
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

    /**
     * 根据传入的参数来打开网页
     */
    public void displayByParam() {
        // This local shadows the JSONObject field data and holds the launching intent.
        Intent data=getIntent();
        String title = data.getStringExtra("title");
        ActivityUtil.addOpenWebViewActivity(this,getIntent().getStringExtra("html"));
        // An empty title hides the whole title bar unless the jObject extra below supplies one.
        if (!OtherUtil.isVacancy(title)) {
            mTitleApp.setVisibility(View.VISIBLE);
            mTitleUse.setText(title);
        }else {
            mTitleApp.setVisibility(View.GONE);
        }
        // The title inside jObject is applied after the plain title extra, so it wins when both
        // are present; a missing "title" key throws JSONException, which is caught and leaves the
        // earlier title in place.
        String jsonObject=getIntent().getStringExtra("jObject");
        if (jsonObject != null) {
            try {
                jsonTitle = (String) new JSONObject(jsonObject.toString()).get("title");
                mTitleApp.setVisibility(View.VISIBLE);
                mTitleUse.setText(jsonTitle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        hasNav = data.getBooleanExtra("hasNav", false);
        // The page loaded is always this asset; the "html" extra is only handed to
        // ActivityUtil.addOpenWebViewActivity.
        uri= "file:///android_asset/html/wrQues_Sci.html";
        // Settings and the chrome client are set before loadUrl so that the first page load
        // already uses them.
        ScriptAndStorage.webSet(mHtmlContext,this);
        mHtmlContext.setWebChromeClient(new CustomChromeClient("Activity",HostJsScope.class));
        mHtmlContext.loadUrl(uri);
        Logger.i("加载新页面webview--->>>\n"+"uri:"+uri+"\n"+"title:"+data.getStringExtra("title")+"\n"+"hasNav:"+hasNav);
    }

    /**
     * 点击事件监听触发
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //导航键返回
            case R.id.ib_use_return:
                finish();
                break;
            //再次上传
            case R.id.b_anew_upload:
                // Replays exactly what the last openErrorWindow call stored; a later error
                // overwrites the earlier arguments.
                OkHttpConnect.requestPost(htmlcontext,reurl,data,dialogFlg,callback);
                break;
            case R.id.tv_right_character:
                // Both branches make the same apply("") call, so only the label and isCli tell the
                // states apart. Example: first tap, isCli false → label "取消", isCli true; second
                // tap → label "导出", isCli false.
                if(isCli){
                    isCli=false;
                    tv_right_info.setText("导出");
                    try {
                        getNativeSelfCallback().apply("");
                    } catch (JsCallback.JsCallbackException e) {
                        e.printStackTrace();
                    }
                }else {
                    tv_right_info.setText("取消");
                    isCli=true;
                    try {
                        getNativeSelfCallback().apply("");
                    } catch (JsCallback.JsCallbackException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    /**
     * Activity销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, so it stays usable through the base
        // class teardown.
        mHtmlContext.destroy();
        //跟随activity销毁
        MyApplication.iswbe = false;
    }

    /**
     * 显示错误view，并保存重新上传所需的参数
     * @param context   webview上下文
     * @param url       地址
     * @param requestData  上传数据
     * @param isShowDialog 是否显示对话框
     * @param jsCallback   回调
     */
    public void openErrorWindow(Context context, String url,JSONObject requestData,boolean isShowDialog,JsCallback jsCallback) {
        htmlcontext = context;
        reurl = url;
        data = requestData;
        dialogFlg = isShowDialog;
        callback = jsCallback;
        // Only visibility is swapped; the WebView keeps its page, so closeErrorWindow can show it
        // again without reloading.
        mHtmlContext.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭错误view
     */
    public void closeErrorWindow() {
        // The stored retry arguments are not cleared here, so the retry button would still resend
        // them.
        mErrorLayout.setVisibility(View.GONE);
        mHtmlContext.setVisibility(View.VISIBLE);
    }
}
