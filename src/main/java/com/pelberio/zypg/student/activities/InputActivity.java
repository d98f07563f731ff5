/*
 * Edits one profile field in a single text box. The caller passes a title, a field code under
 * "flg" and the current text as intent extras. The done button validates the text, saves it to the
 * "per" preferences and returns it as a result whose code equals the field code: 11 for name, 12
 * for email. The return button sends RESULT_OK with no data.
 */
package com.pelberio.zypg.student.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.utils.ToastUtil;

public class InputActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays -1 when the caller sends no "flg" extra.
     */
    private int fieldCode = -1;
    private TextView mTitle;
    private EditText et_text;
    private ImageButton ib_use_return;
    private TextView tv_right_info;
    String title;
    private TextView mTitlel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        tv_right_info = (TextView) findViewById(R.id.tv_right_character);
        tv_right_info.setVisibility(View.VISIBLE);
        tv_right_info.setText("完成");
        tv_right_info.setOnClickListener(this);
        et_text = (EditText) findViewById(R.id.et_text);
        ib_use_return = (ImageButton)findViewById(R.id.ib_use_return);
        ib_use_return.setVisibility(View.VISIBLE);
        mTitle = (TextView)findViewById(R.id.tv_use_title);
        ib_use_return.setOnClickListener(this);

        mTitle = (TextView) findViewById(R.id.tv_use_title);
        mTitle.setText("完善资料");
        getdata();
    }

    private void getdata() {
        title = getIntent().getStringExtra("title");
        fieldCode = getIntent().getIntExtra("flg", -1);
        String currentText = getIntent().getStringExtra("Str");
        // Both extras must be present. If either is missing, the title stays 完善资料 and the box
        // starts empty.
        if (currentText != null && title != null) {
            mTitle.setText(title);
            et_text.setText(currentText);
        }
    }

    @Override
    public void onClick(View v) {
        // The intent only carries result data back to the caller; setResult does not start
        // PerfectActivity.
        Intent intent = new Intent(this, PerfectActivity.class);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ib_use_return:
                // RESULT_OK is sent with an intent holding no extras, so the caller has to tell it
                // apart from codes 11 and 12.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_right_character:
                if (et_text.getText() != null) {
                    // Any other field code, including the default -1, makes the done button do
                    // nothing.
                    switch (fieldCode) {

                        case 11:
                            // The name is trimmed before the emptiness check and before saving, so
                            // "  Li " is stored and returned as "Li".
                            String name = et_text.getText().toString().trim();
                            if(!OtherUtil.isVacancy(name)) {
                                // Saving here means the preference and the returned extra both
                                // hold the same trimmed name.
                                SharedPreferencesUtils.setStringPreferences("per", "name",
                                        name);
                                bundle.putString("name", name);
                                intent.putExtras(bundle);
                                setResult(11, intent);
                                finish();
                            } else {
                                ToastUtil.toastShowShort("请输入姓名");
                            }
                            break;
                        case 12:
                            // The email is not trimmed, so any spaces typed around it reach
                            // isEmailLegal unchanged.
                            String email = et_text.getText().toString();
                            if(!OtherUtil.isVacancy(email)){
                                if (OtherUtil.isEmailLegal(email)) {
                                    SharedPreferencesUtils.setStringPreferences("per","email", email);
                                    bundle.putString("email", et_text.getText().toString());
                                    intent.putExtras(bundle);
                                    setResult(12, intent);
                                    finish();
                                }else {
                                    ToastUtil.toastShowShort(getString(R.string.require_email));
                                }
                             }else {
                                ToastUtil.toastShowShort(getString(R.string.require_email));
                            }
                            break;
                    }
                }
                break;

        }
    }

}
