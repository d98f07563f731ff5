/*
 * Exercises the native side of the page bridge without running page script: call() builds the JSON
 * prompt message and hands it to the WebView's chrome client for a synchronous answer, and
 * callback() waits for the javascript: URL the native side loads to answer an asynchronous call.
 * post() joins the two for requestPost. Each job test walks one flow across screens, following
 * every activity it starts and checking the server's data as the page would receive it. signedIn()
 * resets the stored login, the open web screens and the scan flag before every test so flows do
 * not leak into each other.
 */
package com.pelberio.zypg.student.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelberio.zypg.student.AppTestBase;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.activities.ErrorDetailsActivity;
import com.pelberio.zypg.student.activities.ExportActivity;
import com.pelberio.zypg.student.activities.HomeWorkHisAc;
import com.pelberio.zypg.student.activities.MainActivity;
import com.pelberio.zypg.student.activities.PicturesBigImg;
import com.pelberio.zypg.student.activities.ScienceErrKuActivity;
import com.pelberio.zypg.student.activities.ShowAnswerPictures;
import com.pelberio.zypg.student.activities.ShowAnswerPicturesBig;
import com.pelberio.zypg.student.activities.WebViewActivity;
import com.pelberio.zypg.student.activities.YiPiActivity;
import com.pelberio.zypg.student.db.SQLiteUtils;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.utils.ActivityUtil;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pages' jobs, native side: each page call goes in as the injected script sends it (a prompt
 * message into CustomChromeClient), and each answer comes back as the javascript:Activity.callback
 * URL the WebView loads.
 */
public class PageBridgeTest extends AppTestBase {

    /**
     * Runs before each test: the login table is emptied and refilled with a single row for user
     * 10001, so every test starts from the same signed-in state.
     */
    @Before
    public void signedIn() {
        SQLiteUtils.eliminateLoginDataTB();
        SQLiteUtils.addLoginDataTB("张小明", "", "10001", "13800000001");
        new OkHttpConnect(app(), new SimpleConnectImpl()); // as the screen before the page does
        // Closing all web view activities and clearing iscan keep screens and scan state left by
        // an earlier test out of this one.
        ActivityUtil.exitAllWebViewActivity();
        MyApplication.iscan = false;
    }

    /** A page function passed to the bridge: its index in the page's callback queue. */
    private static final class Fn {
        final int index;

        Fn(int index) {
            this.index = index;
        }
    }

    /** Activity.method(args...) as the page calls it; returns the answer the page's prompt gets. */
    private static Object call(WebView wv, String method, Object... args) throws Exception {
        // Each argument gets a type tag from its Java class, checked in order: Fn becomes function
        // and sends only its index, String, Number and Boolean get their own names, and anything
        // else, such as a JSONObject, becomes object. For example call(wv, "setHtmlValue",
        // "courseId", "501") sends method setHtmlValue, types [string, string] and args [courseId,
        // 501].
        JSONArray types = new JSONArray(), values = new JSONArray();
        for (Object a : args) {
            types.put(a instanceof Fn ? "function" : a instanceof String ? "string" : a instanceof Number ? "number"
                    : a instanceof Boolean ? "boolean" : "object");
            values.put(a instanceof Fn ? ((Fn) a).index : a);
        }
        String message = new JSONObject().put("method", method).put("types", types).put("args", values).toString();
        final String[] answer = new String[1];
        // The fake prompt result keeps only what confirm(String) receives; confirm() and cancel()
        // do nothing, so an answer given any other way leaves answer[0] null and the JSON parse
        // below fails the test.
        JsPromptResult result = new JsPromptResult() {
            public void confirm(String s) {
                answer[0] = s;
            }

            public void confirm() {
            }

            public void cancel() {
            }
        };
        // onJsPrompt must return true, meaning the client took the message; any code but 200 fails
        // with the raw answer as the assertion message.
        assertTrue(wv.getWebChromeClient().onJsPrompt(wv, wv.getUrl(), message, "", result));
        JSONObject res = new JSONObject(answer[0]);
        assertEquals(answer[0], 200, res.getInt("code"));
        return res.get("result");
    }

    private static String lastUrl(WebView wv) {
        // The SDK WebView's getView() is cast to the platform WebView, whose shadow records the
        // last URL loaded; page loads and callbacks are both seen this way.
        return shadowOf((android.webkit.WebView) wv.getView()).getLastLoadedUrl();
    }

