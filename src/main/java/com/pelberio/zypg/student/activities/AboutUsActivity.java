/*
 * Shows the about screen: its version line is filled from AndroidDetailedInfoUtil.getVersion, and
 * its return button closes the screen.
 */
package com.pelberio.zypg.student.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.utils.AndroidDetailedInfoUtil;

/**
 * 关于我们：应用名称与版本号
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.ib_use_return).setOnClickListener(this);
        TextView version = (TextView) findViewById(R.id.tv_about_version);
        // The version is the argument of the about_us_version format string, so the wording around
        // the number comes from resources.
        version.setText(getString(R.string.about_us_version, AndroidDetailedInfoUtil.getVersion(this)));
    }

    @Override
    public void onClick(View view) {
        // Only the return button is registered with this listener, so every other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.ib_use_return:
                finish();
                break;
        }
    }
}
