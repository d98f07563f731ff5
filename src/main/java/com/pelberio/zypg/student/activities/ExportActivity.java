/*
 * Shows the email address attached to the user's account and closes when either button is pressed.
 * Each onResume builds a new OkHttpConnect and calls getPersmsg. getEmailCallBack receives the
 * reply tagged COMMON_URL_HOME and writes HomeData's email into the text view.
 */
package com.pelberio.zypg.student.activities;

import com.pelberio.zypg.student.httpclient.UrlConstans;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.bean.HomeData;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;

public class ExportActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    TextView exportMailbox;
    private OkHttpConnect mOkHttpConnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);
        init();
        listener();
    }

    private void init() {
        context = this;
        findViewById(R.id.ib_use_return).setVisibility(View.VISIBLE);
        exportMailbox = (TextView) findViewById(R.id.iv_export_mailbox);
        ((TextView) findViewById(R.id.tv_use_title)).setText(R.string.export_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connection and request are rebuilt on every resume, so the email is fetched again
        // whenever the user returns to this screen.
        mOkHttpConnect = new OkHttpConnect(this, new getEmailCallBack());
        mOkHttpConnect.getPersmsg();
    }

    private void listener() {
        findViewById(R.id.ib_use_return).setOnClickListener(this);
        findViewById(R.id.iv_btn_export).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_use_return:
                finish();
                break;
            case R.id.iv_btn_export:
                // The export button only closes the screen; no request is sent from here.
                finish();
                break;
        }
    }

    private class getEmailCallBack extends SimpleConnectImpl {
        @Override
        public void success(Object... success) {
            super.success(success);
            // Replies are matched by their request constant. Any other tag leaves the email view
            // unchanged.
            if (success[0].equals(UrlConstans.COMMON_URL_HOME)) {
                HomeData homeData = (HomeData) success[1];
                exportMailbox.setText(homeData.getEmail());
            }
        }

        @Override
        public void failure(Object... failure) {
            super.failure(failure);
        }
    }
}
