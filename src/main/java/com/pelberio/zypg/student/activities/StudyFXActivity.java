/*
 * Shows the study-analysis screen: it sets the title bar text, makes the return button visible and
 * has that button finish the activity, which returns to whichever screen opened it.
 */
package com.pelberio.zypg.student.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;

public class StudyFXActivity extends BaseActivity {

	private ImageButton ib_use_return;
	private TextView tv_use_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_fx);
		ib_use_return = (ImageButton) findViewById(R.id.ib_use_return);
		tv_use_title = (TextView) findViewById(R.id.tv_use_title);
		tv_use_title.setText("学习分析");
		ib_use_return.setVisibility(View.VISIBLE);
		ib_use_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
