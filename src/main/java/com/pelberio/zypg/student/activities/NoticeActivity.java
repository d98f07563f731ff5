/*
 * Shows the student's push messages, loaded either from the server through OkHttpConnect callbacks
 * or directly from the SQLite notice table, and always displayed in the reverse of the database
 * order. A shared currentStatus switches the screen between normal mode and edit mode. In edit
 * mode, row taps toggle each PushInfo's delete flag, and the top-right button sends the selected
 * ids to the server. The server's DEL_PUSH success then removes those rows locally via
 * deleteNotice. initValue, onResume and the GET_PUSH_INFO callback each rebuild the list from the
 * database and return to normal mode. In normal mode, a row tap acts on the row's createMode and
 * marks the row in the database.
 */
package com.pelberio.zypg.student.activities;

import com.pelberio.zypg.student.httpclient.UrlConstans;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.adapters.NoticeAdapter;
import com.pelberio.zypg.student.bean.NoticeStatus;
import com.pelberio.zypg.student.bean.PushInfo;
import com.pelberio.zypg.student.db.SQLiteUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @describe:消息通知页面
 * 
 * 消息点击事件:
 * 1,createMode 为空或 "0" 时没有点击事件
 * 2,createMode = "1" 时重新获取推送消息
 * 3,其他 createMode 弹出消息对话框
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private FrameLayout flBack, mPopMessageCancel,noti_fl_right;
	private ListView lvNotices;
	private TextView tvTitle, popMessage;
	private Context context;
	private ImageView ivDelete, ivBack,ivNoMessage;
	private NoticeAdapter baNotice;
	private List<PushInfo> notices;
	private OkHttpConnect connect = null;
	private Dialog mDialog;
	private View mDialogView;
	/**
	 * Set only to NoticeStatus.NOTICE_NONE_STATUS or NOTICE_EDIT_STATUS. The back button, the
	 * top-right button and row taps all read it, and it is passed to the adapter each time it
	 * changes.
	 */
	private int currentStatus;
	/**
	 * Holds the "jpush" intent extra, or 1 when StringUtils.isEmpty judges it empty. In initValue
	 * only 11 fetches from the server; in onResume only 1 does. Any other value reads the
	 * database.
	 */
	private int jpushExtra = 3 ;
	//消息点击事件
	private boolean isOnClick = false ;
	/**
	 * Copied from the tapped createMode "1" row. In the GET_PUSH_INFO callback, detailIds is
	 * matched by substring against each fetched PushInfo's detailIds.
	 */
	private String detailIds ;
	private String messageId ;
	private String classId ;
	private String pushCourseId ;
	private String title ;
	/**
	 * Empty-state panel, shown in place of the list when logged out or when the fetched list is
	 * empty.
	 */
	private RelativeLayout rl_no_msg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		// init must run first so that setListener and initValue find their views. initValue
		// creates connect, which onResume, onClick and onItemClick rely on.
		init();
		setListener();
		initValue();

	}

	/**
	 * Looks up the screen's views and inflates the popup layout once. The popup's TextView and
	 * cancel frame are taken from that detached view, which later becomes the dialog content.
	 */
	private void init() {
		context = this;
		rl_no_msg = (RelativeLayout) findViewById(R.id.rl_no_msg);
		ivDelete = (ImageView) findViewById(R.id.iv_top_right);
		noti_fl_right = (FrameLayout) findViewById(R.id.noti_fl_right);
		
		ivBack = (ImageView) findViewById(R.id.iv_top_left);
		flBack = (FrameLayout) findViewById(R.id.fl_noti_left);
		tvTitle = (TextView) findViewById(R.id.tv_top_title);
		lvNotices = (ListView) findViewById(R.id.lv_notification_list);
		mDialogView = getLayoutInflater().inflate(R.layout.popup_message, null);
		popMessage = (TextView) mDialogView.findViewById(R.id.tv_pop_message);
		ivNoMessage = (ImageView) findViewById(R.id.iv_no_msg);
		mPopMessageCancel = (FrameLayout) mDialogView.findViewById(R.id.tv_pop_message_cancel);
	}

	private void setListener() {
		// Each side's image and its enclosing frame share one onClick case, so either tap target
		// works.
		flBack.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		lvNotices.setOnItemClickListener(this);
		ivDelete.setOnClickListener(this);
		noti_fl_right.setOnClickListener(this);
		mPopMessageCancel.setOnClickListener(this); // 关闭 自定义对话框
	}

	/**
	 * 已登录时根据 jpush 参数从网络获取消息或从SQLite数据库读取；未登录时显示无消息提示
	 */
	private void initValue() {
		// Clears any pending click check, so the next GET_PUSH_INFO success reloads the list.
		isOnClick = false;
		notices = new ArrayList<PushInfo>();
		tvTitle.setText("我的消息");
		// A fresh connection and callback are made on every call, including refreshes from the
		// dialog. This unconditional fetch's success reloads the list from the database in
		// NoticeConnect.
		connect = new OkHttpConnect(this, new NoticeConnect());
		connect.getPushInfo();
		
		if (MyApplication.isLogin) {
			// An empty extra defaults to 1. Only 11 triggers a second server fetch here; any other
			// value loads the database directly.
			if (StringUtils.isEmpty(getIntent().getExtras().getInt("jpush"))) {
				jpushExtra = 1 ;
			}else {
				jpushExtra = getIntent().getExtras().getInt("jpush") ;
			}
			if (jpushExtra ==11) {
				connect.getPushInfo();
				System.err.println(">>>>>>>>>>>initValue>>>>>>>>>>>>>");
			} else {
				
				// 获取通知列表信息,从数据库取出所有的通知信息
				notices = SQLiteUtils.getInstance().getAllNotice();
				// Shows rows in the reverse of the database order; every reload path applies the
				// same reversal.
				Collections.reverse(notices);
				// The adapter is created on the first load only. Later loads refill the adapter's
				// own list in place and notify it.
				if (baNotice == null) {
					baNotice = new NoticeAdapter(context, notices);
					tvTitle.setText("我的消息");
					lvNotices.setAdapter(baNotice);
				} else {
					baNotice.getNotices().clear();
					baNotice.getNotices().addAll(notices);
					baNotice.notifyDataSetChanged();
				}
				
				ivDelete.setImageResource(R.drawable.btn_delete_selector);
				ivBack.setImageResource(R.drawable.icon_back_white);
				currentStatus = NoticeStatus.NOTICE_NONE_STATUS;
				baNotice.setStatus(currentStatus);
				// An empty list hides the delete button.
				if (notices.size() <= 0) {
					ivDelete.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			// Logged out: shows the empty panel instead of the list.
			rl_no_msg.setVisibility(View.VISIBLE);
			lvNotices.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
		case R.id.fl_noti_left:
			// Back in edit mode cancels editing rather than closing the screen. It clears every
			// row's delete flag and restores the normal icons.
			if (currentStatus == NoticeStatus.NOTICE_EDIT_STATUS) {
				currentStatus = NoticeStatus.NOTICE_NONE_STATUS;
				baNotice.setStatus(currentStatus);
				// 编辑状态变成普通状态，所有字条目的delete属性为false
				for (PushInfo notice : baNotice.getNotices()) {
					notice.delete = false;
				}
				baNotice.notifyDataSetChanged();
				ivDelete.setImageResource(R.drawable.btn_delete_selector);
				ivBack.setImageResource(R.drawable.icon_back_white);
			} else {
				finish();
			}
			break;
		case R.id.iv_top_right:
		case R.id.noti_fl_right:
			// The first tap enters edit mode and swaps the icons; a second tap commits the
			// selection.
			if (currentStatus == NoticeStatus.NOTICE_NONE_STATUS) {
				currentStatus = NoticeStatus.NOTICE_EDIT_STATUS;
				baNotice.setStatus(currentStatus);
				ivDelete.setImageResource(R.drawable.btn_save_edit);
				ivBack.setImageResource(R.drawable.btn_close_view_selector);
			} else {
				
				if (MyApplication.isLogin) {
					// Collects the selected messageIds comma-separated. For example, ids 7 and 9
					// give "7,9,", and the trailing comma is then cut to leave "7,9".
					StringBuffer buffer = new StringBuffer();
					
					for (PushInfo notice : baNotice.getNotices()) {
						if (notice.delete) { // 选中的消息加入待删除列表
							buffer.append(notice.messageId);
							buffer.append(",");
						}
					}
					// An empty buffer means nothing was selected, so the else branch just leaves
					// edit mode without a request.
					if (!buffer.toString().equals("")) {
						// Drops the trailing comma. Local rows are deleted only once the server
						// reports DEL_PUSH success, which calls deleteNotice.
						buffer.delete(buffer.length() - 1, buffer.length());
						//执行回调 connect
						connect.deletePushInfo(buffer.toString());
					} else {
						currentStatus = NoticeStatus.NOTICE_NONE_STATUS;
						baNotice.setStatus(currentStatus);
						baNotice.notifyDataSetChanged();
						ivDelete.setImageResource(R.drawable.btn_delete_selector);
						ivBack.setImageResource(R.drawable.icon_back_white);
					}
				} else {
					// When logged out, flagged rows are removed from the local database without a
					// server call.
					deleteNotice();
				}
			}
			baNotice.notifyDataSetChanged();
			break;
		case R.id.tv_pop_message_cancel:
			// Closing the popup reloads the page through initValue.
			if (mDialog.isShowing()) {
				mDialog.dismiss();
				initValue(); //刷新当前页面
				baNotice.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MyApplication.isLogin) { // 已登录时刷新消息
			
			// Uses the same jpush default as initValue, but here 1 (including the default) fetches
			// from the server. A launch without the extra therefore refreshes online on every
			// resume.
			if (StringUtils.isEmpty(getIntent().getExtras().getInt("jpush"))) {
				jpushExtra = 1 ;
			}else {
				jpushExtra = getIntent().getExtras().getInt("jpush") ;
			}
			if (jpushExtra ==1) {
				System.err.println(">>>>>>onResume>>>>>>>>>>>");
				connect.getPushInfo();
			} else {

				// 获取通知列表信息,从数据库取出所有的通知信息
				notices = SQLiteUtils.getInstance().getAllNotice();
				Collections.reverse(notices);
				if (baNotice == null) {
					baNotice = new NoticeAdapter(context, notices);
					tvTitle.setText("通知");
					lvNotices.setAdapter(baNotice);
				} else {
					baNotice.getNotices().clear();
					baNotice.getNotices().addAll(notices);
					baNotice.notifyDataSetChanged();
				}
				
				ivDelete.setImageResource(R.drawable.btn_delete_selector);
				ivBack.setImageResource(R.drawable.icon_back_white);
				currentStatus = NoticeStatus.NOTICE_NONE_STATUS;
				baNotice.setStatus(currentStatus);
				if (notices.size() <= 0) {
					ivDelete.setVisibility(View.INVISIBLE);
				}
			}
		}
	}


	/*
	 * 返回键等同于点击左上角返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		System.err.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>");
		// Back is routed through ivBack's click, so in edit mode it only leaves edit mode. The key
		// event is consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ivBack.performClick(); 
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// In edit mode a tap only flips the row's delete flag; nothing opens and nothing is marked
		// in the database.
		if (currentStatus == NoticeStatus.NOTICE_EDIT_STATUS) {
			baNotice.getNotices().get(position).delete = !baNotice.getNotices().get(position).delete;
			baNotice.notifyDataSetChanged();
		} else {
			// An empty createMode and "0" do nothing here beyond the database mark at the end.
			if (StringUtils.isEmpty(baNotice.getNotices().get(position).createMode)) {
			} else {
				// 根据creatmode 选择动作
				if (baNotice.getNotices().get(position).createMode.equals("0")) {

				}else if(baNotice.getNotices().get(position).createMode.equals("1")){
					// createMode "1" stores the row's ids and title, then refetches. The
					// GET_PUSH_INFO callback sees isOnClick and checks whether any fetched
					// message's detailIds contains this row's.
					isOnClick = true ;
					detailIds = baNotice.getNotices().get(position).detailIds ;
					messageId = baNotice.getNotices().get(position).messageId ;
					classId = baNotice.getNotices().get(position).classId ;
					pushCourseId = baNotice.getNotices().get(position).pushCourseId ;
					title  = baNotice.getNotices().get(position).title ;
					
					connect.getPushInfo();
					
				}else {

					// Any other createMode shows the row's title in a dialog that is built on
					// first use and reused after that.
					popMessage.setText(baNotice.getNotices().get(position).title);
					if (mDialog != null) {
						mDialog.show();
					} else {
						mDialog = new Dialog(context, R.style.MyDialog);
						mDialog.setContentView(mDialogView);
						WindowManager m = getWindowManager();
						Display d = m.getDefaultDisplay();
						WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
						// Sizes the dialog to the default display's width and height, so it fills
						// the screen.
						params.width = d.getWidth();
						params.height = d.getHeight();
						mDialog.getWindow().setAttributes(params);
						// Not cancelable, so back does not close it by default; the key listener
						// set below handles back instead.
						mDialog.setCancelable(false);
						mDialog.show();
					}

					// 返回健关闭dialog
					mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
							// Back while the dialog is showing dismisses it and reloads, like the
							// cancel button. Returning false leaves the event unconsumed.
							if (i == KeyEvent.KEYCODE_BACK && mDialog.isShowing()) {
								mDialog.dismiss();
								initValue(); //刷新当前页面
								baNotice.notifyDataSetChanged();
							}
							return false;
						}
					});
				}
			}
			// Every normal-mode tap, whatever its createMode, marks the row through
			// updateNoticeStatus.
			SQLiteUtils.getInstance().updateNoticeStatus(baNotice.getNotices().get(position).messageId); 
		}
	}

	/**
	 * Deletes every flagged row from the database, reloads the reversed list and hides the delete
	 * button if the list is empty. It then returns to normal mode. It runs after a server delete
	 * succeeds, or directly when logged out.
	 */
	public void deleteNotice() {
		for (PushInfo notice : baNotice.getNotices()) {
			if (notice.delete) {
				SQLiteUtils.getInstance().deleteNotice(notice.messageId);
			}
		}
		notices = SQLiteUtils.getInstance().getAllNotice();
		Collections.reverse(notices);
		baNotice.setNotices(notices);
		if (baNotice.getNotices().size() <= 0) {
			ivDelete.setVisibility(View.INVISIBLE);
		}
		currentStatus = NoticeStatus.NOTICE_NONE_STATUS;
		baNotice.setStatus(currentStatus);
		baNotice.notifyDataSetChanged();
		ivDelete.setImageResource(R.drawable.btn_delete_selector);
		ivBack.setImageResource(R.drawable.icon_back_white);
	}

	/**
	 * 消息推送回调函数
	 */
	private class NoticeConnect extends SimpleConnectImpl {

		@Override
		public void failure(Object... objects) {
			// Only failures with at most one argument reach the default handler; longer ones are
			// ignored here.
			if (objects.length <= 1) {
				super.failure(objects);
			}

		}

		@Override
		public void success(Object... objects) {
			super.success(objects);
			// objects[0] is the URL constant of the finished request.
			if (UrlConstans.DEL_PUSH.equals(objects[0])) {
				deleteNotice();
			}else if (UrlConstans.GET_PUSH_INFO.equals(objects[0])) {
				
				// After a createMode "1" tap, only the detailIds match runs and the flag is
				// cleared; the list is not reloaded.
				if (isOnClick) {
					boolean isContains = false ;
					// The fetched message list arrives as objects[1].
					List<PushInfo> infos  = (List<PushInfo>) objects[1];
					for (PushInfo pushInfo : infos) {
						if (pushInfo.detailIds.contains(detailIds)) {
							isContains = true ;
						}
					}
					isOnClick= false;
				}else {
					
					// 获取通知列表信息,从数据库取出所有的通知信息
					notices = SQLiteUtils.getInstance().getAllNotice();
					Collections.reverse(notices);
					if (baNotice == null) {
						baNotice = new NoticeAdapter(context, notices);
						tvTitle.setText("通知");
						lvNotices.setAdapter(baNotice);
					} else {
						baNotice.getNotices().clear();
						baNotice.getNotices().addAll(notices);
						baNotice.notifyDataSetChanged();
					}
					
					ivDelete.setImageResource(R.drawable.btn_delete_selector);
					ivBack.setImageResource(R.drawable.icon_back_white);
					currentStatus = NoticeStatus.NOTICE_NONE_STATUS;
					baNotice.setStatus(currentStatus);
					if (notices.size() <= 0) {
						ivDelete.setVisibility(View.INVISIBLE);
					}
					//添加进入页面消息判断
					if (notices.size() > 0 ) {
						// Unlike initValue and onResume, this path also switches between the empty
						// panel and the list, so an empty result shows the panel.
						rl_no_msg.setVisibility(View.GONE);
						lvNotices.setVisibility(View.VISIBLE);
					}else {
						rl_no_msg.setVisibility(View.VISIBLE);
						lvNotices.setVisibility(View.GONE);
					}
				}
			}

		}

	}

}
