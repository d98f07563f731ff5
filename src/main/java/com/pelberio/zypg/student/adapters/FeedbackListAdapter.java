/*
 * Fills the feedback list rows from AdviceList items. Each row's status text depends only on
 * whether the handling result is vacant, as judged by OtherUtil.isVacancy.
 */
package com.pelberio.zypg.student.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.bean.AdviceList;
import com.pelberio.zypg.student.utils.OtherUtil;

import java.util.List;

/**
 * 反馈列表: each row shows the feedback text, when it was sent, and whether it has been answered
 * (已处理 when a handling result exists, else 待处理).
 */
public class FeedbackListAdapter extends BaseAdapter {

    private final Context context;
    private final List<AdviceList> list;

    public FeedbackListAdapter(Context context, List<AdviceList> list) {
        this.context = context;
        // The caller's list is kept, not copied, so the caller must call notifyDataSetChanged
        // after changing it.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The row views are looked up once, when a row is inflated, and stored in a Holder tag.
        // Recycled rows reuse that Holder, and all three texts are reset for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false);
            holder = new Holder();
            holder.content = (TextView) convertView.findViewById(R.id.tv_feedback_item_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_feedback_item_time);
            holder.status = (TextView) convertView.findViewById(R.id.tv_feedback_item_status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        AdviceList advice = list.get(position);
        holder.content.setText(advice.getAdviceContent());
        holder.time.setText(advice.getCreateTime());
        // A vacant result means the feedback has not been answered yet; any other value counts as
        // handled.
        holder.status.setText(OtherUtil.isVacancy(advice.getHandleResult())
                ? R.string.ui_feedback_unhandled : R.string.ui_feedback_handled);
        return convertView;
    }

    private static class Holder {
        TextView content;
        TextView time;
        TextView status;
    }
}
