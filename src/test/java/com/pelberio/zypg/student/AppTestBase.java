/*
 * Shared base for the app tests. It starts BackendServer in-process once per JVM and routes the
 * app's HTTP through it by setting http.proxyHost and http.proxyPort. Before each test it resets
 * the app's static state, so tests do not see each other's login, dialogs or broadcast receivers.
 * waitFor drives the main looper until a condition holds, and settle, follow and login are built
 * on it. via and outOfReach move the proxy port for a block of steps and evict pooled connections,
 * so the moved port is really used.
 */
package com.pelberio.zypg.student;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Dispatcher;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import com.lzy.okgo.OkGo;
import com.pelberio.zypg.student.db.SQLiteUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.utils.DialogTools;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server, started once in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Skipped when http.proxyPort is already set, so a run pointed at another server starts no
        // local one; server then stays null and the reset below is skipped. Port 0 lets the system
        // pick a free port.
        if (server == null && System.getProperty("http.proxyPort") == null) {
            server = BackendServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    /**
     * The app's statics outlive the Application Robolectric makes for each test: the database
     * handle is opened again on this test's files, no one is logged in, no shared dialog is up, and
     * no earlier test's screen listens for local broadcasts.
     * The server starts again from its seed.
     */
    @Before
    public void resetAppStatics() throws Exception {
        if (server != null) {
            server.reset();
        }
        // Clearing the field makes getInstance open a new handle on this test's database files,
        // not the previous test's.
        SQLiteUtils.sqlite = null;
        SQLiteUtils.getInstance();
        MyApplication.isLogin = false;
        // The fields are cleared by name through reflection, so renaming any of them in
        // DialogTools makes this throw NoSuchFieldException and fails every test.
        for (String name : new String[] {"dialog", "dialog3", "mNoClassDialog", "mGuideTipDialog"}) {
            Field f = DialogTools.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // Dropping the singleton gives this test a fresh LocalBroadcastManager, so receivers
        // registered by earlier screens never get this test's broadcasts.
        Field local = LocalBroadcastManager.class.getDeclaredField("mInstance");
        local.setAccessible(true);
        local.set(null, null);
    }

    /**
     * A reply still in flight would reach its screen during the next test.
     * okhttp keeps connections to the proxy across tests: a test that moves the proxy must not reuse them.
     */
    @After
    public void closeConnections() {
        // Settles first, so pending replies reach their screens now rather than during the next
        // test, then empties the pool.
        settle();
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    /** Steps a test runs, which may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the app pointed at the server on this port (no kept connection reused), then back. */
    public static void via(int port, Steps steps) throws Exception {
        String old = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Without eviction, a kept-alive connection to the old port would be reused and the new
        // port never tried.
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", old);
        }
    }

    /** Runs the steps with the server out of reach (the app's proxy port closed), as when the network drops. */
    public static void outOfReach(Steps steps) throws Exception {
        int port;
        // Binds a loopback socket and closes it at once to get a port nobody listens on, so
        // requests sent there are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        via(port, steps);
    }

    /** Runs the main looper (tasks and the clock) until the condition holds, for at most 15 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        // The bound is real time, while each round also advances the looper's clock by 100 ms, so
        // the simulated clock can move well past 15 s before the wait gives up.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }

    /** Logs in through the app's own request, which stores userId and S in tb_logininfo. */
    public static void login(String phone, String password) throws Exception {
        // A one-element array lets the anonymous callback set a flag the enclosing method can
        // read.
        final boolean[] done = new boolean[1];
        new OkHttpConnect(app(), new SimpleConnectImpl() {
            @Override
            public void success(Object... s) {
                done[0] = true;
            }
        }).submitLogin(app(), new JSONObject().put("username", phone).put("password", password).put("appCode", "ZYPG_STUDENT"));
        // Only success sets the flag, so a failed login shows up as this wait running out.
        if (!waitFor(() -> done[0])) {
            throw new AssertionError("login failed: " + phone);
        }
    }

    /** The user allows every permission the app asks for. */
    public static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Waits until no request is in flight and the main looper has run every reply. */
    public static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // All three must hold in one check: a finished call posts its reply to the looper, so an
        // empty dispatcher alone does not mean the reply has run.
        if (!waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle())) {
            throw new AssertionError("requests still in flight");
        }
    }

    /** Waits for the app to start one of its activities, then starts it as the system would. */
    public static Activity follow() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents with no component are
        // used up too, and the wait goes on for an explicit one.
        if (!waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null)) {
            return null;
        }
        try {
            Class<? extends Activity> c = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible, the way a started screen
            // comes up.
            return Robolectric.buildActivity(c, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts the activity's visible views show, one a line. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not visible hides its whole subtree, so its children are not visited.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            // Text takes priority over hint. An empty field shows its hint in brackets; for
            // example, hint Phone gives [Phone].
            if (t.length() > 0) {
                sb.append(t).append('\n');
            } else if (h != null && h.length() > 0) {
                sb.append('[').append(h).append("]\n");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
