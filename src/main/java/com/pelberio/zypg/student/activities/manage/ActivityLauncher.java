/*
 * Static helpers that each build an explicit Intent for one screen, put any arguments into it as
 * extras under fixed string keys, optionally set launch flags, and start it from the given
 * Context. No state is kept between calls, so each method stands alone, and the receiving activity
 * must read its extras back under exactly the same key names. Several helpers use
 * FLAG_ACTIVITY_CLEAR_TOP so that an instance of the target already in the task has every activity
 * above it finished rather than having another copy stacked on top. The login-to-main path instead
 * replaces the whole task. The generic launcher overloads accept any activity class, with an
 * optional Bundle nested under a key the caller chooses.
 */
package com.pelberio.zypg.student.activities.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelberio.zypg.student.activities.AboutUsActivity;
import com.pelberio.zypg.student.activities.AppLoginActivity;
import com.pelberio.zypg.student.activities.AppSettingsActivity;
import com.pelberio.zypg.student.activities.CaptureActivity;
import com.pelberio.zypg.student.activities.ChangePasswordActivity;
import com.pelberio.zypg.student.activities.ErrorDetailsActivity;
import com.pelberio.zypg.student.activities.FeedbackActivity;
import com.pelberio.zypg.student.activities.FeedbackInfoActivity;
import com.pelberio.zypg.student.activities.FeedbackListActivity;
import com.pelberio.zypg.student.activities.ForgetPassActivityNew;
import com.pelberio.zypg.student.activities.InputActivity;
import com.pelberio.zypg.student.activities.JoinGradleACtivity;
import com.pelberio.zypg.student.activities.MainActivity;
import com.pelberio.zypg.student.activities.MyClassActivity;
import com.pelberio.zypg.student.activities.OauthBindActivity;
import com.pelberio.zypg.student.activities.PerfectActivity;
import com.pelberio.zypg.student.activities.PersonInfoActivity;
import com.pelberio.zypg.student.activities.PersonalCenterActivity;
import com.pelberio.zypg.student.activities.RegistActivity;
import com.pelberio.zypg.student.activities.ShowAnswerPictures;
import com.pelberio.zypg.student.activities.ShowAnswerPicturesBig;
import com.pelberio.zypg.student.activities.ToAnswerActivity;
import com.pelberio.zypg.student.activities.WebViewActivity;
import com.pelberio.zypg.student.bean.HomeData;
import com.pelberio.zypg.student.bean.InteractionParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 跳转管理类
 *
 */
public class ActivityLauncher {