    /** Waits for the page's function number index to be called back; returns (index, permanent, args...). */
    private static JSONArray callback(WebView wv, int index) {
        // The comma after the index stops callback 1 from matching a URL for callback 10.
        String head = "javascript:Activity.callback(" + index + ",";
        assertTrue(waitFor(() -> lastUrl(wv) != null && lastUrl(wv).startsWith(head)));
        String url = lastUrl(wv);
        // Loading about:blank replaces the last URL, so a later wait for the same index cannot
        // match this answer again; this is what lets one function be awaited repeatedly, as the
        // resume test does.
        wv.loadUrl("about:blank");
        try {
            // Dropping the prefix and the last two characters, then wrapping in brackets, turns
            // the argument list into a JSON array:
            // javascript:Activity.callback(0,false,true,{...}); becomes [0,false,true,{...}].
            return new JSONArray("[" + url.substring("javascript:Activity.callback(".length(), url.length() - 2) + "]");
        } catch (Exception e) {
            throw new AssertionError(url, e);
        }
    }

    /** Activity.requestPost(m, data, true, fn) as the page sends it; returns the server's reply the page gets. */
    private static JSONObject post(WebView wv, int fn, String m, JSONObject data, boolean ok) throws Exception {
        // The reply comes later through function fn: element 2 of its arguments is the success
        // flag checked against ok, and element 3 is the server's reply object.
        call(wv, "requestPost", m, data, true, new Fn(fn));
        JSONArray back = callback(wv, fn);
        assertEquals(back.toString(), ok, back.getBoolean(2));
        return back.getJSONObject(3);
    }

    private static WebView page(Activity a, int id) {
        WebView wv = a.findViewById(id);
        // A page counts as ready once its WebView has loaded any URL, normally the asset page the
        // activity opens on start.
        assertTrue(waitFor(() -> lastUrl(wv) != null));
        return wv;
    }

