/*
 * Keeps static registries of open activities: a plain list used to finish every screen, and a list
 * of maps pairing a WebView activity with an html tag, which lets web screens be finished by tag.
 * Entries are appended in opening order, so exitAssignWebViewActivity treats the end of webviews
 * as the top of the stack. exitApplication implements press-twice-to-exit using the shared
 * VariableTools.TOUCHTIME and WAITTIME.
 */
package com.pelberio.zypg.student.utils;

import android.app.Activity;
import android.util.Log;

import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityUtil {
	// 缓存已打开的activty
	private static List<Activity> activities = new ArrayList<Activity>();
	// 存储带有webview的activity 以及对应html的信息
	private static List<Map<Object, Object>> webviews = new ArrayList<Map<Object, Object>>();

	// 每打开一个Activity，记录下来
	public static void addOpenActivity(Activity activity) {
		// removeExitActivity finishes these entries but does not clear the list; each leaves it
		// when it is destroyed.
		activities.add(activity);
	}

	// 关闭的Activity从记录中移除
	public static void removeOpenActivity(Activity activity) {
		activities.remove(activity);
	}

	// 结束退出所有的Activity
	public static void removeExitActivity() {
		// Only calls finish; entries stay in the list until removeOpenActivity is called for them.
		for (Activity activity : activities) {
			activity.finish();
		}
	}

	/**
	 * 判断按下退出按钮的时间
	 * 
	 * @param activity
	 */
	public static void exitApplication(Activity activity) {
		long currentTime = System.currentTimeMillis();
		// A first press, or one at least WAITTIME ms after the last recorded press, shows the
		// toast and restarts the window. A press within the window finishes every registered
		// activity.
		if ((currentTime - VariableTools.TOUCHTIME) >= VariableTools.WAITTIME) {// 比较已过时间是否大于等待时间
			ToastUtil.toastShowCustom(activity.getString(R.string.activity_exit_application), (int) VariableTools.WAITTIME);
			VariableTools.TOUCHTIME = currentTime;
		} else {// 间隔小于等待时间时，退出所有Activity
			removeExitActivity();
		}
	}

	/**
	 * 打开存在webview的activity 添加到集合中
	 * 
	 * @param activity
	 * @param html
	 *            当前的activity对应的html 用于区分
	 */
	public static void addOpenWebViewActivity(Activity activity, String html) {
		// html是一个标签
		Map<Object, Object> map = new HashMap<Object, Object>();
		// The keys "activity" and "html" are the ones the lookup and exit methods read back.
		map.put("activity", activity);
		map.put("html", html);
		webviews.add(map);

	}

	// 结束退出所有的webview的Activity
	public static void exitAllWebViewActivity() {
		for (Map<Object, Object> map : webviews) {
			Activity activity = (Activity) map.get("activity");
			activity.finish();
		}
		// Cleared after the loop, because removing entries inside the for-each would break the
		// iteration.
		webviews.clear();
	}

	// 判断当前集合中是否存在这个标签
	public static boolean isExist(String html) {
		boolean isExist = false;
		for (Map<Object, Object> map : webviews) {
			Log.d(">>>>>>>>", map.get("html").toString());
			// Tags may repeat; the first match is enough to return true.
			if (html.equals(map.get("html"))) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * 退出指定标签之上打开的webview Activity
	 * 
	 * @param html
	 *            标志web界面的唯一性
	 */
	public static void exitAssignWebViewActivity(String html) {
		boolean isExist = false;
		for (Map<Object, Object> map : webviews) {
			if (html.equals(map.get("html"))) {
				isExist = true;
				break;
			}
		}
		// An unknown tag is only logged, and nothing is finished.
		if (!isExist) {
			Logger.e("该栈中不存在" + html);
		} else if (isExist) {
			int size = webviews.size();
			// Walks from the newest entry down, finishing and removing each one until the newest
			// entry with the tag, which stays open. Example: [A, B, C] with A's tag finishes C,
			// then B, and keeps A.
			for (int i = size - 1; i >= 0; i--) {
				
				if (!html.equals(webviews.get(i).get("html"))) {
					Activity activity = (Activity) webviews.get(i).get("activity");
					webviews.remove(i);
					activity.finish();
				} else {
					break;
				}
			}
		}

	}

	/**
	 * 退出指定的Activity
	 * 
	 * @param html
	 *            标志web界面的唯一性
	 */
	public static void exitWebViewActivity(String html) {
		boolean isExist = false;
		for (Map<Object, Object> map : webviews) {
			if (html.equals(map.get("html"))) {
				isExist = true;
				break;
			}
		}
		if (!isExist) {
			Logger.e("该栈中不存在" + html);
		} else if (isExist) {
			for (Map<Object,Object> map : webviews) {
				if(html.equals(map.get("html"))){
					 Activity activity = (Activity) map.get("activity");
					 // Removing inside the for-each is followed at once by break, so the iterator
					 // is not advanced again. Only the oldest entry with the tag is closed.
					 webviews.remove(map);
					 activity.finish();
					 break;
				}
			}
		}


	}
	
	

}