    public static void startAppSettings(Context context) {
        Intent intent = new Intent(context, AppSettingsActivity.class);
        context.startActivity(intent);
    }

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, AppLoginActivity.class);
        context.startActivity(intent);
    }

    public static void startMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP: when MainActivity is already in this task, every activity above it is
        // finished, so a second MainActivity is never stacked over the current screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startFeedback(Context context){
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    public static void startShowAnswerPicturesBig(Context context, int index, List<String> image){
        Intent intent = new Intent(context, ShowAnswerPicturesBig.class);
        intent.putExtra("index", index);
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here. The receiver reads the position under "index" and the paths
        // under "image".
        intent.putStringArrayListExtra("image", (ArrayList<String>) image);
        context.startActivity(intent);
    }
    public static void startShowAnswerPictures(Context context, String outlineDetailId, String courseId){
        Intent intent = new Intent(context, ShowAnswerPictures.class);
        intent.putExtra("outlineDetailId", outlineDetailId);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    public static void startFeedbackList(Context context) {
        Intent intent = new Intent(context, FeedbackListActivity.class);
        context.startActivity(intent);
    }

    public static void startFeedbackInfo(Context context, String adviceId){
        // putExtra returns the same Intent, which lets the build, the extra and the start fit in
        // one expression; the receiver reads the id under "adviceId".
        context.startActivity(new Intent(context, FeedbackInfoActivity.class).putExtra("adviceId", adviceId));
    }


    public static void startChangePassword(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    public static void startPersonageMessage(Context context,HomeData data ) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        Bundle bundle = new Bundle();
        // HomeData must be Serializable for putSerializable to accept it. putExtras merges this
        // Bundle into the Intent's extras, so the receiver finds the data directly under "home"
        // and not inside a nested bundle.
        bundle.putSerializable("home", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startMyClass(Context context) {
        context.startActivity(new Intent(context, MyClassActivity.class));
    }

    public static void startJoinGradleAC(Context context,boolean isRegister) {
        Intent intent = new Intent(context, JoinGradleACtivity.class);
        // Sent as a primitive boolean, so the receiver reads it with getBooleanExtra("isRegister",
        // default).
        intent.putExtra("isRegister",isRegister);
        context.startActivity(intent);
    }

    public static void startMyManage(Context context) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 错题详情
     *
     * @param context
     */
    public static void startErrorDetailsActivity(Context context) {
        Intent intent = new Intent(context, ErrorDetailsActivity.class);

        context.startActivity(intent);
    }

    public static void startCapture(Context context){
        Intent intent = new Intent(context, CaptureActivity.class);

        context.startActivity(intent);
    }

    /**
     * 启动webview
     * @param context
     * @param html 地址
     * @param hasNav 该页面是否具备导航栏, 自带模板
     */

    public static void startContextWebView(Context context, String title, String html, Boolean hasNav, int pullUpAndDown, InteractionParams iParams){
        Intent intent = new Intent(context, WebViewActivity.class);
        // All five values go under their parameter names, so WebViewActivity must use "title",
        // "html", "hasNav", "pullUpAndDown" and "params" to read them.
        intent.putExtra("title", title);
        intent.putExtra("html", html);
        intent.putExtra("hasNav", hasNav);
        intent.putExtra("pullUpAndDown", pullUpAndDown);
        intent.putExtra("params", iParams);
        context.startActivity(intent);
    }

    /**
     * 页面跳转
     *
     * @param context
     * @param next
     */
    public static void launcher(Context context, Class<?> next, Bundle b,
                                String name) {
        // Defaults the flag to FLAG_ACTIVITY_CLEAR_TOP and delegates to the five-argument
        // overload.
        launcher(context, next, b, name, Intent.FLAG_ACTIVITY_CLEAR_TOP);

    }

    /**
     * 页面跳转
     *
     * @param context
     * @param next
     * @param b
     * @param name
     */
    public static void launcher(Context context, Class<?> next, Bundle b,
                                String name, int flag) {
        Intent intent = new Intent(context, next);
        // A null bundle adds no extra. Otherwise the whole Bundle is nested under the key name, so
        // the receiver must call getBundleExtra(name) and cannot read the bundle's keys directly
        // from the Intent.
        if (b != null) {
            intent.putExtra(name, b);
        }
        // setFlags replaces any flags already on the Intent with exactly flag; passing 0 starts
        // the activity with no launch flags.
        intent.setFlags(flag);
        context.startActivity(intent);
    }

    public static void goRegeistActivity(Context context) {
        Intent intent = new Intent(context,
                RegistActivity.class);
        context.startActivity(intent);
    }

    public static void toPerfectAC(Context context, String uname) {
        Intent i = new Intent();
        i.setClass(context, PerfectActivity.class);
        // The two toPerfectAC overloads differ only in this "data" extra. The no-argument one
        // leaves it absent, so the receiver gets null from getStringExtra("data").
        i.putExtra("data", uname);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    public static void toPerfectAC(Context context) {
        Intent i = new Intent();
        i.setClass(context, PerfectActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    public static void toFogetPass(Context context) {
        Intent i = new Intent();
        i.setClass(context, ForgetPassActivityNew.class);
        context.startActivity(i);
    }

    public static void LogtoMain(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes the existing task before MainActivity starts,
        // so pressing back from it does not lead back to the earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The line after this casts context to Activity, so context must be an Activity; any other
        // Context throws ClassCastException after the start request is made.
        // overridePendingTransition(0, 0) turns off the switch animation.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    public static void startInput(Context context) {
        Intent intent = new Intent(context, InputActivity.class);
        context.startActivity(intent);
    }

    public static void startToanswerAC(Context context, String name, int flg) {
        Intent answerIntent = new Intent();
        answerIntent.setClass(context, ToAnswerActivity.class);
        answerIntent.putExtra("name", name);
        answerIntent.putExtra("flg", flg);
        // CLEAR_TOP means a ToAnswerActivity already in the task is reached by finishing the
        // activities above it; "name" and "flg" travel with the Intent.
        answerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(answerIntent);
    }

    public static void startAboutUs(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    public static void startPersonalCenter(Context context) {
        // startMyManage opens this same activity the same way, with no extras.
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        context.startActivity(intent);
    }

    public static void startOauthBind(Context context) {
        Intent intent = new Intent(context,OauthBindActivity.class);
        context.startActivity(intent);
    }
}
