/*
 * Exercises StartActivity's launch path: the version check, the optional and forced update
 * dialogs, the storage-permission detour through the settings screen, and resuming a saved phone,
 * WeChat or QQ login. Before each test all permissions are granted and the installed version is
 * set to 1.0.2, under which the saved-login and failure tests see no update dialog. Tests that
 * want the dialog lower the version to 1.0.0. Failure cases use via to point the app at a
 * temporary HttpServer from answering() or at a second BackendServer started from an edited seed,
 * and each such server is stopped in finally.
 */
package com.pelberio.zypg.student.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.pelberio.zypg.student.AppTestBase;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 of "Start and sign-in jobs": the start screen's version check, update and saved login. */
public class StartFlowTest extends AppTestBase {

    @Before
    public void installed() {
        grantAll();
        version("1.0.2");
    }

    /** The installed app's version, which the start screen sends to the version check. */
    private static void version(String name) {
        // Changes the versionName in Robolectric's package record for this app, which the app
        // reads back through the PackageManager, so this must run before the activity is built.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = name;
    }

    private static Dialog updateDialog() {
        // The dialog appears only after the asynchronous version check returns, so this polls
        // until a dialog exists and is showing, then checks that its message is the update text
        // the server sent.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("1. 错题本支持按科目查看\n2. 修复已知问题", ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
        return d;
    }

    /**
     * Tapping the close control dismisses the optional update, and the start screen carries on to
     * login.
     */
    @Test
    public void optionalUpdateCanBeClosedAndStartGoesOnToLogin() {
        version("1.0.0");
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog d = updateDialog();
        View close = d.findViewById(R.id.close_dialog);
        assertTrue(close.isShown());
        close.performClick();
        assertFalse(d.isShowing());
        assertTrue(follow() instanceof AppLoginActivity);
    }

    @Test
    public void optionalUpdateDismissedWithBackAlsoGoesOnToLogin() {
        version("1.0.0");
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog d = updateDialog();
        // Back also dismisses the optional dialog, unlike the forced one, which is not cancelable.
        d.onBackPressed();
        assertFalse(d.isShowing());
        assertTrue(follow() instanceof AppLoginActivity);
    }

