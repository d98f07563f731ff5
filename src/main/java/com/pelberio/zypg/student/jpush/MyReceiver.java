/*
 * Handles JPush broadcasts by storing push data in static MyApplication fields and starting
 * screens. Any alert text in the extras is copied into popup_text first, before the action is
 * checked. Custom messages set MyApplication.message, and message_tiwen when they contain all six
 * key names. Received notifications are saved through JpReceiverUtils together with the last
 * stored message_tiwen, and open PushActivity when the screen is locked. An opened notification
 * leads to MainActivity or AppLoginActivity, chosen by login state and popup_text.
 */
package com.pelberio.zypg.student.jpush;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.activities.AppLoginActivity;
import com.pelberio.zypg.student.activities.MainActivity;
import com.pelberio.zypg.student.activities.PushActivity;
import com.pelberio.zypg.student.bean.ReceiverInfo;
import com.pelberio.zypg.student.utils.JpReceiverUtils;
import com.orhanobut.logger.Logger;

import java.util.Set;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	
	/**
	 * One instance serves every broadcast; each notification overwrites its fields before passing
	 * it to JpReceiverUtils.AddMessage.
	 */
	ReceiverInfo info=new ReceiverInfo();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.e("tag", "MyReceiver");
		Set<String> keys = bundle.keySet();
		for (String key : keys) {
			if (key.equals(JPushInterface.EXTRA_ALERT)) {
				// popup_text is read later, when a notification is opened, to pick the target
				// screen.
				MyApplication.popup_text = bundle.getString(key);
			}
		}
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			// 自定义消息
			String MessageContent=bundle.getString(JPushInterface.EXTRA_MESSAGE);
			Logger.e("获取信息："+MessageContent);

			// Only substring checks are made, with no parsing. A message missing any of the six
			// names leaves the earlier message_tiwen in place, while message is replaced either
			// way.
			if(MessageContent.contains("classId") && MessageContent.contains("courseId") && MessageContent.contains("studentId") && MessageContent.contains("outlineId") && MessageContent.contains("baseOutlineDetailId") && MessageContent.contains("baseOutlineDetailName")){
				MyApplication.message_tiwen=bundle.getString(JPushInterface.EXTRA_MESSAGE);
			}
			MyApplication.message=bundle.getString(JPushInterface.EXTRA_MESSAGE);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			int notifactionId=bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			// 用于判断是否处于锁屏状态
			KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			// The stored content comes from the last qualifying custom message, not from this
			// notification's own bundle.
			info.setMessageContent(MyApplication.message_tiwen);
			info.setNotifactionId(notifactionId);
			// 调用工具类保存该信息
			JpReceiverUtils.AddMessage(info);


			Logger.e("接收了："+notifactionId);
			// When the keyguard is up, PushActivity is started with the whole push bundle;
			// NEW_TASK is needed because a receiver context has no task of its own.
			if (mKeyguardManager.inKeyguardRestrictedInputMode())
			{
					// 锁屏时打开推送显示界面
					Intent pushIntent = new Intent(context, PushActivity.class);
					pushIntent.putExtras(bundle);
					pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(pushIntent);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			int notifactionId=bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Logger.e("打开了："+notifactionId);
			// When logged in, only the two alert texts checked below open MainActivity and any
			// other text opens nothing. When logged out, any opened notification goes to the login
			// screen.
			if(MyApplication.isLogin){
			if (MyApplication.popup_text.contains("您的课程有学生加入")) {
				Intent mainIntent = new Intent(context, MainActivity.class);

				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mainIntent);
			} else if (MyApplication.popup_text.contains("请打开扫扫学老师客户端")) {
				Intent mainIntent = new Intent(context, MainActivity.class);

				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mainIntent);
			}
			}else {
				Intent loginIntent=new Intent(context, AppLoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(loginIntent);
			}

		}
		else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			// 富媒体回调不做处理
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
		}
	}
	
	


}
