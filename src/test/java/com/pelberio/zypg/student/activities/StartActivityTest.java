/*
 * Checks that the application sets up OkGo, ImageLoader and the jinglun.db database at launch, and
 * that StartActivity shows one content view. It also checks that, with the server out of reach and
 * permissions granted, the start screen hands over to AppLoginActivity with the phone field shown.
 */
package com.pelberio.zypg.student.activities;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelberio.zypg.student.AppTestBase;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;

import org.junit.Test;
import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartActivityTest extends AppTestBase {

    @Test
    public void appStartsWithItsServicesAndStartScreen() {
        assertTrue(app() instanceof MyApplication);
        assertNotNull(OkGo.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(app().getDatabasePath("jinglun.db").exists());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // One child under android.R.id.content shows the start screen set a single content view.
        assertEquals(1, ((android.view.ViewGroup) start.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void withNoServerTheStartScreenHandsOverToLogin() throws Exception {
        outOfReach(() -> {
            grantAll();
            Robolectric.buildActivity(StartActivity.class).setup();
            Activity login = follow();
            assertTrue(login instanceof AppLoginActivity);
            assertTrue(login.findViewById(R.id.et_regist_phone).isShown());
        });
    }
}
