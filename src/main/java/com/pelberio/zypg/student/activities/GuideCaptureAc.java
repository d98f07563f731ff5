/*
 * First-scan guide screen. It can be left only by tapping its button, which clears the first-scan
 * flag, opens the capture screen and closes itself.
 */
package com.pelberio.zypg.student.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;

/**
 * 第一次扫描的引导界面
 */
public class GuideCaptureAc extends BaseActivity implements View.OnClickListener{

    Button bnt_ikonw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_guide);
        init();
        listener();
    }

    private void init() {
        bnt_ikonw = (Button) findViewById(R.id.bnt_ikonw);
    }

    private void listener() {
        bnt_ikonw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnt_ikonw:
                // Writes false under "isfirst"/"firstscan" before launching the capture screen,
                // which records that this guide has been shown.
                SharedPreferencesUtils.setBooleanPreferences("isfirst", "firstscan", false);
                ActivityLauncher.startCapture(this);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is consumed, so the user cannot skip the guide without the button setting
        // the flag.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
