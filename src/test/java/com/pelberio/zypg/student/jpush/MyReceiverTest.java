/*
 * Sends JPush action broadcasts through the application context and idles the main looper, so the
 * receiver declared in the manifest handles them as on a device; started() then reads the next
 * activity Robolectric recorded. One test runs four stages in order, each relying on state the
 * earlier ones left: the login, the custom message stored under notification id 7, the keyguard
 * flag, and finally the cleared login flag.
 */
package com.pelberio.zypg.student.jpush;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelberio.zypg.student.AppTestBase;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.AppLoginActivity;
import com.pelberio.zypg.student.activities.MainActivity;
import com.pelberio.zypg.student.activities.PushActivity;
import com.pelberio.zypg.student.utils.JpReceiverUtils;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes arrive as the JPush stand-in's broadcasts and reach the manifest-registered receiver. */
public class MyReceiverTest extends AppTestBase {

    /**
     * Idling the main looper delivers the broadcast before the caller checks what it started.
     */
    private static void push(String action, int notificationId, String alert) {
        app().sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId)
                .putExtra(JPushInterface.EXTRA_ALERT, alert));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started() {
        // getNextStartedActivity removes the entry it returns, so each call sees only activities
        // started since the previous call; null means none was started.
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aPushIsStoredAndOpeningItLeadsHomeOnlyForTheTwoPhrases() throws Exception {
        login("13800000001", "123456");
        String message = "{\"classId\":\"3001\",\"courseId\":\"501\",\"studentId\":\"10001\",\"outlineId\":\"601\","
                + "\"baseOutlineDetailId\":\"601\",\"baseOutlineDetailName\":\"1.1 正数和负数\"}";
        // This broadcast is sent without idling; the next push idles the looper, so both reach the
        // receiver in order and the message ends up stored under notification id 7.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 7, "明天数学单元测验");
        assertEquals(message, JpReceiverUtils.GetMessage(7));
        assertNull(started());

        // Opening the notification: another text opens nothing, one of the two phrases leads home.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 7, "明天数学单元测验");
        assertNull(started());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 9, "您的课程有学生加入");
        assertEquals(MainActivity.class.getName(), started());

        // With the screen locked the popup shows the push; a tap closes it, leading home only for a phrase.
        KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
        // Restricted input mode on the keyguard makes the receiver treat the screen as locked, so
        // a received notification opens PushActivity instead of nothing.
        shadowOf(keyguard).setinRestrictedInputMode(true);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 8, "明天数学单元测验");
        Activity popup = follow();
        assertTrue(popup instanceof PushActivity);
        assertTrue(screenText(popup).contains("明天数学单元测验"));
        popup.findViewById(R.id.rl_tanchu).performClick();
        assertTrue(popup.isFinishing());
        assertNull(started());
        // A new notification id opens a second popup; its tap is the one expected to lead to
        // MainActivity because its text is one of the two phrases.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 10, "请打开扫扫学老师客户端");
        follow().findViewById(R.id.rl_tanchu).performClick();
        assertEquals(MainActivity.class.getName(), started());

        // Logged out, opening it leads to login.
        MyApplication.isLogin = false;
        // Only the static login flag changed, so the same phrase that led to MainActivity before
        // must now lead to AppLoginActivity.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 9, "您的课程有学生加入");
        assertEquals(AppLoginActivity.class.getName(), started());
    }
}
