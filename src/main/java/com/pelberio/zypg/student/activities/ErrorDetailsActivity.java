/*
 * Shows the details of one wrongly answered question and lets the user delete it from their error
 * list. init reads four ids (courseId, outlineDetailId, blockId, quesId) from the HTML_VALUE
 * preference store and requests the question. The delete button, after confirmation, sends the
 * same four ids in a delete request. Both replies arrive in ErrorDetailsCallback, which checks the
 * request constant in success[0]. A fetch reply fills the question, analysis and answer views. A
 * delete reply records a refresh flag and closes the screen.
 */
package com.pelberio.zypg.student.activities;

import com.pelberio.zypg.student.httpclient.UrlConstans;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.bean.ErrorDetailsInfo;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.utils.ActivityUtil;
import com.pelberio.zypg.student.utils.StringUtils;
import com.pelberio.zypg.student.utils.ToastUtil;
import com.pelberio.zypg.student.view.CenterAlertDialog;
import com.tencent.smtt.sdk.WebView;

public class ErrorDetailsActivity extends BaseActivity implements View.OnClickListener {

    WebView wv_error_details;

    TextView typeAnalysis;


    LinearLayout ly_your_answer;
    TextView yourAnswer;
    TextView referenceAnswer;
    Context context;

    /**
     * Created once in init with ErrorDetailsCallback, so the fetch and the delete requests both
     * report back to the same callback.
     */
    private OkHttpConnect httpConnect;

