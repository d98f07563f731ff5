package com.pelberio.zypg.student.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelberio.zypg.student.AppTestBase;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.bean.MyUserInfo;
import com.pelberio.zypg.student.db.SQLiteUtils;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.view.SwitchButton;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Semaphore;

import javax.imageio.ImageIO;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: personal centre, profile, password, classes, region choice, settings, feedback, export. */
public class PersonalCentreJobsTest extends AppTestBase {
    /**
     * Random source for new students' phone numbers and for the WeChat authorisation codes.
     */
    private static final Random RANDOM = new Random();

    /** Kept-alive connections would let later tests that point the proxy elsewhere still reach the server. */
    /** Registers a new student through the app's own requests (SMS code, register); password "pass123". */
    private static String newStudent() {
        // "137" followed by eight zero-padded digits; for example, a draw of 42 gives
        // "13700000042".
        String phone = String.format("137%08d", RANDOM.nextInt(100000000));
        // One-slot holder that the anonymous callback writes into and the waiting lambdas read,
        // since neither can assign a local variable.
        final Object[] got = new Object[1];
        OkHttpConnect c = new OkHttpConnect(app(), new SimpleConnectImpl() {
            @Override
            public void success(Object... s) {
                // The second value of the success callback is kept; after the verification-code
                // request it becomes the user's shenFen.
                got[0] = s[1];
            }
        });
        c.submitVerificationCode(app(), phone);
        // Blocks until the code request has answered, because registration needs the value it
        // returns.
        assertTrue(waitFor(() -> got[0] != null));
        MyUserInfo u = new MyUserInfo();
        u.phoneNum = phone;
        u.pass = "pass123";
        u.shenFen = (String) got[0];
        u.mobileUserInfo = server.lastSmsCode(phone);
        // The same callback serves the register request, so the slot is cleared first; otherwise
        // the next wait would pass at once on the old value.
        got[0] = null;
        c.submitRegist(app(), u);
        assertTrue(waitFor(() -> got[0] != null));
        // Only the phone is returned; callers log in with it and the fixed password "pass123".
        return phone;
    }

