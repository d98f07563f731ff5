/*
 * Shows the detail of one feedback entry: the question with its time, and the reply with its time
 * once one exists. onCreate binds the views first, then posts the adviceId from the launching
 * intent to the detail endpoint. The request is tagged "feedinfo", and the GetFeedInfo callback
 * uses that tag to pick out its own results. On success each array element is parsed into an
 * AdviceDetail and written into the views. On failure the server message is shown as a toast.
 */
package com.pelberio.zypg.student.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.bean.AdviceDetail;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitleUse;
    private TextView mContentReply;
    private TextView mDateFeed;
    private TextView mQuestions;
    private TextView mTimeQuestions;
    private TextView mShowDateFeed;

    private ImageButton mReturnUse;
    private OkHttpConnect hConnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedbackinfo);
        // The views must be bound before the request is sent, because the callback writes straight
        // into these fields.
        init();
        listener();

        getFeedInfo();
    }

    private void init() {

        // 返回按钮
        mReturnUse = (ImageButton) findViewById(R.id.ib_use_return);
        mReturnUse.setVisibility(View.VISIBLE);
        // 标题栏
        mTitleUse = (TextView) findViewById(R.id.tv_use_title);
        mTitleUse.setText("反馈详情");

        // 回复内容
        mContentReply = (TextView) findViewById(R.id.tv_reply_content);

        // 回复时间
        mDateFeed = (TextView) findViewById(R.id.tv_feed_date);

        // 问题内容
        mQuestions = (TextView) findViewById(R.id.tv_questions);

        // 问题时间
        mTimeQuestions = (TextView) findViewById(R.id.tv_questions_time);
        // 回复时间
        mShowDateFeed = (TextView) findViewById(R.id.tv_feed_date_show);

    }

    private void listener() {
        mReturnUse.setOnClickListener(this);
    }

    private void getFeedInfo() {
        JSONObject jObject = new JSONObject();
        try {
            // The id arrives as a string extra, which the list screen supplies through
            // ActivityLauncher.startFeedbackInfo. If the extra is absent, getStringExtra returns
            // null.
            jObject.put("adviceId",getIntent().getStringExtra("adviceId"));
            hConnect = new OkHttpConnect(this, new GetFeedInfo());
            // The "feedinfo" tag passed here comes back as element 0 of the callback arguments,
            // and that is how success and failure recognise this request.
            hConnect.commonRequestPost(this, "http://www.server.example/zypg-mobile/mobile/exec?m=getAdviceDetailT",
                    jObject, "feedinfo",  false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class GetFeedInfo extends SimpleConnectImpl {
        @Override
        public void success(Object... success) {
            super.success(success);
            // Element 1 is the JSONArray result, and elements are read only after the tag matches.
            if (success[0].equals("feedinfo")) {
                Gson gson = new Gson();
                AdviceDetail ainfo = new AdviceDetail();
                JSONArray jArray = (JSONArray) success[1];
                // Every element is parsed and rendered in turn, so when the array holds several
                // entries the views end up showing the last one. An empty array leaves the
                // layout's defaults in place.
                for (int i = 0;i < jArray.length();i ++) {
                    try {
                        ainfo = gson.fromJson(jArray.get(i).toString(), AdviceDetail.class);
                        showFeedInfo(ainfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void failure(Object... failure) {
            super.failure(failure);
            if (failure[0].equals("feedinfo")) {
                // failure[1] is shown through toString, so any non-null message object is accepted
                // here.
                ToastUtil.toastShowShort(failure[1].toString());
            }
        }
    }
    private void showFeedInfo(AdviceDetail aInfo) {
        mQuestions.setText(aInfo.getAdviceContent());
        mTimeQuestions.setText(aInfo.getCreateTime());
        // The reply text and its highlighted background are applied only when a handle result is
        // present. Otherwise the layout's default reply area is left unchanged.
        if (!OtherUtil.isVacancy(aInfo.getHandleResult())) {
            mContentReply.setBackgroundResource(R.drawable.sha_feedback_edit);
            mContentReply.setText(aInfo.getHandleResult());
        }
        // The reply date and the label next to it are revealed only when the entry carries a
        // handle time.
        if (!OtherUtil.isVacancy(aInfo.getHandleTime())) {
            mDateFeed.setText(aInfo.getHandleTime());
            mShowDateFeed.setVisibility(View.VISIBLE);
        }
        mTimeQuestions.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // The return button is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.ib_use_return:
                finish();
                break;
        }
    }
}
