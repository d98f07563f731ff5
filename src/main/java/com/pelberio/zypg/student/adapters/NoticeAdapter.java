/*
 * Feeds a list view with rows built from a list of PushInfo notices. Each row is inflated from
 * part_notification_list_item once and its child views are cached in a ViewHolder kept as the
 * view's tag, so recycled rows skip the lookups. The notice's createMode picks one of three
 * layouts in the row: an empty value or "1" shows the user-message layout, "2" the class-message
 * layout with a teacher line, and anything else the system-message layout. The adapter-wide status
 * set through setStatus decides what else a row shows: 0 lets each notice's own status drive its
 * unread marker, and 1 shows a selection image tied to the notice's delete flag. The setters never
 * refresh the list, so callers must call notifyDataSetChanged after them.
 */
package com.pelberio.zypg.student.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.bean.PushInfo;
import com.pelberio.zypg.student.utils.StringUtils;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list object itself, not a copy; getCount and getView read it directly, so
	 * changes made through getNotices show on the next refresh.
	 */
	private List<PushInfo> notices;
	/**
	 * Defaults to 0, so rows show unread markers and hide the selection image until setStatus
	 * changes it.
	 */
	private int status;

	public NoticeAdapter(Context context, List<PushInfo> notices) {
		super();
		this.context = context;
		this.notices = notices;
	}

	public List<PushInfo> getNotices() {
		return notices;
	}

	/**
	 * Swaps only the reference; a null list makes getCount throw.
	 */
	public void setNotices(List<PushInfo> notices) {
		this.notices = notices;
	}

	/**
	 * Values other than 0 and 1 hide the selection image and leave unread markers as the recycled
	 * row last had them.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an item's id changes whenever items before it are removed.
		return position;
	}

	/**
	 * Builds or reuses a row, switches on the three layouts by createMode, fills that layout's
	 * title and time, then sets the read marker and selection image from the adapter status and
	 * the notice.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no view is available for reuse; otherwise the holder saved by
		// setTag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.part_notification_list_item, null);
			holder.tvMessage = (TextView) convertView
					.findViewById(R.id.tv_message);
			holder.iv_user_image = (ImageView) convertView.findViewById(R.id.iv_user_class_image);
			holder.ivNoticeSelect = (ImageView) convertView
					.findViewById(R.id.iv_notice_image);
			holder.tvCreateTime = (TextView) convertView
					.findViewById(R.id.tv_create_time);
			holder.tvMessageUnreadDot = (TextView) convertView
					.findViewById(R.id.tv_message_unread_dot);
			holder.rl_sys_msg = (RelativeLayout) convertView
					.findViewById(R.id.rl_sys_msg);
			
			holder.tvUserMessage = (TextView) convertView
					.findViewById(R.id.tv_user_message);
			holder.tv_User_CreateTime = (TextView) convertView
					.findViewById(R.id.tv_user_create_time);
			holder.tvUserMessageUnreadDot = (TextView) convertView
					.findViewById(R.id.tv_user_message_unread_dot);
			holder.rl_user_msg = (RelativeLayout) convertView
					.findViewById(R.id.rl_user_msg);
			
			
			holder.tvTeacherName = (TextView) convertView
					.findViewById(R.id.tv_teacherName);
			holder.tvUserClassMessage = (TextView) convertView
					.findViewById(R.id.tv_user_class_message);
			holder.tv_User_Class_CreateTime = (TextView) convertView
					.findViewById(R.id.tv_user_class_create_time);
			holder.tvClassMessageUnreadDot = (TextView) convertView
					.findViewById(R.id.tv_user_class_message_unread_dot);
			holder.rl_class_msg = (RelativeLayout) convertView
					.findViewById(R.id.rl_user_class_msg);
			
			
			
			
			// Storing the holder on the view is what lets the else branch recover it when this
			// view is recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String mTime ;
		// An empty createMode and "1" get the same user-message layout and the same filling.
		if (StringUtils.isEmpty(notices.get(position).createMode)) {
			holder.rl_sys_msg.setVisibility(View.GONE);
			holder.rl_user_msg.setVisibility(View.VISIBLE);
			holder.rl_class_msg.setVisibility(View.GONE);
			
			holder.tvUserMessage.setText(notices.get(position).title);
			// Keeps the text before the second colon, dropping the seconds: "08:30:15" gives
			// "08:30". pushTime must be non-null and contain a colon, or the split or the index 1
			// access throws.
			String mTimeArr[] = notices.get(position).pushTime.split(":");
			mTime  = mTimeArr[0]+":"+mTimeArr[1];
			holder.tv_User_CreateTime.setText(mTime);
			
			// Read markers are only touched while status is 0. A notice status other than 0 or 1
			// leaves the dot as a recycled row set it.
			switch (status) {
			case 0:
				switch (notices.get(position).status) {
				case 0:
					holder.tvUserMessageUnreadDot.setVisibility(View.VISIBLE);
					break;
				case 1:
					holder.tvUserMessageUnreadDot.setVisibility(View.GONE);
					break;

				default:
					break;
				}

				break;

			default:
				break;
			}
		
		} else if (notices.get(position).createMode.equals("1")) {
			
			// Same filling as the empty-createMode branch.
			holder.rl_sys_msg.setVisibility(View.GONE);
			holder.rl_user_msg.setVisibility(View.VISIBLE);
			holder.rl_class_msg.setVisibility(View.GONE);
			
			holder.tvUserMessage.setText(notices.get(position).title);
			String mTimeArr[] = notices.get(position).pushTime.split(":");
			mTime  = mTimeArr[0]+":"+mTimeArr[1];
			holder.tv_User_CreateTime.setText(mTime);
			
			
			switch (status) {
			case 0:
				switch (notices.get(position).status) {
				case 0:
					holder.tvUserMessageUnreadDot.setVisibility(View.VISIBLE);
					break;
				case 1:
					holder.tvUserMessageUnreadDot.setVisibility(View.GONE);
					break;

				default:
					break;
				}

				break;

			default:
				break;
			}
		
		}else if(notices.get(position).createMode.equals("2")) {
			
			// The class layout shows the title, messageIntroduction in the teacher-name view, and
			// the shortened time.
			holder.rl_sys_msg.setVisibility(View.GONE);
			holder.rl_user_msg.setVisibility(View.GONE);
			holder.rl_class_msg.setVisibility(View.VISIBLE);
			
			holder.tvUserClassMessage.setText(notices.get(position).title);
			holder.tvTeacherName.setText(notices.get(position).messageIntroduction);
			String mTimeArr[] = notices.get(position).pushTime.split(":");
			mTime  = mTimeArr[0]+":"+mTimeArr[1];
			holder.tv_User_Class_CreateTime.setText(mTime);
			
			
			// Here read state swaps the icon between msg_yes (notice status 0) and msg_no (notice
			// status 1) instead of toggling a dot.
			switch (status) {
			case 0:
				switch (notices.get(position).status) {
				case 0:
					holder.iv_user_image.setImageResource(R.drawable.msg_yes);
					break;
				case 1:
					holder.iv_user_image.setImageResource(R.drawable.msg_no);
					break;

				default:
					break;
				}

				break;

			default:
				break;
			}
		
		} else {
			// Any createMode other than empty, "1" or "2" falls to the system-message layout.
			holder.rl_sys_msg.setVisibility(View.VISIBLE);
			holder.rl_user_msg.setVisibility(View.GONE);
			holder.rl_class_msg.setVisibility(View.GONE);
			
			holder.tvMessage.setText(notices.get(position).title);
		
			String mTimeArr[] = notices.get(position).pushTime.split(":");
			mTime  = mTimeArr[0]+":"+mTimeArr[1];
			holder.tvCreateTime.setText(mTime);
			
			switch (status) {
			case 0:
				switch (notices.get(position).status) {
				case 0:
					holder.tvMessageUnreadDot.setVisibility(View.VISIBLE);
					break;
				case 1:
					holder.tvMessageUnreadDot.setVisibility(View.GONE);
					break;

				default:
					break;
				}

				break;

			default:
				break;
			}
		}
		// In edit mode each row shows whether it is selected for deletion.
		holder.ivNoticeSelect.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
		// The image follows the delete flag even while it is hidden, so it is already right when
		// status turns to 1.
		holder.ivNoticeSelect.setImageResource(notices.get(position).delete ? R.drawable.check : R.drawable.no_choose);
		
		return convertView;
	}

	/**
	 * Holds views from all three layouts because a recycled row may show a different layout than
	 * the one it last showed.
	 */
	class ViewHolder {
		TextView tvMessage;
		ImageView ivNoticeSelect;
		TextView tvCreateTime;
		TextView tvMessageUnreadDot;
		
		/**
		 * Found under iv_user_class_image; only the class-message branch sets it.
		 */
		private ImageView iv_user_image;
		
		RelativeLayout rl_sys_msg;
		
		TextView tvUserMessage;
		TextView tv_User_CreateTime;
		TextView tvUserMessageUnreadDot;
		RelativeLayout rl_user_msg;
		
		TextView tvTeacherName;
		TextView tvUserClassMessage;
		TextView tv_User_Class_CreateTime;
		TextView tvClassMessageUnreadDot;
		RelativeLayout rl_class_msg;
		
		

	}
}