    /**
     * With storage denied, confirming the update asks for permission, and two denials bring up an
     * alert whose positive button opens this app's settings details. Granting there and taking the
     * activity through a restart back to resume must restart the download, which ends in an intent
     * with the package-archive type.
     */
    @Test
    public void storageAllowedInTheSettingsScreenResumesTheUpdateDownload() {
        version("1.0.0");
        shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        updateDialog().findViewById(R.id.btn_version_confirm).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(start.get()).getLastRequestedPermission();
        shadowOf(app()).getNextStartedActivity(); // the system's permission screen
        // Robolectric does not answer permission requests itself, so the result is delivered by
        // hand, using the request code and permissions the activity actually asked for.
        start.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the intent it found, so the assertion after
        // waitFor can inspect it.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next[0].getAction());
        grantAll();
        // This sequence matches leaving for the settings screen and coming back, and the resume is
        // where the download is expected to restart.
        start.pause().stop().restart().start().resume();
        assertTrue(waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null));
        assertEquals("application/vnd.android.package-archive", next[0].getType());
    }

    @Test
    public void forcedUpdateHasNoCloseAndDownloadsThePackageForTheInstaller() throws Exception {
        // Copies the seed with isCoercion switched to true and starts a second server while
        // backend.seed points at the copy. The property is cleared right away so that no later
        // server reads the edited seed.
        File seed = File.createTempFile("seed", ".json");
        Files.write(seed.toPath(), new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)
                .replace("\"isCoercion\": false", "\"isCoercion\": true").getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.seed", seed.getPath());
        // Port 0 lets the system pick a free port, which is read back through port().
        BackendServer forcing = BackendServer.start(0);
        System.clearProperty("backend.seed");
        version("1.0.0");
        try {
            via(forcing.port(), () -> {
                StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
                Dialog d = updateDialog();
                // A forced update hides the close control and cannot be cancelled with back, so
                // confirming is the only way on.
                assertFalse(d.findViewById(R.id.close_dialog).isShown());
                assertFalse(shadowOf(d).isCancelable());
                d.findViewById(R.id.btn_version_confirm).performClick();
                Intent[] next = new Intent[1];
                assertTrue(waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null));
                assertEquals(Intent.ACTION_VIEW, next[0].getAction());
                assertEquals("application/vnd.android.package-archive", next[0].getType());
                // The installer intent's data is a file path, and a non-empty file shows the
                // package was downloaded before the handover.
                assertTrue(new File(next[0].getData().getPath()).length() > 0);
            });
        } finally {
            // Stopping the server and deleting the seed copy in finally keeps them from outliving
            // a failed assertion.
            forcing.stop();
            seed.delete();
        }
    }

    @Test
    public void savedPhoneWeChatAndQqLoginsOpenTheHomeScreen() {
        // Each row holds oauthFrom and then two key/value pairs saved under user: an empty
        // oauthFrom is a phone login with username and pwd, 10 is WeChat with code and unionid,
        // and 11 is QQ with accesstoken and unionid.
        String[][] saved = {{"", "username", "13800000001", "pwd", "123456"},
                {"10", "code", "wx-saved-code", "unionid", "wx-saved-union"},
                {"11", "accesstoken", "qq-saved-token", "unionid", "qq-saved-openid"}};
        for (String[] s : saved) {
            // Set again on every pass, so the keep flag, the login type and both credentials are
            // all in place before StartActivity is built.
            SharedPreferencesUtils.setBooleanPreferences("state", "keep", true);
            SharedPreferencesUtils.setStringPreferences("user", "oauthFrom", s[0]);
            SharedPreferencesUtils.setStringPreferences("user", s[1], s[2]);
            SharedPreferencesUtils.setStringPreferences("user", s[3], s[4]);
            Robolectric.buildActivity(StartActivity.class).setup();
            Activity next = follow();
            assertTrue("saved login " + s[0], next instanceof MainActivity);
            // isPhone must be false exactly when oauthFrom is not empty: true for the phone row
            // and false for the WeChat and QQ rows.
            assertEquals(!s[0].isEmpty(), !MyApplication.isPhone);
            // Drains every activity the home screen started, so the queue is empty before the next
            // row's start screen runs.
            while (shadowOf(app()).getNextStartedActivity() != null) {
                // what the home screen started
            }
        }
    }

    /** A server that gives every request this answer. */
    private static HttpServer answering(String answer) throws Exception {
        // Binds to loopback on port 0, so the system assigns a free port, read later through
        // getAddress().getPort(); a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The content length is the byte length of the UTF-8 body, not its character count,
            // because the answer may hold non-ASCII text.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * Every request, including the version check, gets success "false" with a message while a
     * WeChat login is saved. The toast must show that server message, and the flow must end on
     * login, not home.
     */
    @Test
    public void failedVersionCheckAndFailedSavedLoginEndOnTheLoginScreen() throws Exception {
        HttpServer failing = answering("{\"success\":\"false\",\"message\":\"服务维护中\",\"data\":[]}");
        SharedPreferencesUtils.setBooleanPreferences("state", "keep", true);
        SharedPreferencesUtils.setStringPreferences("user", "oauthFrom", "10");
        SharedPreferencesUtils.setStringPreferences("user", "code", "wx-used-code");
        try {
            via(failing.getAddress().getPort(), () -> {
                Robolectric.buildActivity(StartActivity.class).setup();
                assertTrue(waitFor(() -> "服务维护中".equals(ShadowToast.getTextOfLatestToast())));
                assertTrue(follow() instanceof AppLoginActivity);
            });
        } finally {
            failing.stop(0);
        }
    }

    /**
     * An HTML page in place of JSON cannot be parsed as the version reply, and the app reports it
     * with the app_server_disconnect string before handing over to login.
     */
    @Test
    public void aPageInPlaceOfTheVersionCheckEndsOnTheLoginScreen() throws Exception {
        HttpServer page = answering("<html><body>系统维护中</body></html>");
        try {
            via(page.getAddress().getPort(), () -> {
                Robolectric.buildActivity(StartActivity.class).setup();
                assertTrue(follow() instanceof AppLoginActivity);
                assertEquals(app().getString(R.string.app_server_disconnect), ShadowToast.getTextOfLatestToast());
            });
        } finally {
            page.stop(0);
        }
    }
}
