/*
 * Runs the launch sequence. With no network it clears the saved "keep" flag and goes straight to
 * the delayed start step. Otherwise it asks for the phone-state permission and then posts a
 * version check, whose GetAppVersionData callback either shows an update dialog or moves on. The
 * delayed step is Handler message 111, sent one second later; it replays a saved login through the
 * same appVersion connection, and the result comes back to GetAppVersionData, which opens the main
 * or login screen. Downloads need file permissions, so path, versionNum and type record which
 * download to resume after a grant or after the user returns from the settings screen.
 */
package com.pelberio.zypg.student.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.bean.VersionUpdateInfo;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.httpclient.UrlConstans;
import com.pelberio.zypg.student.utils.AndroidDetailedInfoUtil;
import com.pelberio.zypg.student.utils.DialogTools;
import com.pelberio.zypg.student.utils.FileUtils;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动界面
 */
@TargetApi(Build.VERSION_CODES.M)
public class StartActivity extends BaseActivity {

	// 网络连接
	private OkHttpConnect appVersion;
	/**
	 * Download connection for the app package; it is created with no callback because appDownload
	 * drives its own progress dialog from the map it is given.
	 */
	private OkHttpConnect appDownload;

	// 版本管理网络请求
	private int type;
	/**
	 * Package URL from the version response, kept so that onRequestPermissionsResult or onResume
	 * can start the type 0 download once file permissions arrive.
	 */
	private String path;
	private OkHttpConnect upHtmlConnect;
	private String htmlZipPath = "";
	/**
	 * Target html version parsed from the server's VERSION field; it is passed to getHtml so the
	 * download knows which version it is installing.
	 */
	private float versionNum;
	private OkHttpConnect htmlConnect;
	/**
	 * Set to true only after popAlterDialog has actually started the app-details settings screen;
	 * onResume checks permissions again only while this is true.
	 */
	private boolean openedSettings = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startapplication);	
		// Detection runs on every creation, so a recreated activity repeats the whole version
		// check and login sequence.
		startDetection();
	}

	/**
	 * 进行启动检测
	 */
	private void startDetection() {
		// Offline, no request can be sent, so clearing keep makes message 111 open the login
		// screen instead of replaying a login; this also means the handler does not touch
		// appVersion on this path.
		if(!OtherUtil.isNetworkAvailable()) {
			SharedPreferencesUtils.setBooleanPreferences("state", "keep", false);
			sleepStartApp();
		} else{
			// 权限检查
			checkPermission();
		}
	}
	
	/**
	 * 权限检查
	 */
	private void checkPermission(){
		// Below M, permissions are granted at install time, so the check is skipped;
		// MyApplication.deviceId is not read on this path.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			appVersionDetection();
        } else {
			if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				// The device id is filled in before the version request so that the request
				// carries it.
				MyApplication.deviceId = AndroidDetailedInfoUtil.getDeviceId();
				appVersionDetection();
	        } else {
				// The answer arrives in onRequestPermissionsResult under READ_PHONE_STATE_CODE,
				// which continues to appVersionDetection whether the permission is granted or not.
				requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE}, VariableTools.READ_PHONE_STATE_CODE);
	        }
		}
	}

	/**
	 * 复制html文件
	 * @param force true-代表强制
	 */
	private void controllerSetup(boolean force) {
		// 判断是否是第一次启动
		if(FileUtils.isFristRun(this) || force) {
			// 如果是第一次启动将assets中的HTML复制到SD卡
			File file = new File(VariableTools.HTML_PATH);
			// mkdirs creates the target folder and any missing parents before copyAssets writes
			// into it.
			if(!file.exists()) {
				file.mkdirs();
			}
			// Copies from the asset root ("") into HTML_PATH; the trailing slash is added because
			// the destination is built by appending file names.
			FileUtils.copyAssets(this, "", file.getPath() + "/");
			Logger.e(".................html复制完成............");
			// Records the app version the files were copied under, which copyHtml compares
			// against, and resets the html version to 1 as the baseline for UpHtmlData's
			// comparison.
			SharedPreferencesUtils.setStringPreferences(VariableTools.APP_FILE, "app", AndroidDetailedInfoUtil.getVersion(this));
			SharedPreferencesUtils.setFloatPreferences(VariableTools.HTML_FILE, "html", 1F);
		}
	}
	
	
	/**
	 * app升级后，复制html
	 */
	private void copyHtml(){
		try {
			// Forces a fresh copy when compareVersion reports a difference between the installed
			// version and the one stored at the last copy; any exception is only printed, so the
			// files stay as they were.
			if (AndroidDetailedInfoUtil.compareVersion(AndroidDetailedInfoUtil.getVersion(this),
					SharedPreferencesUtils.getStringPreferences(VariableTools.APP_FILE,"app"))) {
				controllerSetup(true);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * app版本检测
	 */
	private void appVersionDetection(){
		try {
			JSONObject jObject = new JSONObject();
			jObject.put("appCode","ZYPG_STUDENT");
			jObject.put("sysType","01");
			jObject.put("versionNum",AndroidDetailedInfoUtil.getVersion(this));
			jObject.put("deviceId",MyApplication.deviceId);
			// The appVersion connection built here is the one the handler later reuses for the
			// login requests, so its callback, GetAppVersionData, also receives the login results.
			appVersion = new OkHttpConnect(this, new GetAppVersionData());
			appVersion.getAppVersion(this,jObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only message 111 is handled. If keep is false it opens the login screen; if keep is true it
	 * replays the stored login, and the kind of login is chosen by the stored oauthFrom.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 111:
					Log.e("GifHeaderParser", "handleMessage: ==================");
					// 跳转界面
					if(SharedPreferencesUtils.getBooleanPreferences("state", "keep")){
						String oauthFrom = SharedPreferencesUtils.getStringPreferences("user", "oauthFrom");
						String unionid = SharedPreferencesUtils.getStringPreferences("user", "unionid");
						// When oauthFrom is "10", the stored code and unionid are sent. When it is
						// "11", the stored access token is sent instead. Any other value,
						// including a missing one, falls through to the username and password
						// login. isPhone is false for both oauth branches and true for the
						// password branch.
						if ("10".equals(oauthFrom)) {
							MyApplication.isPhone = false;
							String code = SharedPreferencesUtils.getStringPreferences("user", "code");
							String oauth = "WEIXIN";
							appVersion.submitOauth2Login(oauth, code, unionid ,null, null);
							Log.e("GifHeaderParser", "handleMessage: ++++++oauth"+oauth+"unionid"+unionid );
						} else if ("11".equals(oauthFrom)) {
							MyApplication.isPhone = false;
							String oauth = "QQ";
							// 获取到accesstoken
							String accesstoken = SharedPreferencesUtils.getStringPreferences("user", "accesstoken");
							appVersion.submitOauth2Login(oauth, null, unionid ,accesstoken, null);
							Log.e("GifHeaderParser", "handleMessage: ++++++oauth"+oauth+"unionid"+unionid );
						} else {
							String phone = SharedPreferencesUtils.getStringPreferences("user", "username");
							String psw = SharedPreferencesUtils.getStringPreferences("user", "pwd");
							JSONObject jObject = new JSONObject();
							MyApplication.isPhone = true;
							try {
									// The username is URL-encoded as UTF-8 and the password is
									// sent as stored. Any exception here is only printed, which
									// leaves the splash screen open with no navigation.
									jObject.put("username", URLEncoder.encode(phone,"utf-8"));
									jObject.put("password", psw);
									jObject.put("appCode","ZYPG_STUDENT");
									appVersion.submitLogin(StartActivity.this, jObject);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					} else {
						// 进入登录界面
						ActivityLauncher.startLogin(StartActivity.this);
						// finish removes the splash screen so that pressing back on the login
						// screen does not return to it.
						finish();
					}
					break;
			}
		}
	};

	/** 
     * 设置启动页面
     */
	public void sleepStartApp(){
		// The 1000 ms delay keeps the splash screen up for at least a second; every path that
		// continues startup without a download ends here.
		handler.sendEmptyMessageDelayed(111, 1000);
	}
	
	/**
	 * app更新下载
	 * @param url
	 */
	private void appDownload(String url,int type,float htmlVersion){
		// downloadWindow builds the progress dialog whose parts the connection updates. Type 0
		// marks an app package download, so htmlVersion is passed as 0.
		Map<String,Object> map = DialogTools.downloadWindow(this);
		appDownload = new OkHttpConnect(this,null);
		appDownload.appDownload(this,map,url,type,htmlVersion);
	}

	/**
	 *手动操作权限列表
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// This only runs after the user was sent to the settings screen, so ordinary resumes do
		// nothing here.
		if(openedSettings && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
			//创建存放未通过权限的集合
			List<String> deniedPerms = new ArrayList<String>();
			//遍历所有的权限
			for(int i = 0; VariableTools.fileOpermArray != null && i < VariableTools.fileOpermArray.length; i++) {
				//判断权限是否通过,如果没通过,则将没通过的权限存入到集合中
				if(checkSelfPermission(VariableTools.fileOpermArray[i]) != PackageManager.PERMISSION_GRANTED) {
					//表示这个权限是拒绝的
					deniedPerms.add(VariableTools.fileOpermArray[i]);
				}
				if(deniedPerms.size() != 0) {
					finish();
				}
			}
			// If every file permission is now granted, the flag is cleared so a later resume does
			// not start the download again.
			if(deniedPerms.size() == 0) {
				// 已在设置中开启权限，继续下载
				openedSettings = false;
				// type is 0 (the app package) unless one of the html update dialogs has set it to
				// 1 (the html zip).
				if(type == 0) {
					appDownload(path,0,0);
				} else if(type == 1){
					getHtml(this,versionNum);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**--------------------------------------------------------------------------------------
	 * 版本管理
	 --------------------------------------------------------------------------------------*/
	/**
	 * 版本管理更新
	 * @param context
     */
	public void upHtml(Context context){
		try {
			JSONObject jObject = new JSONObject();
			jObject.put("phoneClient", "02");
			// UpHtmlData reacts only to responses tagged "updatehtml", which is the tag this
			// request is sent with.
			upHtmlConnect = new OkHttpConnect(this, new UpHtmlData());
			upHtmlConnect.commonRequestPost(context, "http://www.mobile-service.example/zypg-mobile/mobile/exec?m=appVersionUpdateService", jObject,
					"updatehtml", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取最新html
	 * @param context
     */
	private void getHtml(Context context,float htmlVersion){
		Map<String,Object> map = DialogTools.downloadWindow(context);
		htmlConnect = new OkHttpConnect(this,null);
		// Downloads from htmlZipPath, which UpHtmlData sets; type 2 tells appDownload that the
		// payload is the html zip for htmlVersion.
		htmlConnect.appDownload(this,map,htmlZipPath,2,htmlVersion);
	}
	/**
	 * 获取权限后的回调方法
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// This request code comes from the isPermissionsAllGranted calls in the update dialogs. An
		// empty grantResults array, as after a cancelled request, counts as a denial, and only the
		// first result is checked.
		if(requestCode == VariableTools.QUEST_CODE_CALL_FILE_R_W ) {
			if(grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				popAlterDialog(getString(R.string.dialog_permission_file));
			} else {
				ToastUtil.toastShowShort(getString(R.string.toast_permission_success));
				if(type == 0) {
					// app升级更新下载
					appDownload(path,0,0);
				} else if(type == 1){
					getHtml(this,versionNum);
				}
			}
		} else if(requestCode == VariableTools.READ_PHONE_STATE_CODE) {
			// A phone-state denial does not block startup; the only difference is that deviceId is
			// not read.
			if(grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				appVersionDetection();
			} else {
				MyApplication.deviceId = AndroidDetailedInfoUtil.getDeviceId();
				appVersionDetection();
			}
		}
	}

	/**
	 * 权限被拒绝时提示用户去设置界面开启权限
	 * @param msgInfo 提示信息
	 */
	@Override
	public void  popAlterDialog(String msgInfo){
		// Reset first, so that onResume checks permissions again only if the settings screen is
		// really opened below.
		openedSettings = false;
		AlertDialog.Builder builder = DialogTools.appleStyleDialog(this, getString(R.string.dialog_permission_warning), msgInfo);
		builder.setPositiveButton(getString(R.string.dialog_permission_setting), new DialogInterface.OnClickListener() {
			@Override
			@SuppressLint("InlinedApi")
			public void onClick(DialogInterface arg0,int arg1) {
				try{
					// The "package:" URI with this app's name opens this app's own details page,
					// where the user can grant the permissions.
					Uri packUri=Uri.parse("package:"+getPackageName());
					Intent intent=new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packUri);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					openedSettings = true;
				} catch (Exception  e) {
					//跳转至“应用详情”界面失败
					ToastUtil.toastShowShort(getString(R.string.dialog_permission_error_skip));
				}
			}
		});
		builder.setNegativeButton(getString(R.string.dialog_permission_cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling without permissions closes the splash screen, so the app does not
				// continue.
				finish();
			}
		});
		builder.show();
	}


	/**---------------------------------------------------------------------------------------------------------------------------------------------------------------
	 * 自己系统网络请求
	 --------------------------------------------------------------------------------------------------------------------------------------------------------------*/
	/**
	 * 版本管理更新
	 */
	private class UpHtmlData extends SimpleConnectImpl{

		@Override
		public void success(Object... success) {
			super.success(success);
			// success[0] carries the request tag and success[1] carries the JSONArray of version
			// entries.
			if(success[0].equals("updatehtml")){
				JSONObject jObject = null;
				try {
					JSONArray jArray = (JSONArray)success[1];
					// A missing or empty list means no html update, so startup continues.
					if(jArray == null || jArray.length() == 0){
						sleepStartApp();
					} else {
						// The loop keeps only the last entry; for example, with three entries,
						// index 2 supplies the URL, version and flag.
						for (int i = 0; i < jArray.length(); i++) {
							jObject = jArray.getJSONObject(i);
						}
						htmlZipPath = jObject.getString("APP_ZIP_URL");
						versionNum = Float.valueOf(jObject.getString("VERSION"));
						// 比较版本
						if(SharedPreferencesUtils.getFloatPreferences(VariableTools.HTML_FILE, "html") < Float.valueOf(jObject.getString("VERSION"))){
							// A FORCE_UPDATE_FLG of "0" gives an optional dialog whose cancel
							// button continues startup; "1" gives a dialog that cannot be
							// cancelled.
							if(jObject.getString("FORCE_UPDATE_FLG").equals("0")){
								// 非强制更新
								AlertDialog.Builder builder = DialogTools.appleStyleDialog(StartActivity.this,
										getString(R.string.dialog_hint_title) , getString(R.string.dialog_version_checking_html));
								builder.setPositiveButton(getString(R.string.dialog_but_confirm), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {
								//此处检测用户是否给予了动态权限
									if(isPermissionsAllGranted(VariableTools.fileOpermArray, VariableTools.QUEST_CODE_CALL_FILE_R_W)) {
                                        // 直接去下载
										getHtml(StartActivity.this,versionNum);
									}
										// type is set whether or not the download started, so that
										// a later permission grant resumes the html download
										// rather than the app package.
										type = 1;
									}
								});
								// 取消按钮
								builder.setNegativeButton(getString(R.string.dialog_but_cancel), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										sleepStartApp();
									}
								});
								builder.show();
							} else if(jObject.getString("FORCE_UPDATE_FLG").equals("1")){
								// 强制更新
								AlertDialog.Builder builder = DialogTools.appleStyleDialog(StartActivity.this,
										getString(R.string.dialog_hint_title) , getString(R.string.dialog_version_checking_constraint_html));
								builder.setPositiveButton(getString(R.string.dialog_but_confirm), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {
									//此处检测用户是否给予了动态权限
									if(isPermissionsAllGranted(VariableTools.fileOpermArray, VariableTools.QUEST_CODE_CALL_FILE_R_W)) {
											// 直接去更新版本
											getHtml(StartActivity.this,versionNum);
									}
										type = 1;
									}
								});
								// 返回键盘监听
								builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

									@Override
									public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
										// Because the dialog cannot be cancelled, the back key is
										// consumed here and closes the splash screen instead.
										if (keyCode == KeyEvent.KEYCODE_BACK) {
											StartActivity.this.finish();
											return true;
										}
										return false;
									}
								});
								// 设置点击dialog以外不会消失
								builder.setCancelable(false);
								builder.show();
							}
						} else {
							sleepStartApp();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void failure(Object... failure) {
			super.failure(failure);
			if(failure[0].equals("updatehtml")){
				// On a failed html check the server message is shown and startup continues anyway.
				ToastUtil.toastShowShort((String)failure[1]);
				sleepStartApp();
			}
		}
	}

	/**
	 * 自己系统后台的交互
	 */
	private class GetAppVersionData extends SimpleConnectImpl {

		@Override
		public void success(Object... success) {
			super.success(success);
			// success[0] carries the request tag; for the version check, success[1] carries a
			// VersionUpdateInfo.
			if(UrlConstans.APPVERSION.equals(success[0])){
				VersionUpdateInfo updateInfo = (VersionUpdateInfo) success[1];
				// A dialog appears only when an update exists and isFormal is true; every other
				// combination continues startup.
				if(updateInfo.getIsUpdate()){
					boolean isFormal = updateInfo.getIsFormal();
					path = updateInfo.getPath();
					if(isFormal){
						// A coercive update cannot be cancelled and hides its close button, so
						// confirming is the only way out. If permissions are still missing, the
						// dialog closes and the download waits for onRequestPermissionsResult.
						if(updateInfo.getIsCoercion()){
							AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);
							final View view = getLayoutInflater().inflate(R.layout.check_vresion_new,null);
							TextView msg = (TextView) view.findViewById(R.id.tv_msg);
							msg.setText(updateInfo.getMemo());
							builder.setView(view);
							builder.setCancelable(false);
							final Dialog dialog = builder.create();
							// The transparent window background lets the custom layout's own shape
							// show through.
							dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
							dialog.show();
							view.findViewById(R.id.btn_version_confirm).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									//此处检测用户是否给予了动态权限
									if(isPermissionsAllGranted(VariableTools.fileOpermArray, VariableTools.QUEST_CODE_CALL_FILE_R_W)) {
										appDownload(path,0,0);
									}
									dialog.dismiss();
								}
							});
							view.findViewById(R.id.close_dialog).setVisibility(View.GONE);
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);
							final View view = getLayoutInflater().inflate(R.layout.check_vresion_new,null);
							TextView msg = (TextView) view.findViewById(R.id.tv_msg);
							msg.setText(updateInfo.getMemo());
							builder.setView(view);
							// 返回键或点击外部关闭时也继续启动
							builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface arg0) {
									sleepStartApp();
								}
							});
							final Dialog dialog = builder.create();
							dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
							if(!dialog.isShowing()) {
								dialog.show();
							}
							view.findViewById(R.id.btn_version_confirm).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									//此处检测用户是否给予了动态权限
									if(isPermissionsAllGranted(VariableTools.fileOpermArray, VariableTools.QUEST_CODE_CALL_FILE_R_W)) {
										appDownload(path,0,0);
									}
									dialog.dismiss();
								}
							});
							view.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// dismiss does not fire the cancel listener, so sleepStartApp
									// is called here and runs only once.
									dialog.dismiss();
									sleepStartApp();
								}
							});
						}
					} else {
						sleepStartApp();
					}
				} else {
					sleepStartApp();
				}
			} else if(success[0].equals(UrlConstans.URL_LOGIN)) {
				// A successful replayed login sets keep to true, so the next launch replays the
				// login again.
				SharedPreferencesUtils.setBooleanPreferences("state", "keep", true);
				// 跳转界面
				ActivityLauncher.startMain(StartActivity.this);
				StartActivity.this.finish();
			}else if(success[0].equals(UrlConstans.OAUTH2_LOGIN)) {
				SharedPreferencesUtils.setBooleanPreferences("state", "keep", true);
				// 跳转界面
				ActivityLauncher.startMain(StartActivity.this);
				StartActivity.this.finish();
			}
		}

		@Override
		public void failure(Object... failure) {
			super.failure(failure);
			// A version-check failure continues startup only when a message comes with it; a
			// failed replayed login opens the login screen instead.
			if(UrlConstans.APPVERSION.equals(failure[0]) && failure.length > 1){
				ToastUtil.toastShowShort((String)failure[1]);
				sleepStartApp();
			} else if(UrlConstans.URL_LOGIN.equals(failure[0]) || UrlConstans.OAUTH2_LOGIN.equals(failure[0])){
				ActivityLauncher.startLogin(StartActivity.this);
				StartActivity.this.finish();
			}
		}
	}
}
