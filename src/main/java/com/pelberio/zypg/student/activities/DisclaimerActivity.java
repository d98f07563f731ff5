/*
 * Shows the disclaimer page from a bundled HTML asset in a Tencent smtt WebView, under the shared
 * title bar with a visible back button that closes the screen.
 */
package com.pelberio.zypg.student.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelberio.zypg.student.R;

public class DisclaimerActivity extends Activity implements View.OnClickListener{

    private com.tencent.smtt.sdk.WebView mHtml;

    private ImageButton ib_use_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.activity_disclaimer);
        // init must run first because initData uses mTvTitle, which init looks up.
        init();
        initListener();
        initData();
    }

    private TextView mTvTitle;

    private void initData() {
        mTvTitle.setText(R.string.terms_for_usage);
        // This replaces the resource title set just above, so the literal text is what the user
        // sees.
        mTvTitle.setText("免责声明");
    }

    private void init() {
        mHtml = (com.tencent.smtt.sdk.WebView) findViewById(R.id.wv_context_html);
        // Loads the page from the app's assets folder, so no network is needed.
        mHtml.loadUrl("file:///android_asset/html/disclaimer.html");
        ib_use_return = (ImageButton) findViewById(R.id.ib_use_return);
        ib_use_return.setVisibility(View.VISIBLE);
        mTvTitle = (TextView)findViewById(R.id.tv_use_title);
    }
    private void initListener() {
        ib_use_return.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_use_return:
                finish();
                break;

        }
    }
}
