/*
 * Builds app dialogs on top of the inherited alertInfo and alertConfirm helpers and the
 * AlertDialog and ProgressDialog builders. It covers update notices, download progress and errors,
 * network failures, loading indicators, and a course-charge prompt that leads to login. Some
 * methods return the dialog for the caller to show, while others show it themselves. Several
 * escape or cancel handlers cast the context to Activity and finish it, so those methods need an
 * Activity context.
 */
package com.pelberio.zypg.student.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.AppLoginActivity;
import com.pelberio.zypg.student.bean.VersionInfo;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;

public class CustomShowDialogUtils extends ShowDialogUtils {

	/**
	 * 更新临时版本错误提示
	 * 
	 * @return
	 */
	public static Dialog showTestVerError(Context context, OnClickListener position) {
		// The caller's listener is attached to the single positive button.
		return alertInfo(context, R.string.dialog_common_title, R.string.soft_test_version_update_tip, R.string.dialog_common_btn_positive_sure, position);
	};

	/**
	 * 软件更新提示
	 */
	public static Dialog showNoticeDialog(Context context, VersionInfo versionInfo, OnClickListener position, OnClickListener negative) {
		// The message is the version line, then a description block only when the description is
		// non-null and non-empty, then a forced-update line. Example: a forced update with an
		// empty description gives two lines, the version line and the must-update line.
		StringBuffer sb = new StringBuffer();
		sb.append(context.getString(R.string.soft_have_new_version, versionInfo.getVer()));
		if (null != versionInfo.getDescription() && !"".equals(versionInfo.getDescription())) {
			sb.append("\n");
			sb.append(context.getString(R.string.soft_update_content));
			sb.append("\n");
			sb.append(versionInfo.getDescription());
		}
		if (versionInfo.isForceup()) {
			sb.append("\n");
			sb.append(context.getString(R.string.soft_update_must));
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_updating);
		builder.setMessage(sb.toString());
		// Not cancelable, so back or an outside touch cannot close it; the user has to press a
		// button.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.soft_update_updatebtn, position);
		// 强制更新 不提供跳过更新
		if (!versionInfo.isForceup()) {
			builder.setNegativeButton(R.string.soft_update_later, negative);
		}
		return builder.create();
	}

	/**
	 * 软件更新下载提示
	 * @param mProgressView 
	 * 
	 */
	public static Dialog showDownloadDialog(Context context, View mProgressView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_updating);

		// The caller owns the progress view and updates it while the download runs.
		builder.setView(mProgressView);
		return builder.create();
	}

	/**
	 * 更新版本下载错误
	 * 
	 * @return
	 */
	public static Dialog showDownloadError(Context context, OnClickListener position, OnClickListener cancel) {
		return alertConfirm(context, R.string.dialog_common_title, R.string.soft_version_update_fail, R.string.dialog_common_btn_positive_sure, R.string.dialog_common_btn_negative_cancel, position, cancel);
	}

	/**
	 * 提示用户设置网络
	 * 
	 * @param context
	 */
	public static void showSetNetworkModeDialog(Context context) {
		// The positive listener has an empty body and the negative listener is null.
		Dialog dialog = alertConfirm(context, R.string.dialog_title, R.string.activity_repository_not_network_permission, R.string.activity_repository_not_network_permission_position, R.string.activity_repository_not_network_permission_negative, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		}, null);
		dialog.show();
	}

	public static LoadingDialog loading(Context context) {
		LoadingDialog dialog = new LoadingDialog(context);
		// Back cancels the loading dialog, but a touch outside it does not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static Dialog loadingFail(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.dialog_fail_message);
		builder.setPositiveButton(R.string.dialog_fail_positive_button, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// This overload closes itself; the other loadingFail overloads leave the button's
				// action to the caller.
				dialog.dismiss();
			}
		});
		return builder.create();
	}

	public static Dialog loadingFail(final Context context, OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.dialog_fail_message);
		builder.setPositiveButton(R.string.dialog_fail_positive_button, listener);
		return builder.create();
	}

	public static void showOverdueUpdate(final Context context, OnClickListener listener) {
		Dialog dialog = alertConfirm(context, R.string.dialog_title, R.string.please_update, R.string.please_update_postive, R.string.dialog_esc, listener, new OnClickListener() {
			// Escape finishes the calling screen, so the context must be an Activity.
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((Activity) context).finish();
			}
		});
		dialog.show();
	}

	public static void showNetworkDisconnect(final Context context, OnClickListener listener) {
		Dialog dialog = alertConfirm(context, R.string.dialog_title, R.string.toast_connect_internel_fail, R.string.retry_update, R.string.dialog_esc, listener, new OnClickListener() {
			// As in showOverdueUpdate, escape finishes the screen, and the retry action comes from
			// the caller's listener.
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((Activity) context).finish();
			}
		});
		dialog.show();
	}

	public static ProgressDialog servicing(final Context context) {
		ProgressDialog proDialog = new ProgressDialog(context);
		// Cancelable spinner with the servicing text; the caller shows and dismisses it.
		proDialog.setCancelable(true);
		proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDialog.setMessage(context.getResources().getString(R.string.servicing));
		return proDialog;
	}

	public static Dialog loadingFail(Context context, OkHttpConnect connect) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.toast_connect_internel_fail);
		// The retry listener has an empty body.
		builder.setPositiveButton(R.string.retry_update, new OnClickListener() {
			@Override
			public void onClick(DialogInterface ondialog, int which) {

			}
		});
		// Both the escape button and a back-press cancel finish the Activity, so only the retry
		// button leaves the screen open.
		builder.setNeutralButton(R.string.dialog_esc, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((Activity) context).finish();
			}
		});
		final Dialog dialog = builder.create();
		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface cancelDialog) {
				((Activity) context).finish();
			}
		});
		return dialog;
	}

	/**
	 * 学生课程收费提示
	 * 
	 * @param context
	 * @param clickListener
	 *            取消按钮的监听
	 * @param isNotIntroduction
	 *            是否显示免费课程的提示
	 */
	public static void showLoginDialog(final Context context, OnClickListener clickListener, final boolean isNotIntroduction) {
		// isNotIntroduction chooses the free-course message over the charge message; the caller's
		// clickListener handles the negative button.
		Dialog lDialog = alertConfirm(context, R.string.dialog_title, isNotIntroduction ? R.string.capture_activity_code_is_charge_free : R.string.capture_activity_code_is_charge, R.string.capture_activity_code_is_charge_postive, R.string.capture_activity_code_is_charge_negative,
				new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Bundle bundle = new Bundle();
						// The login screen gets login_flag -1 inside the "login_bundle" extra, is
						// started with CLEAR_TOP and request code 1, and returns its result to
						// this Activity's onActivityResult.
						bundle.putInt("login_flag", -1);
						Intent intent = new Intent(context, AppLoginActivity.class);
						intent.putExtra("login_bundle", bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						((Activity) context).startActivityForResult(intent, 1);
					}
				}, clickListener

		);
		// Unlike the loadingFail builders, this method shows the dialog itself and returns
		// nothing.
		lDialog.show();
	}
}
