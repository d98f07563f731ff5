// Stand-in for the JPush Android SDK's cn.jpush.android.api.JPushInterface, which no registry
// here serves: its JPush artifact, io.github.jpush:jiguang-sdk, is JPush's server-side REST client
// (a jar of cn.jiguang.sdk classes, without cn.jpush.android.api).
// There is no push server here: init, debug mode and alias/tags do nothing beyond answering a
// given callback. Pushes reach the app's receiver (jpush.MyReceiver) as broadcasts carrying the
// ACTION_* actions and EXTRA_* extras below.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private JPushInterface() {
    }

    /**
     * Ignores the flag; in the JPush SDK this call turns on its debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * Starts nothing; in the JPush SDK, init starts the push service.
     */
    public static void init(Context context) {
    }

    /** Nothing to register with; a given callback is answered with code 0 (success) on the main looper. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        // Always reports 0, while the SDK reports its server's answer and can give error codes.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }
}