    private static String pref(String key) {
        return SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, key);
    }

    private static <T extends Activity> T start(Class<T> c, String title, String html) {
        Intent i = new Intent(app(), c).putExtra("title", title).putExtra("html", html);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static JSONObject outline(String courseId, String outlineDetailId) throws Exception {
        return new JSONObject().put("courseId", courseId).put("outlineDetailId", outlineDetailId);
    }

    @Test
    public void job1_theHomeTileOpensTheSubjectsErrorBookAndItsWrongQuestions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tile is expected to open WebViewActivity on wr_hw_record with the subject code
        // already stored, so getHtmlValue returns math.
        main.findViewById(R.id.ll_two_subject).performClick();
        WebViewActivity book = (WebViewActivity) follow();
        WebView wv = page(book, R.id.wv_context_html);
        assertEquals("file:///android_asset/html/wr_hw_record.html", lastUrl(wv));
        assertTrue(screenText(book).contains("错题库"));

        // getHtmlValue answers through the prompt itself, unlike requestPost, whose result arrives
        // by callback.
        assertEquals("math", call(wv, "getHtmlValue", "codeCode"));
        JSONArray groups = post(wv, 0, "getErrOutlineList", new JSONObject().put("subjectId", "math"), true)
                .getJSONArray("data");
        assertEquals(1, groups.length());
        JSONObject g = groups.getJSONObject(0);
        assertEquals("601", g.getString("outlineDetailId"));
        assertEquals(3, g.getInt("errQuesCounts"));

        // The next page reads courseId and outlineDetailId back from the HTML_VALUE preferences,
        // so they must be set before startWebView; the list request below therefore takes them
        // from pref() rather than from the group.
        call(wv, "setHtmlValue", "courseId", g.getString("courseId"));
        call(wv, "setHtmlValue", "outlineDetailId", g.getString("outlineDetailId"));
        call(wv, "startWebView", g.getString("outlineDetailName"), "wrQues_Sci");
        WebViewActivity list = (WebViewActivity) follow();
        WebView lw = page(list, R.id.wv_context_html);
        assertEquals("file:///android_asset/html/wrQues_Sci.html", lastUrl(lw));
        assertTrue(screenText(list).contains("1.1 正数和负数"));
        JSONArray ques = post(lw, 0, "getErrQuesList", outline(pref("courseId"), pref("outlineDetailId")), true)
                .getJSONArray("data");
        assertEquals(3, ques.length());
        assertEquals("7001", ques.getJSONObject(0).getString("quesId"));
        assertEquals("A", ques.getJSONObject(0).getString("answerKey"));
    }

    @Test
    public void job2_deletingTheLastWrongQuestionClosesTheList() throws Exception {
        // Set before the page starts because the list page reads them on loading.
        SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "courseId", "502");
        SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "outlineDetailId", "611");
        WebViewActivity list = start(WebViewActivity.class, "第一单元 1 春", "wrQues_Sci");
        WebView wv = page(list, R.id.wv_context_html);
        JSONArray ques = post(wv, 0, "getErrQuesList", outline("502", "611"), true).getJSONArray("data");
        assertEquals(1, ques.length());
        JSONObject q = ques.getJSONObject(0);
        // The details screen reads these keys from the preferences; with errorQuesLength 1,
        // deleting the question is expected to close the list screen as well and set
        // refreshErrorHw.
        for (String key : new String[] {"courseId", "outlineDetailId", "blockId", "quesId"}) {
            call(wv, "setHtmlValue", key, q.getString(key));
        }
        call(wv, "setHtmlValue", "errorQuesLength", String.valueOf(ques.length()));
        call(wv, "startErrorDetails");

        ErrorDetailsActivity details = (ErrorDetailsActivity) follow();
        TextView yours = details.findViewById(R.id.tv_your_answer);
        // The details load from the server after the screen starts, so the test waits for the
        // answer text instead of reading it at once.
        assertTrue(waitFor(() -> "B".contentEquals(yours.getText())));
        assertEquals("A", ((TextView) details.findViewById(R.id.tv_reference_answer)).getText().toString());

        details.findViewById(R.id.iv_btn_delete).performClick();
        // Delete goes through a confirmation dialog; only its positive button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_center_alert_positive).performClick();
        assertTrue(waitFor(details::isFinishing));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
        assertEquals("1", pref("refreshErrorHw"));
    }

    @Test
    public void job3_homeworkRecordsOpenTheGradedAnswersAndTheResultWithItsPhotos() throws Exception {
        // hand in 1.1: answers on the questions page, and one answer photo
        SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "courseId", "501");
        SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "outlineDetailId", "601");
        WebViewActivity questions = start(WebViewActivity.class, "1.1 正数和负数", "questions");
        WebView qw = page(questions, R.id.wv_context_html);
        // Keys are quesAnswer_ plus the question id; the server grades on hand-in and is expected
        // to count two of the three right.
        JSONObject answers = outline("501", "601").put("quesAnswer_7001", "C").put("quesAnswer_7002", "0")
                .put("quesAnswer_7003", "-1，-2，-3");
        assertEquals(2, post(qw, 0, "commitAnswer", answers, true).getJSONObject("data").getInt("rightCount"));
        // A 4 by 4 PNG in the cache directory is enough, since commitAnswerPic takes file paths
        // and uploads whatever they hold.
        File photo = new File(app().getCacheDir(), "answer.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        boolean[] sent = new boolean[1];
        // A separate OkHttpConnect with its own listener lets the test see the upload's success
        // directly.
        new OkHttpConnect(app(), new SimpleConnectImpl() {
            @Override
            public void success(Object... s) {
                sent[0] = true;
            }
        }).commitAnswerPic(Collections.singletonList(photo.getPath()));
        assertTrue(waitFor(() -> sent[0]));

        WebViewActivity records = start(WebViewActivity.class, "作业记录", "hw_record");
        WebView rw = page(records, R.id.wv_context_html);
        JSONObject r = post(rw, 0, "getHomeworkList", new JSONObject().put("subjectId", "math"), true)
                .getJSONArray("data").getJSONObject(0);
        // isCorrect 1 and rightCount 2 show the record reflects the graded hand-in made above.
        assertEquals("1", r.getString("isCorrect"));
        assertEquals("2", r.getString("rightCount"));

        // a graded item
        call(rw, "setHtmlValue", "courseId", r.getString("courseId"));
        call(rw, "setHtmlValue", "outlineDetailId", r.getString("outlineDetailId"));
        // The third argument is an extra object passed with the page name; the graded page is then
        // expected to mark question one right and question two wrong.
        call(rw, "startWebView", "已批改", "ques_modified", new JSONObject().put("aa", r.getString("outlineDetailId")));
        WebViewActivity graded = (WebViewActivity) follow();
        WebView gw = page(graded, R.id.wv_context_html);
        assertEquals("file:///android_asset/html/ques_modified.html", lastUrl(gw));
        assertTrue(screenText(graded).contains("已批改"));
        JSONArray marked = post(gw, 0, "getAnswerInfo", outline("501", "601"), true).getJSONObject("data")
                .getJSONArray("questions");
        assertEquals("1", marked.getJSONObject(0).getString("isRight"));
        assertEquals("0", marked.getJSONObject(1).getString("isRight"));

        // the result, its photos, and the page's own way out
        call(rw, "startWebView", "作业提交结果", "questionsAnswerInfo");
        WebViewActivity result = (WebViewActivity) follow();
        WebView resw = page(result, R.id.wv_context_html);
        assertEquals(1, post(resw, 0, "getStudentPic", outline("501", "601"), true).getJSONArray("data").length());
        // The centre header icon opens the photo grid; the grid fills asynchronously, so the test
        // waits for its single item before clicking position 0, which opens the large view
        // counting 1 / 1.
        result.findViewById(R.id.iv_right_icon_centre).performClick();
        ShowAnswerPictures pictures = (ShowAnswerPictures) follow();
        GridView grid = pictures.findViewById(R.id.gv_answer_pic);
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 1));
        grid.performItemClick(null, 0, 0);
        ShowAnswerPicturesBig big = (ShowAnswerPicturesBig) follow();
        assertEquals("1 / 1", ((TextView) big.findViewById(R.id.tv_show_number)).getText().toString());
        // finish called from the page must close the activity that hosts it.
        call(resw, "finish");
        assertTrue(result.isFinishing());
    }

    @Test
    public void job4_exportModeSendsTheChosenQuestionsAndShowsTheEmail() throws Exception {
        SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "courseId", "501");
        SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "outlineDetailId", "601");
        ScienceErrKuActivity errKu = start(ScienceErrKuActivity.class, "理科错题库", "wrQues_Sci");
        WebView wv = page(errKu, R.id.wv_context_html);
        assertEquals("file:///android_asset/html/wrQues_Sci.html", lastUrl(wv));
        // Function 0 is registered so the screen can tell the page when the header toggle switches
        // export mode; both switching on and switching off must call it.
        call(wv, "setNativeSelfCallback", new Fn(0));
        TextView toggle = errKu.findViewById(R.id.tv_right_character);
        toggle.performClick();
        assertEquals("取消", toggle.getText().toString());
        assertEquals(0, callback(wv, 0).getInt(0));

        JSONObject data = outline("501", "601").put("quesIds", "7001,7002");
        // Function index 1 is used because index 0 is held by the callback registered above;
        // quesIds is a comma-separated list and the server is expected to count both.
        JSONObject sent = post(wv, 1, "exportErrorList", data, true).getJSONObject("data");
        assertEquals(2, sent.getInt("count"));
        call(wv, "startExport");
        ExportActivity export = (ExportActivity) follow();
        TextView mail = export.findViewById(R.id.iv_export_mailbox);
        // The export screen fetches the user's e-mail after starting, so the test waits for the
        // field to show it.
        assertTrue(waitFor(() -> "xiaoming@example.com".contentEquals(mail.getText())));

        toggle.performClick();
        assertEquals("导出", toggle.getText().toString());
        // Switching export mode off must call function 0 again; callback() fails the test if no
        // such call arrives.
        callback(wv, 0);
    }

    @Test
    public void job5_theCopiesFromOtherVersionsWorkWhenStarted() throws Exception {
        SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "courseId", "501");
        SharedPreferencesUtils.setStringPreferences(VariableTools.HTML_VALUE, "outlineDetailId", "601");
        // YiPiActivity hosts its page in wv_context_html2, not wv_context_html.
        YiPiActivity yiPi = start(YiPiActivity.class, "答题详情", "ques_modified");
        WebView yw = page(yiPi, R.id.wv_context_html2);
        assertEquals("file:///android_asset/html/ques_modified.html", lastUrl(yw));
        assertTrue(screenText(yiPi).contains("答题详情"));
        // The request is expected to fail, with the server's message reaching the user as a toast.
        post(yw, 0, "getAnswerInfo", outline("501", "601"), false);
        assertEquals("作业尚未提交", ShadowToast.getTextOfLatestToast());

        // HomeWorkHisAc needs no extras and opens hw_record on its own.
        HomeWorkHisAc his = Robolectric.buildActivity(HomeWorkHisAc.class).setup().get();
        WebView hw = page(his, R.id.wv_context_html);
        assertEquals("file:///android_asset/html/hw_record.html", lastUrl(hw));
        assertEquals(2, post(hw, 0, "getHomeworkList", new JSONObject().put("subjectId", "math"), true)
                .getJSONArray("data").length());

        String url = "http://www.learning-api.example/files/answer.png";
        PicturesBigImg img = Robolectric.buildActivity(PicturesBigImg.class,
                new Intent(app(), PicturesBigImg.class).putExtra("imgUrl", url)).setup().get();
        // getLoadingUriForView returns the image loader's memory-cache key, which appends the
        // target size to the URI, hence startsWith instead of equals.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) img.findViewById(R.id.iv_big_img)).startsWith(url));
    }

    @Test
    public void thePagesRefreshCallbackRunsOnEveryResume() throws Exception {
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app(), WebViewActivity.class).putExtra("title", "作业记录").putExtra("html", "hw_record")).setup();
        WebView wv = page(c.get(), R.id.wv_context_html);
        // Each pause and resume must produce a fresh call to function 0 whose element 1, the
        // permanent flag, is true, so the page keeps the function for the next resume.
        call(wv, "setRefreshCallback", new Fn(0));
        for (int i = 0; i < 2; i++) {
            c.pause().resume();
            JSONArray back = callback(wv, 0);
            assertTrue(back.getBoolean(1));
        }
    }
}
