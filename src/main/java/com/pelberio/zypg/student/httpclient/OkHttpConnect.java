/*
 * Sends the student app's requests to its server and turns each JSON reply into a call on the one
 * OkConnectCallBack held by the instance. Nearly every public method follows the same path. It
 * checks connectivity with OtherUtil, builds parameters with OKParams and sends through
 * OkHttpUtils. An OkJsonExtension subclass then tests the reply's "success" field and calls
 * success or failure with a key string, usually a UrlConstans endpoint, so one listener can tell
 * requests apart. Login-type replies also write shared state: MyApplication static fields, the
 * SQLite login table, preferences and the JPush alias. Transport errors go through networkTest,
 * while the static requestPost serves web pages through JsCallback and an error window.
 */
package com.pelberio.zypg.student.httpclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.ProgressBar;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.activities.MainActivity;
import com.pelberio.zypg.student.activities.StartActivity;
import com.pelberio.zypg.student.activities.WebViewActivity;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.bean.BindAccountInfo;
import com.pelberio.zypg.student.bean.BookInfo;
import com.pelberio.zypg.student.bean.CityEntity;
import com.pelberio.zypg.student.bean.ErrorDetailsInfo;
import com.pelberio.zypg.student.bean.HomeBean;
import com.pelberio.zypg.student.bean.HomeData;
import com.pelberio.zypg.student.bean.MainInfo;
import com.pelberio.zypg.student.bean.MyClassInfo;
import com.pelberio.zypg.student.bean.MyUserInfo;
import com.pelberio.zypg.student.bean.OauthBindInfo;
import com.pelberio.zypg.student.bean.PushInfo;
import com.pelberio.zypg.student.bean.SchoolAdressRoot;
import com.pelberio.zypg.student.bean.ShowAnswerPicInfo;
import com.pelberio.zypg.student.bean.UserInfo;
import com.pelberio.zypg.student.bean.UserInfoData;
import com.pelberio.zypg.student.bean.VersionUpdateInfo;
import com.pelberio.zypg.student.bean.VersionUpdateInfoData;
import com.pelberio.zypg.student.db.AppConfig;
import com.pelberio.zypg.student.db.SQLiteUtils;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.utils.DialogTools;
import com.pelberio.zypg.student.utils.MD5Util;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.utils.ToastUtil;
import com.pelberio.zypg.student.webview.JsCallback;
import com.jieya.cn.UnZip;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器交互的类 定义统一的交互事件
 */
public class OkHttpConnect {
    private final String TAG = "HttpConnect";

    /**
     * Every method that takes no Context argument uses this field, both for the request and for
     * the offline toast. Those methods need the two-argument constructor; with the one-argument
     * constructor this stays null.
     */
    private Context context;
    /**
     * One listener receives every request made through this instance. The first string argument of
     * success and failure is the key that says which request finished. Several requests share a
     * key, so a listener may also have to look at the payload's type.
     */
    private OkConnectCallBack callBack;
    private static AlertDialog pragg = null;
    /**
     * Download state shared between appDownload and its callbacks. A second appDownload on the
     * same instance replaces these values while the first download's callbacks are still reading
     * them.
     */
    private AlertDialog downloadDialog;
    private ProgressBar downloadProg;
    private File file;
    private String fileName;