    /** Logs in on the login screen; it then hands over to the home screen. */
    private static void loginOnScreen(String phone, String password) {
        // setup() runs the activity through create, start and resume, so its views exist and its
        // click handlers are live.
        AppLoginActivity login = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_regist_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_regist_code)).setText(password);
        login.findViewById(R.id.iv_btn_login).performClick();
        // waitStarted consumes the next started intent, so the home screen's start is checked here
        // and is not seen again by later tests.
        assertEquals(MainActivity.class.getName(), waitStarted());
        settle();
    }


    /**
     * getNextStartedActivity removes the intent from Robolectric's queue, so each call sees the
     * following start, or null once the queue is empty.
     */
    private static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static String startedClass() {
        Intent i = started();
        // Null when nothing was started since the last read.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Waits for the app to start an activity and names it. */
    private static String waitStarted() {
        Intent[] next = new Intent[1];
        // The lambda stores the intent it pops so the value is not lost between the check and the
        // return; null if waitFor gives up.
        return waitFor(() -> (next[0] = started()) != null) ? next[0].getComponent().getClassName() : null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) {
        // Looks only at the most recent toast; with no toast shown the comparison with null is
        // false.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The first texts of each row the list's adapter draws. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // The adapter is checked on each pass, so a list without one yields an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row view for each position.
            View v = list.getAdapter().getView(i, null, list);
            // A row is either a TextView itself or a group whose first child is a TextView; any
            // other row layout throws ClassCastException.
            out.add(v instanceof TextView ? ((TextView) v).getText().toString()
                    : ((TextView) ((android.view.ViewGroup) v).getChildAt(0)).getText().toString());
        }
        return out;
    }

    /**
     * A front server that passes each request on to the stand-in server, a binding query only when
     * the test lets one through.
     */
    private static HttpServer frontHoldingBindingQueries(Semaphore through) throws IOException {
        Proxy standIn = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), server.port()));
        // Port 0 lets the system choose a free loopback port; the tests read it back through
        // getAddress().
        HttpServer front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Each exchange runs on its own thread, so a held binding query does not stop other
        // requests from passing.
        front.setExecutor(r -> new Thread(r).start());
        front.createContext("/", ex -> {
            try {
                // Only requests whose URL carries this method name wait; all other requests go
                // straight through.
                if (ex.getRequestURI().toString().contains("m=getUserOAuthInfosByUserId")) {
                    // Each permit lets exactly one binding query through. With zero permits the
                    // handler thread parks here until the test releases one.
                    through.acquire();
                }
                HttpURLConnection c = (HttpURLConnection) ex.getRequestURI().toURL().openConnection(standIn);
                byte[] body = c.getInputStream().readAllBytes();
                ex.sendResponseHeaders(c.getResponseCode(), body.length);
                ex.getResponseBody().write(body);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the exchange is then closed without a response.
                Thread.currentThread().interrupt();
            } finally {
                // Closing in finally ends every exchange, answered or not.
                ex.close();
            }
        });
        front.start();
        return front;
    }

    private static void pick(ListView list, String row) {
        // Finds the row by its drawn text; the assertion names the missing row if it is not in the
        // list.
        int i = rows(list).indexOf(row);
        assertTrue(row, i >= 0);
        // Position and id are both the row index; no view is passed.
        list.performItemClick(null, i, i);
    }

    @Test
    public void personalCentreShowsTheStudentAndOpensItsRows() {
        loginOnScreen("13800000001", "123456");
        PersonalCenterActivity pc = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The grade-and-class and name labels fill in only after the profile request answers, so
        // the test waits for both.
        assertTrue(waitFor(() -> "七年级七年级1班".equals(text(pc, R.id.tv_my_gradle))
                && "张小明".equals(text(pc, R.id.tv_teacher_name))));
        assertEquals("13800000001", text(pc, R.id.tv_teacher_school));
        // The account-binding row stays hidden for a phone login.
        assertFalse(pc.findViewById(R.id.ll_oauth_bind).isShown());
        int[] rows = {R.id.ll_personal_info, R.id.ll_password_update, R.id.ll_my_gradle, R.id.ll_app_Settings};
        Class<?>[] screens = {PersonInfoActivity.class, ChangePasswordActivity.class, MyClassActivity.class,
                AppSettingsActivity.class};
        // The rows and screens arrays pair up by index. startedClass pops each start, so every
        // click is checked on its own.
        for (int i = 0; i < rows.length; i++) {
            pc.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), startedClass());
        }
    }

    @Test
    public void aWeChatAccountIsBoundToAPhoneAccountAndUnboundFromThePersonalCentre() throws Exception {
        // A freshly registered phone account, later bound to the WeChat identity.
        String phone = newStudent();
        AppLoginActivity login = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
        // what the WeChat entry screen broadcasts once the user has authorised the login
        login.broadcastReceiver.onReceive(login, new Intent().putExtra("code", "wx" + RANDOM.nextInt(1000000)));
        // An unbound WeChat login leads to the binding screen instead of the home screen.
        assertEquals(OauthBindActivity.class.getName(), waitStarted());

        // The controller is kept so the centre can be paused and resumed the way the system would
        // when another screen covers it.
        ActivityController<PersonalCenterActivity> controller = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        PersonalCenterActivity pc = controller.get();
        assertTrue(waitFor(() -> "绑定手机号".equals(text(pc, R.id.tv_bind_num))));
        // For a WeChat login the password row is hidden and the binding row shows its bind label.
        assertFalse(pc.findViewById(R.id.ll_password_update).isShown());
        pc.findViewById(R.id.ll_oauth_bind).performClick();
        controller.pause();
        Activity bind = follow();
        ((EditText) bind.findViewById(R.id.et_bind_phone)).setText(phone);
        ((EditText) bind.findViewById(R.id.et_bind_pwd)).setText("pass123");
        bind.findViewById(R.id.btn_oauth_bind).performClick();
        // MyApplication.isbind turns true once the server accepts the phone and password.
        assertTrue(waitFor(() -> MyApplication.isbind));
        settle();
        // the bind screen closes itself
        assertTrue(bind.isFinishing());
        // Resuming refreshes the centre, which now shows the unbind label and the bound phone.
        controller.resume();
        assertTrue(waitFor(() -> "解除绑定".equals(text(pc, R.id.tv_bind_num)) && phone.equals(text(pc, R.id.tv_teacher_school))));

        // Clicking the same row while bound unbinds; the phone label is cleared to an empty
        // string.
        pc.findViewById(R.id.ll_oauth_bind).performClick();
        assertTrue(waitFor(() -> toast("解绑成功") && "绑定手机号".equals(text(pc, R.id.tv_bind_num))));
        assertEquals("", text(pc, R.id.tv_teacher_school));

        // Bound again on another phone. On the next visits the profile answers before the binding
        // query: the labels follow the query's answer, and unbind waits for it.
        settle();
        // Binds again straight through a server call, using the unionid the app saved, so the next
        // visits start out bound.
        MainActivityTest.serverCall("bindUserAccountByUnionId", "&unionid=" + SharedPreferencesUtils.getStringPreferences("user", "unionid")
                + "&username=" + phone + "&password=pass123");
        // Starts with no permits, so the first binding query is held until the test releases one.
        Semaphore through = new Semaphore(0);
        HttpServer front = frontHoldingBindingQueries(through);
        try {
            // The block runs with the app's requests routed through the front server's port.
            via(front.getAddress().getPort(), () -> {
                PersonalCenterActivity next = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
                // While the query is held, the profile's answer alone leaves the bind label
                // showing.
                assertTrue(waitFor(() -> "绑定手机号".equals(text(next, R.id.tv_bind_num))));
                through.release();
                // Once the query is let through, the label switches to unbind.
                assertTrue(waitFor(() -> "解除绑定".equals(text(next, R.id.tv_bind_num))));

                ActivityController<PersonalCenterActivity> laterVisit = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
                PersonalCenterActivity later = laterVisit.get();
                // This visit already shows the unbind label even though its own query is still
                // held.
                assertTrue(waitFor(() -> "解除绑定".equals(text(later, R.id.tv_bind_num))));
                // The click happens while the query is held; the label must still change only
                // after the next click.
                later.findViewById(R.id.ll_oauth_bind).performClick(); // before the query answers: nothing yet
                // Two permits: one for this visit's held query and one for the query unbind makes
                // before acting.
                through.release(2); // this answer, and the one unbind asks for
                settle();
                later.findViewById(R.id.ll_oauth_bind).performClick();
                assertTrue(waitFor(() -> toast("解绑成功") && "绑定手机号".equals(text(later, R.id.tv_bind_num))));
                settle();

                // With the server out of reach the centre stays as it was.
                outOfReach(() -> {
                    laterVisit.pause().resume();
                    settle();
                });
                assertEquals("绑定手机号", text(later, R.id.tv_bind_num));
            });
        } finally {
            // Spare permits release any handler thread still parked in acquire, so stop(0) does
            // not leave threads blocked.
            through.release(3);
            front.stop(0);
        }
    }

    @Test
    public void theProfileIsEditedSavedAndShownAgain() throws Exception {
        loginOnScreen(newStudent(), "pass123");
        // Grants the permissions the album and picture steps need.
        grantAll();
        PersonInfoActivity p = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // The identity label shows the student string once the profile has loaded.
        assertTrue(waitFor(() -> app().getString(R.string.student).equals(text(p, R.id.tv_person_info_identity))));
        ((EditText) p.findViewById(R.id.et_person_info_realname)).setText("李小红");
        ((EditText) p.findViewById(R.id.et_person_info_email)).setText("xiaohong@example");
        // Saving with an email that has no dot in its domain is refused with a toast, and nothing
        // is sent.
        p.findViewById(R.id.tv_right_character).performClick();
        assertTrue(toast("邮箱输入不正确"));
        ((EditText) p.findViewById(R.id.et_person_info_email)).setText("xiaohong@example.com");

        p.findViewById(R.id.tv_person_info_sex).performClick();
        // The second item of the sex dialog; after the reload it reads back as the second choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        p.findViewById(R.id.tv_person_info_birth).performClick();
        // The date picker is a popup window, so its views are reached through the latest popup's
        // content view.
        View picker = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.np_date_picker_year)).setValue(2010);
        ((NumberPicker) picker.findViewById(R.id.np_date_picker_month)).setValue(3);
        ((NumberPicker) picker.findViewById(R.id.np_date_picker_day)).setValue(15);
        picker.findViewById(R.id.tv_date_picker_confirm).performClick();
        // The confirm button writes the picked date as year-month-day, with month and day
        // zero-padded.
        assertEquals("2010-03-15", text(p, R.id.tv_person_info_birth));
        // The grade field is filled with the current year minus the birth year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2010), text(p, R.id.tv_person_info_grade));

        // the album hands back a picture
        File picture = new File(app().getFilesDir(), "head.png");
        // A real 40×30 PNG, so the album result points to a readable image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        p.findViewById(R.id.iv_person_info_head).performClick();
        // The head image starts an activity for result; answering it as the album would puts the
        // file's Uri in the data.
        Intent album = shadowOf(p).getNextStartedActivityForResult().intent;
        shadowOf(p).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String picked = SharedPreferencesUtils.getStringPreferences("name", "pic");
        // The picked picture's path is kept under "name"/"pic" and must name an existing file.
        assertTrue(picked, new File(picked).isFile());

        p.findViewById(R.id.tv_right_character).performClick();
        // Saving uploads the picture with the profile; the success toast comes after the server
        // answers.
        assertTrue(waitFor(() -> toast("修改成功")));

        PersonInfoActivity again = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        assertTrue(waitFor(() -> "李小红".equals(text(again, R.id.et_person_info_realname))));
        assertEquals("女", text(again, R.id.tv_person_info_sex));
        assertEquals("2010-03-15", text(again, R.id.tv_person_info_birth));
        assertEquals("xiaohong@example.com", text(again, R.id.et_person_info_email));
        // After the reload, the kept picture is a server URL under /files/ with a numeric .jpg
        // name, not the local path.
        assertTrue(SharedPreferencesUtils.getStringPreferences("name", "pic").matches("http://.*/files/\\d+\\.jpg"));
    }

    @Test
    public void aProfileTheServerNoLongerGivesShowsTheOneTheAppKeeps() throws Exception {
        // Logs in through the base class's login rather than the login screen.
        login("13800000001", "123456");
        // Resets the server so it no longer answers the profile request with this account's data.
        server.reset(); // the server has forgotten the login
        PersonInfoActivity p = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // The sex and identity labels still fill in, from the profile the app kept at login.
        assertTrue(waitFor(() -> app().getString(R.string.man).equals(text(p, R.id.tv_person_info_sex))));
        assertEquals(app().getString(R.string.student), text(p, R.id.tv_person_info_identity));
    }

    @Test
    public void thePasswordIsChangedAfterItsChecksAndTheNewOneLogsIn() {
        String phone = newStudent();
        loginOnScreen(phone, "pass123");
        ChangePasswordActivity c = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        View button = c.findViewById(R.id.b_modify_and_landing);
        // With every field empty, the first check asks for the original password.
        button.performClick();
        assertTrue(toast(app().getString(R.string.activity_original_password)));
        ((EditText) c.findViewById(R.id.et_original_password)).setText("wrong1");
        ((EditText) c.findViewById(R.id.et_now_password)).setText("newpass1");
        ((EditText) c.findViewById(R.id.et_again_new_password)).setText("newpass2");
        button.performClick();
        // The mismatch between the two new passwords is caught on the device, before any request
        // is made.
        assertTrue(toast("新密码两次输入不一样"));
        ((EditText) c.findViewById(R.id.et_again_new_password)).setText("newpass1");
        button.performClick();
        // Only the server can reject the original password, so this toast is waited for.
        assertTrue(waitFor(() -> toast("原密码错误")));
        ((EditText) c.findViewById(R.id.et_original_password)).setText("pass123");
        button.performClick();
        // the screen closes itself
        assertTrue(waitFor(() -> toast(app().getString(R.string.toast_update_succeed)) && c.isFinishing()));
        // The new password replaces the saved one under "user"/"pwd".
        assertEquals("newpass1", SharedPreferencesUtils.getStringPreferences("user", "pwd"));

        loginOnScreen(phone, "newpass1");
        // Logging in with the new password records the phone as the login name in the login table.
        assertEquals(phone, SQLiteUtils.gainLoginDataTB().getLoginName());
    }

    @Test
    public void aStudentJoinsAClassByItsNumberAndSeesItInMyClasses() {
        loginOnScreen(newStudent(), "pass123");
        ActivityController<MyClassActivity> controller = Robolectric.buildActivity(MyClassActivity.class).setup();
        controller.get().findViewById(R.id.ll_join_newclass).performClick();
        // Paused as the join screen covers the class list, so the later resume reloads it.
        controller.pause();
        Activity join = follow();
        EditText number = join.findViewById(R.id.et_join);
        number.setText("999999");
        join.findViewById(R.id.bt_join).performClick();
        // A number the server does not know gives this toast, and the join screen stays open.
        assertTrue(waitFor(() -> toast("班级不存在，请确认班级号")));
        number.setText("700102");
        join.findViewById(R.id.bt_join).performClick();
        // The toast names the joined school and class.
        assertTrue(waitFor(() -> toast("成功加入北京市第一中学七年级2班")));
        // the join screen closes itself
        assertTrue(join.isFinishing());
        controller.resume();
        ListView list = controller.get().findViewById(R.id.myclass_lv);
        // The rejoined list holds only the new class, shown as grade followed by class.
        assertTrue(waitFor(() -> rows(list).equals(Arrays.asList("七年级七年级2班"))));
    }

    @Test
    public void regionSelectWalksDownToAClassAndSearchesSchools() {
        ActivityController<RegionSelectActivity> c = Robolectric.buildActivity(RegionSelectActivity.class).setup();
        RegionSelectActivity r = c.get();
        ListView list = r.findViewById(R.id.list);
        // Half-way down Guangdong the screen is paused; back, it starts again at the provinces.
        assertTrue(waitFor(() -> rows(list).size() == 3));
        pick(list, "广东省");
        assertTrue(waitFor(() -> rows(list).equals(Arrays.asList("深圳市", "东莞市"))));
        pick(list, "深圳市");
        assertTrue(waitFor(() -> rows(list).equals(Arrays.asList("南山区"))));
        // Pausing and resuming mid-walk resets the screen to the provinces, as the first expected
        // step checks.
        c.pause().resume();
        // Expected rows at each level, from province down to class. picks holds the row to choose
        // at the same index, so the province and city are both the same name here.
        String[][] steps = {{"北京市", "广东省", "香港"}, {"北京市"}, {"东城区", "海淀区"}, {"北京市第一中学"},
                {"七年级", "八年级"}, {"七年级1班", "七年级2班"}};
        String[] picks = {"北京市", "北京市", "东城区", "北京市第一中学", "七年级", "七年级2班"};
        for (int i = 0; i < steps.length; i++) {
            List<String> want = Arrays.asList(steps[i]);
            // The list's contents name the failing level in the assertion message.
            assertTrue(want.toString(), waitFor(() -> rows(list).equals(want)));
            pick(list, picks[i]);
        }
        // Choosing a class ends the walk with result code 200 and the class id and school name as
        // extras.
        assertEquals(200, shadowOf(r).getResultCode());
        Intent result = shadowOf(r).getResultIntent();
        assertEquals("3002", result.getStringExtra("classid"));
        assertEquals("北京市第一中学", result.getStringExtra("schoolname"));

        RegionSelectActivity s = Robolectric.buildActivity(RegionSelectActivity.class).setup().get();
        ListView found = s.findViewById(R.id.list);
        assertTrue(waitFor(() -> rows(found).size() == 3));
        ((EditText) s.findViewById(R.id.et_search)).setText("实验");
        // A search replaces the rows with the schools whose names match.
        s.findViewById(R.id.search).performClick();
        assertTrue(waitFor(() -> rows(found).equals(Arrays.asList("海淀实验中学", "南山第二实验学校"))));
        pick(found, "南山第二实验学校");
        // Picking a found school goes straight to its grades.
        assertTrue(waitFor(() -> rows(found).equals(Arrays.asList("九年级"))));
        ((EditText) s.findViewById(R.id.et_search)).setText("无此学校");
        s.findViewById(R.id.search).performClick();
        // A search with no match gives a toast.
        assertTrue(waitFor(() -> toast("暂无学校记录")));
    }

    @Test
    public void settingsClearTheCacheToggleTipsCheckTheVersionAndOpenAboutAndFeedback() throws Exception {
        loginOnScreen("13800000001", "123456");
        grantAll();
        File junk = new File(app().getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 2048 bytes, so the shown cache size is not "0B" before clearing.
            out.write(new byte[2048]);
        }
        AppSettingsActivity s = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        assertNotEquals("0B", text(s, R.id.tv_cache_size));
        s.findViewById(R.id.ll_clear_cache).performClick();
        // Clearing runs at once: the label reads "0B" and the file is gone without waiting.
        assertEquals("0B", text(s, R.id.tv_cache_size));
        assertFalse(junk.exists());
        assertTrue(toast(app().getString(R.string.toast_eliminate_success)));

        SwitchButton tips = s.findViewById(R.id.sb_wifi_toggle);
        boolean was = tips.isChecked();
        tips.performClick();
        // The default passed is the old state, so this holds only if the toggle really wrote the
        // new value.
        assertEquals(!was, SharedPreferencesUtils.getBooleanPreferences("user", "isChecked", was));
        // The static tip flag of the answer screen follows the switch both ways.
        assertEquals(!was, ToAnswerActivity.isShowTip);
        tips.performClick();
        assertEquals(was, ToAnswerActivity.isShowTip);

        s.findViewById(R.id.ll_update).performClick();
        // The version check reports the server's latest version in the toast.
        assertTrue(waitFor(() -> toast(app().getString(R.string.toast_latest_version) + ":V1.0.2")));

        s.findViewById(R.id.ll_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), startedClass());
        s.findViewById(R.id.ll_about_us).performClick();
        Activity about = follow();
        assertTrue(about instanceof AboutUsActivity);
        // screenText gathers the about screen's text, which must contain the version.
        assertTrue(screenText(about).contains("1.0.2"));
    }

    @Test
    public void loggingOutReturnsToTheLoginScreenWithTheSavedLoginCleared() {
        loginOnScreen("13800000001", "123456");
        AppSettingsActivity s = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        s.findViewById(R.id.b_quit_login).performClick();
        Activity next = follow();
        assertTrue(next instanceof AppLoginActivity);
        // Logging out empties the saved login, so its user id reads null.
        assertNull(SQLiteUtils.gainLoginDataTB().getUserId());
        assertFalse(MyApplication.isLogin);
        // The default is true, so this passes only if logout wrote false under "state"/"keep".
        assertFalse(SharedPreferencesUtils.getBooleanPreferences("state", "keep", true));
    }

    @Test
    public void afterAnUpdateIsDownloadedFromTheSettingsTheStudentCanStillLogOut() {
        loginOnScreen("13800000001", "123456");
        grantAll();
        // An installed version below the one the version check reports, so the check offers a
        // download instead of saying the app is current.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.0.0";
        AppSettingsActivity s = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        s.findViewById(R.id.ll_update).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_version_confirm) != null));
        // Confirming starts the download; when it ends, the app starts the installer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_version_confirm).performClick();
        Intent[] installer = new Intent[1];
        assertTrue(waitFor(() -> (installer[0] = started()) != null));
        // The installer intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The settings screen still logs out after the download.
        s.findViewById(R.id.b_quit_login).performClick();
        assertTrue(follow() instanceof AppLoginActivity);
    }

    @Test
    public void feedbackIsSentListedAndItsAnswerRead() {
        loginOnScreen("13800000001", "123456");
        grantAll();
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The contact field is filled with the logged-in phone once the profile answers.
        assertTrue(waitFor(() -> "13800000001".equals(text(f, R.id.et_contact))));
        f.findViewById(R.id.b_confirm).performClick();
        // Sending with no content is refused locally with a toast.
        assertTrue(toast(app().getString(R.string.toast_feedback_empty)));
        ((EditText) f.findViewById(R.id.et_opinion_content)).setText("希望增加夜间模式");
        f.findViewById(R.id.b_confirm).performClick();
        assertTrue(waitFor(() -> toast(app().getString(R.string.toast_feedback_success))));
        // After a successful send, the dialog's list row opens the feedback list.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_feedback_list).performClick();

        Activity list = follow();
        ListView rows = list.findViewById(R.id.lv_feedbacklist);
        // The new feedback is listed first, above at least one earlier entry.
        assertTrue(waitFor(() -> rows(rows).size() >= 2 && rows(rows).get(0).equals("希望增加夜间模式")));
        // An earlier entry the server already holds with a reply.
        pick(rows, "扫码后页面加载较慢。");
        Activity info = follow();
        // The detail screen loads the reply and shows the question and a date.
        assertTrue(waitFor(() -> "已优化，请更新到最新版本。".equals(text(info, R.id.tv_reply_content))));
        assertEquals("扫码后页面加载较慢。", text(info, R.id.tv_questions));
        assertTrue(info.findViewById(R.id.tv_feed_date_show).isShown());
    }

    @Test
    public void exportShowsTheStudentsEmail() {
        loginOnScreen("13800000001", "123456");
        ExportActivity e = Robolectric.buildActivity(ExportActivity.class).setup().get();
        // The export screen fills the mailbox field from the logged-in student's profile.
        assertTrue(waitFor(() -> "xiaoming@example.com".equals(text(e, R.id.iv_export_mailbox))));
    }
}
