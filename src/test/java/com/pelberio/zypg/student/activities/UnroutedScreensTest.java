/*
 * Starts three screens directly with Robolectric and drives each through its main action in one
 * test method: the intro pager's enter button, the input screen's e-mail check and save, and the
 * test screen's scan button, which pops a dialog. The screens are built one after another and
 * share no state, except that the input part leaves the e-mail in shared preferences for the rest
 * of the run.
 */
package com.pelberio.zypg.student.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberio.zypg.student.AppTestBase;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing routes to still do their jobs when started. */
public class UnroutedScreensTest extends AppTestBase {

    @Test
    public void theIntroPagerTheInputScreenAndTheTestScreenWorkWhenStarted() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View enter = guide.findViewById(R.id.enter);
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(1);
        // The enter button must be hidden on pager index 1; it is clicked only after moving to
        // index 2, where it is expected to finish the guide and open login.
        assertFalse(enter.isShown());
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(2);
        enter.performClick();
        assertTrue(guide.isFinishing());
        assertTrue(follow() instanceof AppLoginActivity);

        // The flg extra, 12, is the value the screen must hand back as its result code once a
        // valid address is confirmed.
        Intent email = new Intent(app(), InputActivity.class).putExtra("title", "邮箱").putExtra("Str", "").putExtra("flg", 12);
        InputActivity input = Robolectric.buildActivity(InputActivity.class, email).setup().get();
        assertEquals("邮箱", ((TextView) input.findViewById(R.id.tv_use_title)).getText().toString());
        ((EditText) input.findViewById(R.id.et_text)).setText("student.example");
        // An address without an at sign must be refused with the require_email toast; only the
        // second, valid text produces the result and the stored preference (file per, key email).
        input.findViewById(R.id.tv_right_character).performClick();
        assertEquals(app().getString(R.string.require_email), ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_text)).setText("student@school.example");
        input.findViewById(R.id.tv_right_character).performClick();
        assertEquals(12, shadowOf(input).getResultCode());
        assertEquals("student@school.example", shadowOf(input).getResultIntent().getStringExtra("email"));
        assertEquals("student@school.example", SharedPreferencesUtils.getStringPreferences("per", "email"));

        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.iv_to_scan).performClick();
        Dialog toast = ShadowDialog.getLatestDialog();
        assertTrue(toast.isShowing());
        assertEquals("你大爷", ((TextView) toast.findViewById(R.id.tv)).getText().toString());
        // The dialog is never clicked, so this passes only if it closes by itself while waitFor
        // polls.
        waitFor(() -> !toast.isShowing());
        assertFalse(toast.isShowing());
    }
}
