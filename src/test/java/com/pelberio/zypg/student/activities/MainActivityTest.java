/*
 * Tests for the two home screens and for study analysis, run against the server after a real
 * login. serverCall and classNotice act on the server from outside the app with the logged-in
 * session's S, so a test can create data the screens must then fetch; NoticeActivityTest uses them
 * too. Taps are checked by the intent they start and by the codeCode the home screen stored in
 * html_value for the opened page to read.
 */
package com.pelberio.zypg.student.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelberio.zypg.student.AppTestBase;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.db.SQLiteUtils;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.view.GuideTipDialog;
import com.pelberio.zypg.student.view.NoClassDialog;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home (MainActivity), the older home copy (MainActivity1) and study analysis. */
public class MainActivityTest extends AppTestBase {

    /** Calls the stand-in server for the logged-in user (as a teacher's or another client's request would). */
    public static String serverCall(String m, String params) throws Exception {
        // Goes through the proxy settings AppTestBase sets, so the request reaches the local
        // server whatever the host name is. params must begin with &, for example "&classId=3002".
        URL url = new URL("http://www.learning-api.example/zypg-mobile/mobile/exec?m=" + m + "&S="
                + SQLiteUtils.gainLoginDataTB().getS() + params);
        try (InputStream in = url.openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes next return the whole body as one token.
            return s.next();
        }
    }

    /** A class notice the server pushes to the class's students; returns its messageId. */
    public static String classNotice(String classId, String content) throws Exception {
        String reply = serverCall("createClassNotice", "&classId=" + classId + "&content=" + URLEncoder.encode(content, "UTF-8"));
        // Expects a reply shaped like {"data":{"messageId":...}}; if either key is missing,
        // getJSONObject or getString throws JSONException.
        return new JSONObject(reply).getJSONObject("data").getString("messageId");
    }