    /**
     * Starts as an empty ErrorDetailsInfo. The GETERRQUESINFO branch replaces it with the fetched
     * object before initHeader reads it.
     */
    ErrorDetailsInfo info;
    private WebView quesContentText;
    private WebView wv_error_Analysis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_details_new);
        init();
        listener();
    }

    private void init() {
        context = this;
        findViewById(R.id.ib_use_return).setVisibility(View.VISIBLE);
        wv_error_details = (WebView) findViewById(R.id.wv_error_details);
        ly_your_answer = (LinearLayout) findViewById(R.id.ly_your_answer);
        typeAnalysis = (TextView) findViewById(R.id.tv_type_analysis);
        yourAnswer = (TextView) findViewById(R.id.tv_your_answer);
        referenceAnswer = (TextView) findViewById(R.id.tv_reference_answer);
        quesContentText = ((WebView) findViewById(R.id.ques_contentText));
        wv_error_Analysis = ((WebView)findViewById(R.id.wv_error_Analysis));

        httpConnect = new OkHttpConnect(context,new ErrorDetailsCallback());
        // The four ids come from the HTML_VALUE preference store. The delete request reads the
        // same keys, so both calls address the same question.
        httpConnect.getErrQuesInfo(context, SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "courseId"),
                SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "outlineDetailId"),
                SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "blockId"),SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "quesId"));

        info = new ErrorDetailsInfo();

    }

    private void listener() {
        findViewById(R.id.ib_use_return).setOnClickListener(this);
        findViewById(R.id.iv_btn_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_use_return:
                finish();
                break;
            case R.id.iv_btn_delete:
                // Only the positive button sends the delete request. The negative button's
                // listener is empty.
                new CenterAlertDialog(this).builder()
                        .setTitle("确定删除此错题？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                httpConnect.deleteErrQuesInfo(context, SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "courseId"),
                                        SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "outlineDetailId"),
                                        SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "blockId"),SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "quesId"));


                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
        }

    }
    /**
     * Sets the title and loads the question text and analysis as HTML. An exactly empty string is
     * replaced by a centred placeholder paragraph. Any other value, including null, is passed to
     * the WebView unchanged.
     */
    private void initHeader() {
        if(info!=null) {
            ((TextView) findViewById(R.id.tv_use_title)).setText("错题详情");
            if("".equals(info.getData().getQuesContentText())){
                String noContentText = "<p style=\"text-align:center;\">此题目未上传题目内容</p>";
                // A null base URL loads the markup as text/html in UTF-8, with no page to resolve
                // relative links against.
                quesContentText.loadDataWithBaseURL(null, noContentText, "text/html", "utf-8",null);
            }else {
                quesContentText.loadDataWithBaseURL(null, info.getData().getQuesContentText(), "text/html", "utf-8", null);
            }
            if("".equals(info.getData().getProblemAnalysis())){
                String noAnalysis = "<p style=\"text-align:center;\">此题目未上传解析</p>";
                wv_error_Analysis.loadDataWithBaseURL(null, noAnalysis, "text/html", "utf-8", null);
            }else {
                wv_error_Analysis.loadDataWithBaseURL(null, info.getData().getProblemAnalysis(), "text/html", "utf-8", null);
            }
        }

    }

    /**
     * In success, success[0] is the request's UrlConstans value and success[1] is the parsed
     * response object, so the branches are chosen by which request finished.
     */
    class ErrorDetailsCallback extends SimpleConnectImpl{
        @Override
        public void success(Object... success) {
            super.success(success);
            if(success[0].equals(UrlConstans.DELERRQUESTION)){
                ToastUtil.toastShowShort("删除成功");
                // Stores "1" under refreshErrorHw before the screen closes.
                SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "refreshErrorHw","1");
                Log.e("errorQuesLength", "success: " + (SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "errorQuesLength").equals("1")));
                // When the stored errorQuesLength is "1", exitWebViewActivity("wrQues_Sci") is
                // called. The same check is repeated after finish(), so in that case the call runs
                // twice: once before this screen closes and once after.
                if (SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "errorQuesLength").equals("1")) {
                    Log.e("wrQues_Sci前", "success: wrQues_Sci前");
                    ActivityUtil.exitWebViewActivity("wrQues_Sci");
                }
                ErrorDetailsActivity.this.finish();

                if (SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "errorQuesLength").equals("1")) {
                    Log.e("wrQues_Sci后", "success: wrQues_Sci后");
                    ActivityUtil.exitWebViewActivity("wrQues_Sci");
                }
            }else if(success[0].equals(UrlConstans.GETERRQUESINFO)){
                // The cast relies on GETERRQUESINFO replies carrying an ErrorDetailsInfo in
                // success[1]. initHeader must run after this assignment so it reads the new data.
                info = (ErrorDetailsInfo) success[1];
                initHeader();
                // Style "03" shows the answer info as HTML; "01" and "02" show the answer keys
                if(info.getData().getQuestionStyleCode().equals("03")) {
                    wv_error_details.loadDataWithBaseURL(null, info.getData().getAnswerInfo(), "text/html", "utf-8", null);
                    wv_error_details.setVisibility(View.VISIBLE);
                    ly_your_answer.setVisibility(View.GONE);
                }else {

                    wv_error_details.setVisibility(View.GONE);
                    ly_your_answer.setVisibility(View.VISIBLE);

                    // Style "01" is shown as true/false. Key "1" displays 正确 and any other key
                    // displays 错误; for example, a right key of "0" shows 错误.
                    if(info.getData().getQuestionStyleCode().equals("01")){
                        if(info.getData().getRightAnswerKey().equals("1")){
                            referenceAnswer.setText("正确");
                        }else {
                            referenceAnswer.setText("错误");
                        }

                        // An empty answer key shows 未回答 before the "1" comparison runs, so an
                        // unanswered question is never shown as 错误.
                        if(StringUtils.isEmpty(info.getData().getAnswerKey())){
                            yourAnswer.setText("未回答");
                        }else {
                            if(info.getData().getAnswerKey().equals("1")){
                                yourAnswer.setText("正确");
                            }else {
                                yourAnswer.setText("错误");
                            }
                        }
                    }else if(info.getData().getQuestionStyleCode().equals("02")){
                        // Style "02" shows both keys as raw text. For any style code other than
                        // "01", "02" and "03", the answer layout is made visible but both labels
                        // keep their previous text.
                        referenceAnswer.setText(info.getData().getRightAnswerKey());
                        if (StringUtils.isEmpty(info.getData().getAnswerKey())) {
                            yourAnswer.setText("未回答");
                        } else {
                            yourAnswer.setText(info.getData().getAnswerKey());
                        }
                    }

                }
            }
        }

        /**
         * Only the superclass handles failures. No view is changed and the screen stays open.
         */
        @Override
        public void failure(Object... failure) {
            super.failure(failure);
        }
    }

}