    public OkHttpConnect(Context context, OkConnectCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * Leaves context null. An instance built this way only works with methods that take their own
     * Context parameter, or with the static requestPost.
     */
    public OkHttpConnect(OkConnectCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Generic GET request. flg is the key handed back to the callback, OKParams.requestPost turns
     * data into request parameters, and dialogFlg decides whether a progress dialog appears when
     * the request starts. When offline only a toast appears: nothing is sent and the callback gets
     * neither start, success nor failure.
     */
    public void commonRequestGet(final Context context, String fullUrl, JSONObject data, final String flg, final boolean dialogFlg) {
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, fullUrl, OKParams.requestPost(data)
                    , new OkJsonExtension(flg, callBack) {
                        @Override
                        public void onSuccess(JSONObject json) {
                            super.onSuccess(json);
                            try {
                                // Android's getString turns a JSON boolean true into the text
                                // "true", so this test holds whether the server sends a boolean or
                                // a string. A missing "success" field throws JSONException and
                                // ends in the catch below, where neither success nor failure is
                                // called.
                                if (json.getString("success").equals("true")) {
                                    // The cast requires data to be a JSON array. commonRequestPost
                                    // instead forwards data as whatever JSON type it has.
                                    callBack.success(flg, (JSONArray) json.get("data"));
                                } else {
                                    callBack.failure(flg, json.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // On a transport failure, networkTest shows a network or server toast
                            // and, on StartActivity, moves on to the next screen. callBack.failure
                            // is not called from here.
                            networkTest(context);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Here the dialog is shown before callBack.start, the reverse of
                            // commonRequestPost. Both happen within the same onStart call.
                            if (dialogFlg) {
                                DialogTools.showProcessDialog(context);
                            }

                            callBack.start();
                        }
                    });
        }
    }

    /**
     * Same flow as commonRequestGet, but sent as POST. data reaches success without a cast, so the
     * listener may get a JSONArray, JSONObject, String or other JSON value.
     */
    public void commonRequestPost(final Context context, String fullUrl, JSONObject data, final String flg, final boolean dialogFlg) {
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.post(context, fullUrl, OKParams.requestPost(data), new OkJsonExtension(flg, callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            callBack.success(flg, json.get("data"));
                        } else {
                            callBack.failure(flg, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                    if (dialogFlg) {
                        DialogTools.showProcessDialog(context);
                    }
                }
            });
        }
    }

    /**
     * 下载文件 type 0：安装包 1：pdf 2：html压缩包
     */
    public void appDownload(final Activity context, Map<String, Object> map, String urlPath, final int type, final float htmlVersion) {
        // map must hold the AlertDialog under "dialog" and the ProgressBar under
        // "mDownloadProgress"; the callbacks use both without null checks. htmlVersion is only
        // used when type is 2.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            downloadDialog = (AlertDialog) map.get("dialog");
            downloadProg = (ProgressBar) map.get("mDownloadProgress");
            // The local name is the MD5 of the URL, so downloading the same URL again reuses the
            // same name. For example, a package URL is saved as that digest followed by ".apk" in
            // the APP_APK directory.
            fileName = MD5Util.getMD5Data(urlPath);
            String filepath = null;
            // Each branch first makes sure its directory exists. It then sets file (pre-created
            // below), filepath (the directory given to FileCallback) and the final fileName. For
            // type 2, the folder created is ssx-teacher-html under HTML_PATH, while the download
            // itself is written into HTML_PATH.
            if (type == 0) {
                File files = new File(VariableTools.APP_APK);
                if (!files.exists()) {
                    files.mkdirs();
                }
                file = new File(VariableTools.APP_APK + fileName + ".apk");
                filepath = VariableTools.APP_APK;
                fileName = fileName + ".apk";
            } else if (type == 1) {
                File files = new File(VariableTools.WORD_PDF);
                if (!files.exists()) {
                    files.mkdirs();
                }
                file = new File(VariableTools.WORD_PDF + fileName + ".pdf");
                filepath = VariableTools.WORD_PDF;
                fileName = fileName + ".pdf";
            } else if (type == 2) {
                File files = new File(VariableTools.HTML_PATH + "ssx-teacher-html");
                if (!files.exists()) {
                    files.mkdirs();
                }
                file = new File(VariableTools.HTML_PATH + "ssx-teacher-html.zip");
                filepath = VariableTools.HTML_PATH;
                fileName = fileName + "zypg-teachser-html.zip";
            }
            // The target file is created empty before the request. If createNewFile fails the
            // error is only printed and the download still starts.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // FileCallback gets the directory and the name separately and writes the body there.
            // onSuccess works on the File it is handed, because that parameter shadows the file
            // field.
            OkHttpUtils.downFile(context, urlPath, new FileCallback(filepath, fileName) {
                // Shows the caller's dialog before the request goes out; onSuccess and onError
                // both dismiss it.
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    downloadDialog.show();
                }

                @Override
                public void onSuccess(File file, Call call, Response response) {
                    downloadDialog.dismiss();
                    // Type 1 only closes the dialog here; nothing in this method opens the pdf.
                    if (type == 0) {
                        //  打开安装界面
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        // Request code 28 lets the calling Activity recognise the installer's
                        // return in its onActivityResult.
                        context.startActivityForResult(intent, 28);
                    } else if (type == 2) {
                        //  解压html包并记录版本后重新进入应用
                        try {
                            // The steps run in order: unzip into HTML_PATH, delete the zip, then
                            // store htmlVersion under "html" in the HTML_FILE preferences. The
                            // version is therefore only recorded after the unzip succeeds. On any
                            // exception the stored version stays as it was, but the app still
                            // restarts through sleepStartApp.
                            UnZip uZip = new UnZip();
                            uZip.unzip(file.getPath(), VariableTools.HTML_PATH);
                            file.delete();
                            SharedPreferencesUtils.setFloatPreferences(VariableTools.HTML_FILE, "html", htmlVersion);
                            sleepStartApp(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            sleepStartApp(context);
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    downloadDialog.dismiss();
                    ActivityLauncher.startLogin(context);
                    context.finish();
                    networkTest(context);
                }

                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    downloadProg.setMax((int) (totalSize / 1000L));
                    downloadProg.setProgress((int) (currentSize / 1000L));
                    Log.e("tag", "downloadProgress:" + progress);
                }
            });
        }
    }

    /**
     * 第三方登录
     */
    public void submitOauth2Login(String oauth, String code, String unionid, String access_token, String refresh_token) {
        // Sends a third-party login with the given OAuth values and relies on the context field.
        // On success, the first element of data must hold the session under "S", plus userId,
        // userName, loginName and an "oauth" object.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.post(context, UrlConstans.OAUTH2_LOGIN, OKParams.getOauth2LoginRequestParams(oauth, code, unionid, access_token, refresh_token), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            // Throws if data is empty or not an array; that ends in the catch,
                            // with no callback.
                            JSONObject jsonObject = json.getJSONArray("data").getJSONObject(0);
                            String session = jsonObject.getString("S");
                            String userName = jsonObject.getString("userName");
                            String loginName = jsonObject.getString("loginName");
                            // These app-wide static fields are set before the oauth object is
                            // read. They stay set even if a later getString throws.
                            MyApplication.isLogin = true;
                            MyApplication.isRefresh = true;
                            MyApplication.session = session;

                            MyUserInfo userInfo = new MyUserInfo();
                            userInfo.userId = jsonObject.getString("userId");
                            userInfo.mobileRealName = jsonObject.getString("userName");
                            userInfo.loginName = jsonObject.getString("loginName");

                            // The login table is cleared before the new row is added. Reversing
                            // the two calls would remove the row just written.
                            SQLiteUtils.eliminateLoginDataTB();
                            SQLiteUtils.addLoginDataTB(userName, session, jsonObject.getString("userId"), jsonObject.getString("loginName"));


                            // The oauth object's fields are copied into BindAccountInfo, which
                            // goes to the listener together with loginName.
                            JSONObject oauthObject = (JSONObject) jsonObject.get("oauth");
                            BindAccountInfo info = new BindAccountInfo();
                            info.accessToken = oauthObject.getString("accessToken");
                            info.oauthFrom = oauthObject.getString("oauthFrom");
                            info.oauthId = oauthObject.getString("oauthId");
                            info.openid = oauthObject.getString("openid");
                            info.originUserId = oauthObject.getString("originUserId");
                            info.refreshToken = oauthObject.getString("refreshToken");
                            info.unionid = oauthObject.getString("unionid");
                            info.userId = oauthObject.getString("userId");
                            // oauthId is kept in the "user" preferences. unionid goes into
                            // "local_config" only when the reply's userId equals its originUserId.
                            SharedPreferencesUtils.setStringPreferences("user", "oauthId", oauthObject.getString("oauthId"));
                            System.err.println(">>>>>>>注册别名");
                            if (info.userId.equals(info.originUserId)) {
                                SharedPreferencesUtils.setStringPreferences("local_config", "unionid", info.unionid);
                                System.err.println(">>>>>>>保存用户名");
                            }

                            // Three-argument success: the key, the BindAccountInfo, and loginName
                            // as a String.
                            callBack.success(UrlConstans.OAUTH2_LOGIN, info, loginName);

                        } else {
                            callBack.failure(UrlConstans.OAUTH2_LOGIN, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A transport failure here produces no toast and no failure callback. Instead, if
                // MyApplication.userInfo exists, its userId is restored from the "un_userId"
                // preference and its studentName is cleared.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (MyApplication.userInfo != null) {
                        MyApplication.userInfo.userId = SharedPreferencesUtils.getStringPreferences("local_config", "un_userId");
                        MyApplication.userInfo.studentName = "";
                    }
                }
            });
        }
    }

    /**
     * 绑定第三方登录
     */
    public void bindUserAccountByUnionId(String username, String password, String unionid) {
        // Links the account given by username and password to a third-party unionid, sent as GET.
        // The ids come from the reply's first data element. The session is not read from the
        // reply; the existing MyApplication.session is what gets stored.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.BIND_USER_ACCOUNT_BY_UNIONID, OKParams.bindUserAccountByUnionIdParams(username, password, unionid), new OkJsonExtension(UrlConstans.BIND_USER_ACCOUNT_BY_UNIONID, callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            JSONObject jsonObject = json.getJSONArray("data").getJSONObject(0);
                            MyApplication.isLogin = true;
                            MyApplication.isRefresh = true;
                            AppConfig.loginFlg = false;
                            // MyApplication.userInfo is used without a null check, so it must
                            // already be set when this reply arrives.
                            MyApplication.userInfo.userId = jsonObject.getString("userId");
                            MyApplication.userInfo.studentName = jsonObject.getString("userName");
                            MyApplication.userInfo.loginName = jsonObject.getString("loginName");

                            MyUserInfo userInfo = new MyUserInfo();
                            userInfo.loginName = username;
                            userInfo.pass = password;

                            SharedPreferencesUtils.setStringPreferences("user", "username", username);
                            SharedPreferencesUtils.setStringPreferences("user", "pwd", password);

                            // The push alias is the userId from the reply, and the tag set holds
                            // the single value "5". submitLogin registers the same alias and tag
                            // set.
                            Set<String> tagSet = new LinkedHashSet<String>();
                            tagSet.add("5");
                            JPushInterface.setAliasAndTags(context, MyApplication.userInfo.userId, tagSet, null);
                            System.err.println("注册别名");

                            //将用户名、登录后的session、用户id、loginName作为参数存储到SQLite
                            SQLiteUtils.eliminateLoginDataTB();
                            SQLiteUtils.addLoginDataTB(username, MyApplication.session, jsonObject.getString("userId"), jsonObject.getString("loginName"));

                            System.err.println(">>>>>>>保存用户名");
                            // Success carries only the key; the new account's ids are in
                            // MyApplication.userInfo.
                            callBack.success(UrlConstans.BIND_USER_ACCOUNT_BY_UNIONID);
                        } else {
                            callBack.failure(UrlConstans.BIND_USER_ACCOUNT_BY_UNIONID, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // onError only runs the parent handler. Unlike most methods here it does not call
                // networkTest, so this class shows no toast.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }


    /**
     * Fetches the current user's third-party bindings using OKParams.getCommonParams. Gson maps
     * the whole reply, envelope included, onto OauthBindInfo, so that class has to mirror the
     * top-level fields.
     */
    public void getUserOAuthInfosByUserId() {
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {

            OkHttpUtils.get(context, UrlConstans.USER_OAUTHINFO_BY_U, OKParams.getCommonParams(), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            Gson gson = new Gson();
                            OauthBindInfo oauthBindInfo = gson.fromJson(json.toString(), OauthBindInfo.class);

                            callBack.success(UrlConstans.USER_OAUTHINFO_BY_U, oauthBindInfo);

                        } else {
                            callBack.failure(UrlConstans.USER_OAUTHINFO_BY_U, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }

    }


    /**
     * 解绑第三方登录
     */
    public void unbindUserAccountByUnionId(final Context context, JSONObject data, final String studentName) {
        // Unbinds the third-party login with the given request data. On success, the login table
        // is rewritten before the raw reply is passed on. The new row uses the caller's
        // studentName, the current session, the originUserId kept in the "user" preferences, and
        // an empty loginName.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.UNBIND_USER_ACCOUNT_BY_UNIONID, OKParams.requestPost(data), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {

                            String originUserId = SharedPreferencesUtils.getStringPreferences("user", "originUserId");
                            SQLiteUtils.eliminateLoginDataTB();
                            SQLiteUtils.addLoginDataTB(studentName, MyApplication.session, originUserId, "");
                            callBack.success(UrlConstans.UNBIND_USER_ACCOUNT_BY_UNIONID, json);

                        } else {
                            callBack.failure(UrlConstans.UNBIND_USER_ACCOUNT_BY_UNIONID, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * POSTs to COMMON_URL_HOME and passes on the first UserInfo of data. getPersmsg reports under
     * the same key with a HomeData, so a listener on COMMON_URL_HOME must check which type it
     * received.
     */
    public void getUserinfo(Context context, boolean dialogFlg) {
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.post(context, UrlConstans.COMMON_URL_HOME, OKParams.getCommonParams(), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            Gson gson = new Gson();
                            UserInfoData userInfoData = gson.fromJson(json.toString(), UserInfoData.class);
                            // data must be non-empty. get(0) on an empty list throws
                            // IndexOutOfBoundsException, which this JSONException catch does not
                            // cover.
                            UserInfo userInfo = userInfoData.getData().get(0);
                            callBack.success(UrlConstans.COMMON_URL_HOME, userInfo);
                        } else {
                            callBack.failure(UrlConstans.COMMON_URL_HOME, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                    if (dialogFlg) {
                        DialogTools.showProcessDialog(context);
                    }
                }
            });
        }
    }

    /**
     * 修改用户信息
     *
     * @param headerPic headerPic
     * @param nickName  nickName
     * @param name      name
     * @param birthday  birthday
     * @param sex       sex
     * @param email     email
     */
    public void upUserInfo(Context context, String headerPic, String nickName, String name, String birthday, String sex, String email) {
        // Sends the profile fields built by OKParams.upUserInfo through postFile, with 20000 as
        // the third argument. commitStudenInfoService posts to the same endpoint with the same
        // value. This method has no onStart override, so it calls neither callBack.start nor a
        // progress dialog itself.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.postFile(context, UrlConstans.COMMON_URL_UPUSERINFO, 20000, OKParams.upUserInfo(headerPic, nickName, name, birthday, sex, email), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            callBack.success(UrlConstans.COMMON_URL_UPUSERINFO, json.get("data"));
                        } else {
                            callBack.failure(UrlConstans.COMMON_URL_UPUSERINFO, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }
            });
        }
    }


    /**
     * This overload takes a Context and an optional progress dialog and sends getCommonParams. The
     * no-argument getClassList further down sends getClassListParams and maps the reply onto
     * MyClassInfo.
     */
    public void getClassList(Context context, boolean dialogFlg) {
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.GETCLASSLIST, OKParams.getCommonParams(), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.get("success").equals("true")) {
                            new Gson();
                        } else {
                            callBack.failure(UrlConstans.GETCLASSLIST, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // In this overload the dialog is shown before callBack.start.
                    if (dialogFlg) {
                        DialogTools.showProcessDialog(context);
                    }
                    callBack.start();
                }
            });
        }
    }

    /**
     * POSTs to any fullUrl but always reports under URL_LOGIN, passing data as a JSONArray.
     * submitLogin reports under the same key with a MyUserInfo, so a URL_LOGIN listener must check
     * the payload type.
     */
    public void reQuestLoginPost(Context context, String fullUrl, JSONObject data, boolean dialogFlg) {
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.post(context, fullUrl, OKParams.requestPost(data), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            callBack.success(UrlConstans.URL_LOGIN, (JSONArray) json.get("data"));
                        } else {
                            callBack.failure(UrlConstans.URL_LOGIN, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                    if (dialogFlg) {
                        DialogTools.showProcessDialog(context);
                    }
                }
            });
        }
    }

    /**
     * Sends a GET to fullUrl and passes the whole reply under "weixinlogin" without checking any
     * success field, so any parsed JSON reply reaches success. The context parameter shadows the
     * field, so either constructor works.
     */
    public void getWeinLogin(Context context, String fullUrl) {
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, fullUrl, OKParams.getCommonParams(), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    super.onSuccess(jsonObject);
                    callBack.success("weixinlogin", jsonObject);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * Same handling as getWeinLogin, but the key is "weixinmsg"; the two keys let one listener
     * tell the two replies apart.
     */
    public void getWeinXinPerMsg(Context context, String url) {
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, url, OKParams.getCommonParams(), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    super.onSuccess(jsonObject);
                    callBack.success("weixinmsg", jsonObject);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 验证手机号是否注册的接口Url
     */
    public void checkPhoneNumber(String phone) {

    }

    /**
     * 获取升级信息
     */
    public void getAppVersion(final Context context, JSONObject jObject) {
        // Gson reads the first VersionUpdateInfo from data, which is passed on under APPVERSION.
        // The Exception catch covers both an empty data list and parse errors; in either case no
        // success or failure is called.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.APPVERSION, OKParams.requestPost(jObject), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            Gson gson = new Gson();
                            VersionUpdateInfoData userInfoData = gson.fromJson(json.toString(), VersionUpdateInfoData.class);
                            VersionUpdateInfo updateInfo = userInfoData.getData().get(0);

                            callBack.success(UrlConstans.APPVERSION, updateInfo);
                        } else {
                            callBack.failure(UrlConstans.APPVERSION, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 登录的Url
     */
    public void submitLogin(final Context context, final JSONObject data) {
        // data must contain "username" and "password". They are read back from the request to fill
        // phoneNum and pass of the MyUserInfo sent to the listener. That read happens after the
        // static login state below has already been set.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.post(context, UrlConstans.URL_LOGIN, OKParams.requestPost(data), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {

                            JSONObject jsonObject = json.getJSONArray("data").getJSONObject(0);
                            // The session token comes from the "S" field and becomes
                            // MyApplication.session, which bindUserAccountByUnionId and
                            // unbindUserAccountByUnionId later store.
                            String session = jsonObject.getString("S");
                            String userName = jsonObject.getString("userName");
                            jsonObject.getString("loginName");
                            MyApplication.isLogin = true;
                            MyApplication.isRefresh = true;
                            MyApplication.session = session;
                            MyUserInfo userInfo = new MyUserInfo();
                            userInfo.userId = jsonObject.getString("userId");
                            userInfo.mobileRealName = jsonObject.getString("userName");
                            userInfo.loginName = jsonObject.getString("loginName");

                            userInfo.phoneNum = data.getString("username");
                            userInfo.pass = data.getString("password");


                            // The JPush alias and tag registration and the login-table write are
                            // both called before the listener hears of the success.
                            Set<String> tagSet = new LinkedHashSet<String>();
                            tagSet.add("5");
                            JPushInterface.setAliasAndTags(context, userInfo.getUserId(), tagSet, null);
                            SQLiteUtils.eliminateLoginDataTB();
                            SQLiteUtils.addLoginDataTB(userName, session, jsonObject.getString("userId"), jsonObject.getString("loginName"));

                            callBack.success(UrlConstans.URL_LOGIN, userInfo);
                        } else {
                            callBack.failure(UrlConstans.URL_LOGIN, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 验证手机号是否存在的验证码Url
     */
    public void validateMoblie(Context context, String num) {
        // Asks whether a phone number is already registered and passes the isExist boolean from
        // data[0]. If isExist is missing or not a boolean, getBoolean throws; the exception is
        // caught and no callback follows.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.VALIDATE_MOBILE_URL, OKParams.getVerificationCode(num), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            JSONObject jsonObject = json.getJSONArray("data").getJSONObject(0);
                            callBack.success(UrlConstans.VALIDATE_MOBILE_URL, jsonObject.getBoolean("isExist"));
                        } else {
                            callBack.failure(UrlConstans.VALIDATE_MOBILE_URL, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }


    /**
     * 获取验证码的url
     */
    public void submitVerificationCode(Context context, String phone) {
        // Requests a verification code for phone and passes back the uuid from data[0]. The caller
        // has to keep that uuid and send it, with the code the user enters, to validateVCode or
        // resetPassword.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.DYNAMICCODE_URL, OKParams.getVerificationCode(phone), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            JSONObject jsonObject = json.getJSONArray("data").getJSONObject(0);
                            String uuid = jsonObject.getString("uuid");
                            callBack.success(UrlConstans.DYNAMICCODE_URL, uuid);
                        } else {
                            callBack.failure(UrlConstans.DYNAMICCODE_URL, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 验证验证码的url
     */
    public void validateVCode(Context context, String phone, String vcode, String uuid) {
        // Sends phone, code and uuid through OKParams.checkcodeParams; the listener gets
        // validateVCodeFlag as a Boolean. The progress dialog appears on every start, and there is
        // no flag to turn it off.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.VALIDATE_VCODE_URL, OKParams.checkcodeParams(phone, vcode, uuid), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            Log.e("tag", json.toString());
                            JSONObject jsonObject = json.getJSONArray("data").getJSONObject(0);
                            callBack.success(UrlConstans.VALIDATE_VCODE_URL, jsonObject.getBoolean("validateVCodeFlag"));
                        } else {
                            callBack.failure(UrlConstans.VALIDATE_VCODE_URL, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                    DialogTools.showProcessDialog(context);
                }
            });
        }
    }

    /**
     * 提交注册信息的url
     */
    public void submitRegist(Context context, MyUserInfo userInfo) {
        // Registers the account held in userInfo with a GET to REGIST_URL.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.REGIST_URL, OKParams.getRegistParams(userInfo), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            //  注册成功 返回用户id
                            JSONArray resultJsonArray = json.getJSONArray("data");
                            // An empty data array produces no callback at all, even though success
                            // was true.
                            if (resultJsonArray.length() != 0) {
                                //  返回成功
                                JSONObject resultJsonObject = resultJsonArray.getJSONObject(0);
                                //  取出userId
                                Integer resultInt = (Integer) resultJsonObject.get("userId");
                                // userId must arrive as a JSON integer for the Integer cast; a
                                // failed cast is caught below and no callback follows. The number
                                // is passed on as text, so 1024 becomes "1024".
                                callBack.success(UrlConstans.REGIST_URL, resultInt + "");
                            }
                        } else {
                            callBack.failure(UrlConstans.REGIST_URL, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 用户注册该接口调用
     */
    public void commiteStudentRegisterService(Context context, String phone) {
        // Unlike most methods, this one has no connectivity check and no onError or onStart
        // override. Success and failure both carry the server message under REGIST_URL.
        // submitRegist uses that key too, with a userId string, so the payload type alone does not
        // tell the two apart.
        OkHttpUtils.get(context, UrlConstans.REGIST_URL, OKParams.commiteStudentRegisterService(phone), new OkJsonExtension(callBack) {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                try {
                    if (json.getString("success").equals("true")) {
                        callBack.success(UrlConstans.REGIST_URL, json.getString("message"));
                    } else {
                        callBack.failure(UrlConstans.REGIST_URL, json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 找回密码，重置密码提交信息到服务器的url
     */
    public void resetPassword(String code, String uuid, String phone, String pass) {
        // Sends code, the uuid from submitVerificationCode, phone and the new password. On success
        // it passes the "password" field of data[0] back as a String. It uses the context field,
        // so it needs the two-argument constructor.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.FORGET_PASS_URL, OKParams.resetPassword(code, uuid, phone, pass), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            JSONObject jsonObject = json.getJSONArray("data").getJSONObject(0);
                            String password = jsonObject.getString("password");
                            callBack.success(UrlConstans.FORGET_PASS_URL, password);
                        } else {
                            callBack.failure(UrlConstans.FORGET_PASS_URL, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 退出登录
     */
    public void LoginOut(final Context context, JSONObject data) {
        // Passes the whole reply object on success. This method does not touch MyApplication, the
        // preferences or the SQLite login table.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.LOGIN_OUT, OKParams.requestPost(data), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {

                            callBack.success(UrlConstans.LOGIN_OUT, json);
                        } else {
                            callBack.failure(UrlConstans.LOGIN_OUT, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 获取个人信息Url
     */
    public void getPersmsg() {
        // Sends a GET to COMMON_URL_HOME, maps the reply onto HomeBean and passes its first
        // HomeData. An empty data list throws inside the catch-all and no callback follows.
        // getUserinfo reports under the same key with a UserInfo.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.COMMON_URL_HOME, OKParams.getCommonParams(), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            Gson gson = new Gson();
                            HomeBean homeBean = gson.fromJson(json.toString(), HomeBean.class);
                            HomeData data = homeBean.getData().get(0);
                            callBack.success(UrlConstans.COMMON_URL_HOME, data);
                        } else {
                            callBack.failure(UrlConstans.COMMON_URL_HOME, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 获得联动列表实体类方法
     */
    private List<CityEntity> addEnity(JSONObject jsonObject, String key1, String key2) {
        // Builds id/name pairs from the reply's data, with the id from key1 and the name from
        // key2. data is read as text and parsed again; an array value still works because
        // getString returns its JSON text. Each element is also reparsed from its text. Any error
        // silently stops the loop: if the third of five elements lacks key2, the list holds two
        // entries.
        List<CityEntity> list = new ArrayList<>();
        try {
            //  取出data中的元素
            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
            //  遍历元素
            for (int i = 0; i < jsonArray.length(); i++) {
                //  因为取出的元素也是json字符串
                JSONObject object = new JSONObject(jsonArray.getString(i));
                CityEntity entity = new CityEntity();
                entity.id = object.getString(key1);
                entity.name = object.getString(key2);
                list.add(entity);
            }
        } catch (Exception e) {
        }
        // Never null. If data is missing, empty or unreadable, callers get an empty list and
        // report it as a normal success.
        return list;
    }

    /**
     * 获取省份信息
     */
    public void getProvinceList() {
        // First step of the region chain. Its provinceId feeds getCityList, the cityId from that
        // feeds getAreaList, and the countyId from that feeds getSchoolList. Each reply becomes
        // CityEntity pairs through addEnity, with its own key names.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.COMMON_PROVINCELIST, OKParams.getCommonParams(), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            List<CityEntity> cityEntities = addEnity(json, "provinceId", "provinceName");
                            callBack.success(UrlConstans.COMMON_PROVINCELIST, cityEntities);
                        } else {
                            callBack.failure(UrlConstans.COMMON_PROVINCELIST, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 获取市信息
     */
    public void getCityList(String provinceId) {
        // Entries come from cityId/cityName. An empty list is still passed on as success.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.COMMON_CITYLIST, OKParams.getCityListParas(provinceId), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            List<CityEntity> cityEntities = addEnity(json, "cityId", "cityName");
                            callBack.success(UrlConstans.COMMON_CITYLIST, cityEntities);
                        } else {
                            callBack.failure(UrlConstans.COMMON_CITYLIST, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 获取县-区信息
     */
    public void getAreaList(String cityId) {
        // cityId goes through getCityListParas, the same builder getCityList uses for provinceId.
        // Entries come from countyId/countyName.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.COMMON_COUNTRYLIST, OKParams.getCityListParas(cityId), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            List<CityEntity> cityEntities = addEnity(json, "countyId", "countyName");
                            callBack.success(UrlConstans.COMMON_COUNTRYLIST, cityEntities);
                        } else {
                            callBack.failure(UrlConstans.COMMON_COUNTRYLIST, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 获取学校信息
     */
    public void getSchoolList(String countyId) {
        // The request goes to an endpoint string written out here, not a UrlConstans value. That
        // same string is the key for both success and failure, so a listener must compare against
        // it. Entries come from schoolId/schoolName, the same pair searSchool uses.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, "http://www.learning-api.example/zypg-mobile/mobile/exec?m=getSchoolByAreaS", OKParams.getCityListParas(countyId), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            List<CityEntity> cityEntities = addEnity(json, "schoolId", "schoolName");
                            callBack.success("http://www.learning-api.example/zypg-mobile/mobile/exec?m=getSchoolByAreaS", cityEntities);
                        } else {
                            callBack.failure("http://www.learning-api.example/zypg-mobile/mobile/exec?m=getSchoolByAreaS", json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 获取年级信息
     */
    public void getGrade(int schoolID) {
        // Takes the school id as an int, but CityEntity keeps every id as a String. A caller that
        // feeds a gradeId from this reply into getClass must convert it to an int first.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.COMMON_GRADELIST, OKParams.getGradeParams(schoolID), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            List<CityEntity> cityEntities = addEnity(json, "gradeId", "gradeName");
                            callBack.success(UrlConstans.COMMON_GRADELIST, cityEntities);
                        } else {
                            callBack.failure(UrlConstans.COMMON_GRADELIST, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 获取班级信息
     */
    public void getClass(int gradeId) {
        // Last step after getGrade; entries come from classId/className.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.COMMON_CLASSLIST, OKParams.getClassParams(gradeId), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            List<CityEntity> cityEntities = addEnity(json, "classId", "className");
                            callBack.success(UrlConstans.COMMON_CLASSLIST, cityEntities);
                        } else {
                            callBack.failure(UrlConstans.COMMON_CLASSLIST, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 修改用户信息Url
     */
    public void commitStudenInfoService(HomeData userInfo) {
        // Posts the edited HomeData to the same endpoint as upUserInfo, built by
        // OKParams.commitStudenInfoService and with the same 20000 argument. Unlike upUserInfo, it
        // calls callBack.start and reports success with the key alone.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.postFile(context, UrlConstans.COMMON_URL_UPUSERINFO, 20000,
                    OKParams.commitStudenInfoService(userInfo), new OkJsonExtension(callBack) {
                        @Override
                        public void onSuccess(JSONObject json) {
                            super.onSuccess(json);

                            try {
                                if (json.getString("success").equals("true")) {
                                    callBack.success(UrlConstans.COMMON_URL_UPUSERINFO);
                                } else {
                                    callBack.failure(UrlConstans.COMMON_URL_UPUSERINFO, json.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            networkTest(context);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            callBack.start();
                        }
                    });
        }
    }

    /**
     * 从个人中心取出 个人地址 城市 所属学校
     */
    public void getStudenSchoolAddR() {
        // Gson maps the whole reply, not only data, onto SchoolAdressRoot, so that class mirrors
        // the envelope.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.SCHOOLADRESS, OKParams.getCommonParams(), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {

                            Gson gson = new Gson();
                            SchoolAdressRoot root = gson.fromJson(json.toString(), SchoolAdressRoot.class);
                            callBack.success(UrlConstans.SCHOOLADRESS, root);
                        } else {
                            callBack.failure(UrlConstans.SCHOOLADRESS, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 删除推送消息Url
     */
    public void deletePushInfo(String pushId) {
        // Deletes one push message on the server by pushId. The local SQLite notice rows written
        // by getPushInfo are not touched here.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.DEL_PUSH, OKParams.delPushParams(pushId), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {

                        if (json.getString("success").equals("true")) {
                            callBack.success(UrlConstans.DEL_PUSH);
                        } else {
                            callBack.failure(UrlConstans.DEL_PUSH, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 个人信息-获取推送消息的Url
     */
    public void getPushInfo() {
        // Each element of data must be a JSON object with all seven fields. The cast to JSONObject
        // is not covered by the JSONException catch, and a missing field throws there. Either way
        // the loop stops and no callback follows.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.GET_PUSH_INFO, OKParams.getCommonParams(), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            JSONArray jsonArray = (JSONArray) json.get("data");
                            int size = jsonArray.length();
                            List<PushInfo> pushInfos = new ArrayList<PushInfo>();
                            for (int i = 0; i < size; i++) {
                                JSONObject pushObject = (JSONObject) jsonArray.get(i);

                                PushInfo pushInfo = new PushInfo();
                                pushInfo.messageId = pushObject.getString("messageId");
                                pushInfo.title = pushObject.getString("title");
                                pushInfo.pushTime = pushObject.getString("pushTime");
                                pushInfo.createMode = pushObject.getString("createMode");
                                pushInfo.pushCourseId = pushObject.getString("pushCourseId");
                                pushInfo.detailIds = pushObject.getString("detailIds");
                                pushInfo.messageIntroduction = pushObject.getString("messageIntroduction");

                                // A message is stored locally only if its messageId is not already
                                // there, so repeated fetches do not add duplicate rows. The
                                // returned list still includes stored messages: a reply with three
                                // messages, one already stored, gives two inserts and a list of
                                // three.
                                if (!SQLiteUtils.getInstance().isExistMessage(pushInfo.messageId)) {
                                    SQLiteUtils.getInstance().addNotice(pushInfo);
                                }

                                pushInfos.add(pushInfo);
                            }

                            callBack.success(UrlConstans.GET_PUSH_INFO, pushInfos);
                        } else {
                            callBack.failure(UrlConstans.GET_PUSH_INFO, json
                                    .getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                }
            });
        }
    }

    /**
     * 提交答题图片
     */
    public void commitAnswerPic(List<String> urlList) {
        // Sets the connect, read and write timeouts of the shared OkGo instance to 60000 ms.
        // Nothing restores them afterwards, so they also apply to every later request through that
        // instance. This method has no connectivity check and no onError override.
        OkGo.getInstance().setConnectTimeout(60000L).setReadTimeOut(60000L).setWriteTimeOut(60000L);
        // OKParams.commitAnswerPic turns urlList into upload parameters, sent with 30000 as the
        // postFile argument. Success carries only the key.
        OkHttpUtils.postFile(context, UrlConstans.COMMITANSWERPIC, 30000, OKParams.commitAnswerPic(urlList), new OkJsonExtension(callBack) {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                try {
                    if (json.getString("success").equals("true")) {
                        callBack.success(UrlConstans.COMMITANSWERPIC);
                    } else {
                        callBack.failure(UrlConstans.COMMITANSWERPIC, json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置学生姓名和邮箱
     */
    public void binstudent(String mobileRealName, String email) {
        // POSTs the real name and email. As in validateVCode, the progress dialog appears on every
        // start.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.post(context, UrlConstans.BINSTUDENT, OKParams.bindstudent(mobileRealName, email), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            callBack.success(UrlConstans.BINSTUDENT);
                        } else {
                            callBack.failure(UrlConstans.BINSTUDENT, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    networkTest(context);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    callBack.start();
                    DialogTools.showProcessDialog(context);
                }
            });
        }
    }

    /**
     * 查找学校
     */
    public void searSchool(String keyword) {
        // Keyword search over schools, returning schoolId/schoolName pairs through addEnity. There
        // is no onError or onStart override, so transport errors produce no toast from this class.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.SEARCHSCHOOL, OKParams.seacscho(keyword), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            List<CityEntity> cityEntities = addEnity(json, "schoolId", "schoolName");
                            callBack.success(UrlConstans.SEARCHSCHOOL, cityEntities);
                        } else {
                            callBack.failure(UrlConstans.SEARCHSCHOOL, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取班级列表
     */
    public void getClassAndOutlineDetailList(final Context context, String html, JSONObject jObject) {
        // html is appended as the method name to the fixed endpoint, so this one call can reach
        // many server actions. Success passes the whole reply under "getcode", while failure is
        // reported under SEARCHSCHOOL. A SEARCHSCHOOL listener therefore also receives this
        // request's failures.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, "http://www.learning-api.example/zypg-mobile/mobile/exec?m=" + html, OKParams.requestPost(jObject), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    Log.d(">>>>>>>>>>>>>>>>>", json.toString());
                    try {
                        if (json.getString("success").equals("true")) {
                            callBack.success("getcode", json);
                        } else {
                            callBack.failure(UrlConstans.SEARCHSCHOOL, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    //获取错题详情
    public void getErrQuesInfo(final Context context, String courseId, String outlineDetailId, String blockId, String quesId) {
        // Fetches one wrong question by course, outline detail, block and question ids. The data
        // object is copied field by field into ErrorDetailsInfo.DataBean, which is wrapped in
        // ErrorDetailsInfo.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.GETERRQUESINFO, OKParams.getErrQuesInfoParams(courseId, outlineDetailId, blockId, quesId), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            ErrorDetailsInfo info = new ErrorDetailsInfo();
                            ErrorDetailsInfo.DataBean dataBean = new ErrorDetailsInfo.DataBean();
                            JSONObject jsonObject = json.getJSONObject("data");
                            // Each check searches the serialized data text for the field name.
                            // When the name is absent, the field is set to "", so these DataBean
                            // fields are never left null on the path that reaches the callback.
                            if (jsonObject.toString().contains("questionIndex")) {
                                dataBean.setQuestionIndex(jsonObject.getString("questionIndex"));
                            } else {
                                dataBean.setQuestionIndex("");
                            }
                            if (jsonObject.toString().contains("answerKey")) {
                                dataBean.setAnswerKey(jsonObject.getString("answerKey"));
                            } else {
                                dataBean.setAnswerKey("");
                            }
                            if (jsonObject.toString().contains("outlineDetailId")) {
                                dataBean.setOutlineDetailId(jsonObject.getString("outlineDetailId"));
                            } else {
                                dataBean.setOutlineDetailId("");
                            }
                            if (jsonObject.toString().contains("outlineDetailId")) {
                                dataBean.setOutlineDetailId(jsonObject.getString("outlineDetailId"));
                            } else {
                                dataBean.setOutlineDetailId("");
                            }
                            if (jsonObject.toString().contains("rightAnswerKey")) {
                                dataBean.setRightAnswerKey(jsonObject.getString("rightAnswerKey"));
                            } else {
                                dataBean.setRightAnswerKey("");
                            }
                            if (jsonObject.toString().contains("questionStyleDesc")) {
                                dataBean.setQuestionStyleDesc(jsonObject.getString("questionStyleDesc"));
                            } else {
                                dataBean.setQuestionStyleDesc("");
                            }
                            if (jsonObject.toString().contains("blockId")) {
                                dataBean.setBlockId(jsonObject.getString("blockId"));
                            } else {
                                dataBean.setBlockId("");
                            }
                            if (jsonObject.toString().contains("blockContent")) {
                                dataBean.setBlockContent(jsonObject.getString("blockContent"));
                            } else {
                                dataBean.setBlockContent("");
                            }
                            if (jsonObject.toString().contains("outlineDetailName")) {
                                dataBean.setOutlineDetailName(jsonObject.getString("outlineDetailName"));
                            } else {
                                dataBean.setOutlineDetailName("");
                            }
                            if (jsonObject.toString().contains("questionPoint")) {
                                dataBean.setQuestionPoint(jsonObject.getString("questionPoint"));
                            } else {
                                dataBean.setQuestionPoint("");
                            }
                            if (jsonObject.toString().contains("quesContentText")) {
                                dataBean.setQuesContentText(jsonObject.getString("quesContentText"));
                            } else {
                                dataBean.setQuesContentText("");
                            }
                            if (jsonObject.toString().contains("problemAnalysis")) {
                                dataBean.setProblemAnalysis(jsonObject.getString("problemAnalysis"));
                            } else {
                                dataBean.setProblemAnalysis("");
                            }
                            if (jsonObject.toString().contains("questionStyleCode")) {
                                dataBean.setQuestionStyleCode(jsonObject.getString("questionStyleCode"));
                            } else {
                                dataBean.setQuestionStyleCode("");
                            }
                            // answerInfo is read only when the style code is "03", and it has no
                            // "" fallback. For that style a missing answerInfo throws, ends in the
                            // catch, and no callback follows.
                            if (dataBean.getQuestionStyleCode().equals("03")) {
                                dataBean.setAnswerInfo(jsonObject.getString("answerInfo"));
                            }
                            info.setData(dataBean);
                            callBack.success(UrlConstans.GETERRQUESINFO, info);
                        } else {
                            callBack.failure(UrlConstans.GETERRQUESINFO, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    //删除错题详情
    public void deleteErrQuesInfo(final Context context, String courseId, String outlineDetailId, String blockId, String quesId) {
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            // Takes the same four ids as getErrQuesInfo; success carries only the key. There is no
            // onError override, so transport errors are not toasted here.
            OkHttpUtils.get(context, UrlConstans.DELERRQUESTION, OKParams.deleteErrQuesInfoParams(courseId, outlineDetailId, blockId, quesId), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            callBack.success(UrlConstans.DELERRQUESTION);
                        } else {
                            callBack.failure(UrlConstans.DELERRQUESTION, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 加入新班级
     */
    public void joinNewClass(JSONObject data) {
        // getString returns data as text even when it is an array or an object, so the listener
        // always receives a String.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.JOINNEWCLASS, OKParams.requestPost(data), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            callBack.success(UrlConstans.JOINNEWCLASS, json.getString("data"));
                        } else {
                            callBack.failure(UrlConstans.JOINNEWCLASS, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取首页信息
     */
    public void getHomeInfo() {
        // Gson maps the whole reply onto MainInfo. There is no onStart or onError override, so
        // this class shows no dialog or toast for it.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.GETHOMEINFO, OKParams.getHomeInfoParams(), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            Gson gson = new Gson();
                            MainInfo info = gson.fromJson(json.toString(), MainInfo.class);
                            callBack.success(UrlConstans.GETHOMEINFO, info);
                        } else {
                            callBack.failure(UrlConstans.GETHOMEINFO, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取教材列表
     */
    public void getBookList() {
        // Gson maps the whole reply onto BookInfo. Parse errors are only printed, and no callback
        // follows.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.GETBOOKLIST, OKParams.getBookListParams(), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            Gson gson = new Gson();
                            BookInfo info = gson.fromJson(json.toString(), BookInfo.class);
                            callBack.success(UrlConstans.GETBOOKLIST, info);
                        } else {
                            callBack.failure(UrlConstans.GETBOOKLIST, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取班级列表
     */
    public void getClassList() {
        // Sends OKParams.getClassListParams and maps the whole reply onto MyClassInfo. The
        // overload with a Context and a dialog flag sends getCommonParams instead.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.GETCLASSLIST, OKParams.getClassListParams(), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            Gson gson = new Gson();
                            MyClassInfo info = gson.fromJson(json.toString(), MyClassInfo.class);
                            callBack.success(UrlConstans.GETCLASSLIST, info);
                        } else {
                            callBack.failure(UrlConstans.GETCLASSLIST, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取学生答题图片
     *
     * @param outlineDetailId
     * @param courseId
     */
    public void getStudentPic(String outlineDetailId, String courseId) {
        // Fetches the answer pictures for an outline detail and course; Gson maps the whole reply
        // onto ShowAnswerPicInfo.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.GETSTUDENTPIC, OKParams.getStudentPicParams(outlineDetailId, courseId), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            Gson gson = new Gson();
                            ShowAnswerPicInfo info = gson.fromJson(json.toString(), ShowAnswerPicInfo.class);
                            callBack.success(UrlConstans.GETSTUDENTPIC, info);
                        } else {
                            callBack.failure(UrlConstans.GETSTUDENTPIC, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 绑定教材
     *
     * @param context
     * @param data
     */
    public void bindBook(final Context context, JSONObject data) {
        // Sends the request data as a GET. Success carries only the key, and there is no onError
        // override.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(context.getString(R.string.app_network_disconnect));
        } else {
            OkHttpUtils.get(context, UrlConstans.BINDBOOK, OKParams.requestPost(data), new OkJsonExtension(callBack) {
                @Override
                public void onSuccess(JSONObject json) {
                    super.onSuccess(json);
                    try {
                        if (json.getString("success").equals("true")) {
                            callBack.success(UrlConstans.BINDBOOK);
                        } else {
                            callBack.failure(UrlConstans.BINDBOOK, json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //  延迟一秒后根据登录状态启动主界面或登录界面
    public void sleepStartApp(final Context context) {
        // Runs on a new thread so the one-second wait does not block the caller. context must be
        // an Activity, because it is cast and finished. The screen launched depends on the "keep"
        // flag in the "state" preferences. An interrupt during the wait skips both the launch and
        // the finish.
        new Thread() {
            public void run() {
                try {
                    sleep(1000);
                    if (SharedPreferencesUtils.getBooleanPreferences("state", "keep")) {
                        //  表示上次登录后保存了登录状态
                        ActivityLauncher.startMain(context);
                        // isLogin is set from this background thread, after startMain has been
                        // called.
                        MyApplication.isLogin = true;
                    } else {
                        //  启动登录界面
                        ActivityLauncher.startLogin(context);
                    }
                    ((Activity) context).finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void networkTest(Context context) {
        // Connectivity is checked again after the failure: if the network is up the server is
        // blamed, otherwise the network. The toast text comes from the application context, so it
        // does not use the context argument.
        if (OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(MyApplication.mAppContext.getString(R.string.app_server_disconnect));
        } else {
            ToastUtil.toastShowShort(MyApplication.mAppContext.getString(R.string.app_network_disconnect));
        }

        // On StartActivity a failure still leads, after one second, to the main or login screen
        // through sleepStartApp, and StartActivity is finished.
        if (context instanceof StartActivity) {
            sleepStartApp(context);
        }
    }

    /**
     * 作业二次请求
     */
    public static void requestPost(final Context context, final String url, final JSONObject data, final boolean dialogFlg, final JsCallback callback) {
        // Static request path for web pages. url is the server method name, appended to a fixed
        // endpoint, and results go to the JsCallback instead of an OkConnectCallBack. When
        // offline, a WebViewActivity opens its error window with every argument of this call. No
        // request is sent and callback is not called.
        if (!OtherUtil.isNetworkAvailable()) {
            ToastUtil.toastShowShort(MyApplication.mAppContext.getString(R.string.app_network_disconnect));

            if (context instanceof WebViewActivity) {
                WebViewActivity activity = (WebViewActivity) context;
                activity.openErrorWindow(context, url, data, dialogFlg, callback);

            } else if (context instanceof MainActivity) {
                MainActivity activity = (MainActivity) context;

            }
        } else {
            //导出错题列表的请求超时时间为50秒，其余请求为20秒
            if (url.contains("exportErrorList")) {
                // The OkConnectCallBack here is a fresh SimpleConnectImpl. The result the page
                // sees is delivered through callback.apply below.
                OkHttpUtils.postTime(context, "http://www.learning-api.example/zypg-mobile/mobile/exec?m=" + url, 50000, OKParams.requestPost(data), new OkJsonExtension(new SimpleConnectImpl()) {
                    @Override
                    public void onSuccess(JSONObject json) {
                        super.onSuccess(json);
                        try {
                            if (json.getString("success").equals("true")) {
                                // The error window is closed before the page gets apply(true,
                                // json), so a repeated request that succeeds also clears the error
                                // screen.
                                htmlErrorWindow(context, url, data, dialogFlg, callback, 1);
                                callback.apply(true, json);
                            } else {
                                // A server-side failure hands the reply to the page and toasts its
                                // message, but leaves the error window unchanged.
                                callback.apply(false, json);
                                ToastUtil.toastShowShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        try {
                            // A transport failure first opens the error window and then calls
                            // apply(false, null). Any exception from either step is swallowed.
                            htmlErrorWindow(context, url, data, dialogFlg, callback, 2);
                            callback.apply(false, null);
                        } catch (Exception e1) {

                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (dialogFlg) {
                            DialogTools.showProcessDialog(context);
                        }
                    }
                });
                Log.d(">>>>>>>>>>>>>>", "超时时间50秒");
            } else {
                Log.d(">>>>>>>>>>>>>>", "超时时间20秒");
                // Same handling as the exportErrorList path above; only the send call and the
                // value it is given differ.
                OkHttpUtils.post(context, "http://www.learning-api.example/zypg-mobile/mobile/exec?m=" + url, OKParams.requestPost(data), new OkJsonExtension(new SimpleConnectImpl()) {
                    @Override
                    public void onSuccess(JSONObject json) {
                        super.onSuccess(json);
                        try {
                            if (json.getString("success").equals("true")) {
                                htmlErrorWindow(context, url, data, dialogFlg, callback, 1);
                                callback.apply(true, json);
                            } else {
                                callback.apply(false, json);
                                ToastUtil.toastShowShort(json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        try {
                            htmlErrorWindow(context, url, data, dialogFlg, callback, 2);
                            callback.apply(false, null);
                        } catch (Exception e1) {

                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (dialogFlg) {
                            DialogTools.showProcessDialog(context);
                        }
                    }
                });
            }
        }
    }

    /**
     * type 0：网络异常提示 1：请求成功，关闭错误页 2：请求失败，打开错误页
     */
    private static void htmlErrorWindow(Context htmlcontext, String reurl, JSONObject data, boolean dialogFlg, JsCallback callback, int type) {
        // Only WebViewActivity reacts to types 1 and 2: type 1 closes its error window, and type 2
        // opens it with the request's arguments. Type 0 shows a toast, and only when the device is
        // offline.
        switch (type) {
            case 0:
                if (!OtherUtil.isNetworkAvailable()) {
                    ToastUtil.toastShowShort(htmlcontext.getString(R.string.app_network_disconnect));
                }
                break;
            case 1:
                if (htmlcontext instanceof WebViewActivity) {
                    WebViewActivity activity = (WebViewActivity) htmlcontext;
                    activity.closeErrorWindow();
                } else if (htmlcontext instanceof MainActivity) {
                    MainActivity activity = (MainActivity) htmlcontext;

                }
                break;
            case 2:
                if (htmlcontext instanceof WebViewActivity) {
                    WebViewActivity activity = (WebViewActivity) htmlcontext;
                    activity.openErrorWindow(htmlcontext, reurl, data, dialogFlg, callback);
                } else if (htmlcontext instanceof MainActivity) {
                    MainActivity activity = (MainActivity) htmlcontext;
                }
                break;
            default:
                break;
        }

    }

}