    /** A student coming back to the app: no first-run guide, the class list is asked for at once. */
    private static void returningStudent() {
        SharedPreferencesUtils.setBooleanPreferences("user", "firstMainRun", false);
        SharedPreferencesUtils.setBooleanPreferences("user", "isFirstShowAddClass", false);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the intent of the screen it starts. */
    private static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // The intent is removed when it is read, so each tap is checked against the screen it
        // started, not an earlier one.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void assertErrorBook(Intent i, String html, String codeCode) {
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(html, i.getStringExtra("html"));
        // The subject comes from html_value, where the tap stored it for the page to read through
        // getHtmlValue.
        assertEquals(codeCode, SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "codeCode"));
    }

    @Test
    public void homeShowsTheServersCountsAndBadgeAndOpensEachPage() throws Exception {
        login("13800000003", "kx1234");
        // Created before the screen starts, so the badge check below has an unread message to
        // show.
        classNotice("3002", "明天带量筒");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // First run: the guide shows; skipping its third step asks for the class list, then the counts.
        GuideTipDialog steps = (GuideTipDialog) ShadowDialog.getLatestDialog();
        steps.getIvMainPer().performClick();
        steps.getIvMainHk().performClick();
        steps.getTipSkip().performClick();
        // The counts arrive only after the reply to the request made when the guide is skipped, so
        // the first one is waited for; the second is set by the same reply.
        assertTrue(waitFor(() -> text(home, R.id.tv_science).equals("1/2")));
        assertEquals("0/0", text(home, R.id.tv_math));
        assertTrue(waitFor(() -> home.findViewById(R.id.tv_main_my_message_num).getVisibility() == View.VISIBLE));

        assertErrorBook(tap(home, R.id.ll_science), "wr_hw_record", "science");
        // ll_politics stores polity and ll_two_subject stores math, so the stored codeCode names
        // the subject, not the view id.
        assertErrorBook(tap(home, R.id.ll_politics), "wr_hw_record", "polity");
        assertErrorBook(tap(home, R.id.ll_two_subject), "wr_hw_record", "math");
        assertErrorBook(tap(home, R.id.ly_work_record), "hw_record", "chinese");
        assertEquals(StudyFXActivity.class.getName(), tap(home, R.id.ly_studyfx).getComponent().getClassName());
        assertEquals(PersonalCenterActivity.class.getName(), tap(home, R.id.ib_use_return2).getComponent().getClassName());
        Intent notices = tap(home, R.id.fl_right);
        assertEquals(NoticeActivity.class.getName(), notices.getComponent().getClassName());
        // The notice screen is opened with jpush 1, the same extra NoticeActivityTest passes.
        assertEquals(1, notices.getIntExtra("jpush", 0));

        // The first scan shows the guide; after "I know" the camera opens, and from then on directly.
        home.findViewById(R.id.iv_to_scan).performClick();
        Activity guide = follow();
        assertTrue(guide instanceof GuideCaptureAc);
        assertEquals(CaptureActivity.class.getName(), tap(guide, R.id.bnt_ikonw).getComponent().getClassName());
        // The guide finishes once it has started the camera, so the next scan tap goes straight to
        // CaptureActivity.
        assertTrue(guide.isFinishing());
        assertEquals(CaptureActivity.class.getName(), tap(home, R.id.iv_to_scan).getComponent().getClassName());
        // Keys other than back (volume) are left to the system.
        assertFalse(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void aStudentWithNoClassIsOfferedToJoinOneAndTheOfferSurvivesLeavingAndComingBack() throws Exception {
        login("13800000002", "abc123");
        returningStudent();
        // Built step by step instead of with setup, so the text can be read after create but
        // before start and resume.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        TextView chinese = c.get().findViewById(R.id.tv_chinese);
        CharSequence initial = chinese.getText(); // before the screen asks the server
        c.start().postCreate(null).resume().visible();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoClassDialog));
        NoClassDialog dialog = (NoClassDialog) ShadowDialog.getLatestDialog();
        // After the dialog the counts still load (each reply sets a new text).
        assertTrue(waitFor(() -> chinese.getText() != initial));
        assertEquals("0/0", chinese.getText().toString());

        // Home key with the dialog up, then back: the server says "no class" again, the counts reload.
        CharSequence before = chinese.getText();
        // Leaving with the home key and coming back; the dialog is the same instance all through.
        c.pause().stop().restart().start().resume();
        assertTrue(waitFor(() -> chinese.getText() != before));
        assertTrue(dialog.isShowing());

        dialog.getBntAddCalss().performClick();
        Intent join = shadowOf(app()).getNextStartedActivity();
        assertEquals(JoinGradleACtivity.class.getName(), join.getComponent().getClassName());
        // The default passed is true, so false proves the screen set isRegister to false itself.
        assertFalse(join.getBooleanExtra("isRegister", true));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theOlderHomeCopyShowsTheSubjectsFromTheServerAndItsLinks() throws Exception {
        login("13800000003", "kx1234");
        ActivityController<MainActivity1> c = Robolectric.buildActivity(MainActivity1.class).setup();
        MainActivity1 home = c.get();
        // First run: back closes the guide before the counts are asked for; a large tile opens the
        // subject it shows. Back on the screen, it asks for them.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertErrorBook(tap(home, R.id.ll_two_subject), "wr_hw_record", "math");
        c.pause().resume();
        // Sorted by errors: science (1 of 2) first, then the subjects with none, in the server's order.
        assertTrue(waitFor(() -> text(home, R.id.tv_first_subject_name).equals("科学")));
        assertEquals("1/2", text(home, R.id.tv_chinese));
        assertEquals("语文", text(home, R.id.tv_two_subject_name));
        assertEquals("数学", text(home, R.id.tv_three_subject_name));
        GridView grid = home.findViewById(R.id.gv_subject_other);
        // Ten subjects in all: three in the large tiles and the other seven in the grid.
        assertEquals(7, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("英语", ((TextView) cell.findViewById(R.id.item_other_subject_name)).getText().toString());
        assertEquals("0/0", ((TextView) cell.findViewById(R.id.item_other_subject_err)).getText().toString());

        assertErrorBook(tap(home, R.id.ll_first_subject), "wr_hw_record", "science");
        // A click on the first cell at position 0 acts as a tap on English.
        grid.performItemClick(cell, 0, 0);
        assertErrorBook(shadowOf(app()).getNextStartedActivity(), "wr_hw_record", "english");
        assertErrorBook(tap(home, R.id.ly_work_record), "hw_record", "chinese");
        assertEquals(NoticeActivity.class.getName(), tap(home, R.id.ivtitle_message).getComponent().getClassName());
        // Each subject shows once, every row of the grid laid out in the scroll view.
        assertTrue(waitFor(() -> grid.getChildCount() == 7));
        List<String> shown = Arrays.asList(screenText(home).split("\n"));
        for (String subject : new String[] {"语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理", "科学"}) {
            // Each name must appear exactly once, so a subject shown both in a tile and in the
            // grid, or shown nowhere, fails.
            assertEquals(subject, 1, Collections.frequency(shown, subject));
        }
        assertEquals(PersonalCenterActivity.class.getName(), tap(home, R.id.ll_return).getComponent().getClassName());
        assertFalse(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }

    @Test
    public void theHomeScreensStayAsTheyAreWhenTheServerIsOutOfReach() throws Exception {
        login("13800000003", "kx1234");
        returningStudent();
        // Every request fails at once on the closed port, and each home screen must keep its
        // initial 0/0.
        outOfReach(() -> {
            for (Class<? extends Activity> c : Arrays.asList(MainActivity.class, MainActivity1.class)) {
                Activity home = Robolectric.buildActivity(c).setup().get();
                // Settled first, so the failed request has been handled on the looper before the
                // text is read.
                settle();
                assertEquals("0/0", text(home, R.id.tv_math));
            }
        });
    }

    @Test
    public void studyAnalysisShowsItsPageAndReturns() {
        // Runs without logging in, since the reset before each test leaves no one logged in.
        StudyFXActivity fx = Robolectric.buildActivity(StudyFXActivity.class).setup().get();
        String shown = screenText(fx);
        // The title followed by a newline must be a whole text on its own, not part of a longer
        // line.
        assertTrue(shown.contains("学习分析\n") && shown.contains("学习分析功能即将开放，敬请期待"));
        fx.findViewById(R.id.ib_use_return).performClick();
        assertTrue(fx.isFinishing());
    }
}
