/*
 * Tests the notice list against the server. After login, a class notice is created through
 * MainActivityTest.classNotice. NoticeActivity must then list it next to notice 9001, store it in
 * the local database, mark it read when it is opened, and delete it both locally and on the
 * server. The helpers find rows by messageId through the adapter, so the checks do not depend on
 * row positions.
 */
package com.pelberio.zypg.student.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelberio.zypg.student.AppTestBase;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.bean.PushInfo;
import com.pelberio.zypg.student.db.SQLiteUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeActivityTest extends AppTestBase {

    private static int row(ListView list, String messageId) {
        // Gives -1 when the id is not listed; the waits below use this to tell presence from
        // absence.
        return ids(list).indexOf(messageId);
    }

    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((PushInfo) list.getAdapter().getItem(i)).messageId);
        }
        return ids;
    }

    private static void tapRow(ListView list, int i) {
        // The item view is built by the adapter rather than taken from the ListView, so a row can
        // be tapped whether or not it is laid out; i serves as both position and id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void noticesComeFromTheServerOpenAndDelete() throws Exception {
        login("13800000001", "123456");
        String id = MainActivityTest.classNotice("3001", "周五下午召开家长会");
        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class,
                new Intent(app(), NoticeActivity.class).putExtra("jpush", 1)).setup().get();
        ListView list = screen.findViewById(R.id.lv_notification_list);
        // The adapter is null until the first reply, so it is checked before row is called on it.
        assertTrue(waitFor(() -> list.getAdapter() != null && row(list, id) >= 0 && row(list, "9001") >= 0));
        settle();
        assertTrue(screenText(screen).contains("周五下午召开家长会"));
        assertTrue(SQLiteUtils.getInstance().isExistMessage(id));
        // Status 0 for a notice not yet opened; it must become 1 after the tap below.
        assertEquals(0, SQLiteUtils.getInstance().getNoticeStatus(id));

        // Open it: its text in a dialog, and it is marked read.
        tapRow(list, row(list, id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("周五下午召开家长会", ((TextView) dialog.findViewById(R.id.tv_pop_message)).getText().toString());
        assertEquals(1, SQLiteUtils.getInstance().getNoticeStatus(id));
        dialog.findViewById(R.id.tv_pop_message_cancel).performClick();
        assertFalse(dialog.isShowing());
        settle(); // closing it fetches the list again

        // The delete control: edit mode, select the notice (its mark shows), delete.
        screen.findViewById(R.id.noti_fl_right).performClick();
        tapRow(list, row(list, id));
        ImageView mark = list.getAdapter().getView(row(list, id), null, list).findViewById(R.id.iv_notice_image);
        ImageView other = list.getAdapter().getView(row(list, "9001"), null, list).findViewById(R.id.iv_notice_image);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // getCreatedFromResId tells which drawable the image came from: check for the selected
        // row, no_choose for the others.
        assertEquals(R.drawable.check, shadowOf(mark.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.no_choose, shadowOf(other.getDrawable()).getCreatedFromResId());
        List<String> others = ids(list);
        // The expected list after deletion is the current one without the deleted id, in the same
        // order.
        others.remove(id);
        screen.findViewById(R.id.iv_top_right).performClick();
        // The list changes only after the server's reply, hence the wait.
        assertTrue(waitFor(() -> row(list, id) < 0));
        assertEquals(others, ids(list)); // newest first, as before
        assertFalse(SQLiteUtils.getInstance().isExistMessage(id));
        assertTrue(row(list, "9001") >= 0);
        String onServer = MainActivityTest.serverCall("getPushInfo", "");
        // The quotes keep 9001 from matching inside a longer number, and check that the deleted id
        // is gone from the server's getPushInfo reply.
        assertTrue(onServer.contains("\"9001\"") && !onServer.contains("\"" + id + "\""));
    }
}
