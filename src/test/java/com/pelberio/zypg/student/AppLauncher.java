/*
 * Starts the app as a user would, under Robolectric. It grants every permission, builds
 * StartActivity, then keeps building each screen the app starts through follow, until none
 * follows. The last screen reached is printed with its visible texts.
 */
package com.pelberio.zypg.student;

import android.app.Activity;

import com.pelberio.zypg.student.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelberio.zypg.student.AppTestBase.follow;
import static com.pelberio.zypg.student.AppTestBase.grantAll;
import static com.pelberio.zypg.student.AppTestBase.screenText;

/**
 * The README's start command (not a test: surefire's default includes skip it): launches the
 * launcher activity, follows the screens the app opens, and prints the one it reaches. It uses the
 * server that http.proxyHost/http.proxyPort point at, if any.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        grantAll();
        Activity shown = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Each follow waits up to 15 seconds for the next started activity, so the loop ends only
        // after that long with no new screen.
        for (Activity next; (next = follow()) != null; ) {
            shown = next;
        }
        System.out.println("Screen: " + shown.getClass().getSimpleName() + "\n" + screenText(shown));
    }
}
