/*
 * Binds learning items to rows of the add_mystudy layout. Each row shows the homework name, the
 * cutoff time cut down to date and minute, a completed or not completed label in one of two
 * colors, and a short subject label chosen from the subject id. The list given to the constructor
 * is the backing list itself: addInfo appends to it and getInfo returns it, so a change made
 * through either is seen on the next bind. Neither method notifies the adapter, so the caller must
 * call notifyDataSetChanged for the rows to redraw.
 */
package com.pelberio.zypg.student.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.bean.HomepageInfo;

import java.util.ArrayList;

public class MyStudyAdapter extends BaseAdapter {

    ArrayList<HomepageInfo.LearningInfoBean> list;
    Context context;

    public MyStudyAdapter(ArrayList<HomepageInfo.LearningInfoBean> list, Context context) {

        this.list = list;
        this.context = context;

    }

    @Override
    public int getCount() {
        // The list must be non-null from construction on, or this call throws
        // NullPointerException.
        return list.size();
    }

    public void addInfo(ArrayList<HomepageInfo.LearningInfoBean> data) {
        // data must not be null. Items are not checked for duplicates, so an item added twice
        // shows as two rows.
        list.addAll(data);
    }
    public ArrayList<HomepageInfo.LearningInfoBean> getInfo() {
        // Returns the adapter's own list, not a copy; editing it changes what the adapter shows.
        return list;
    }

    @Override
    public Object getItem(int i) {
        // Returns the bean at i, so i must lie between 0 and getCount() - 1.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A holder is built and tagged only when a row is inflated. A recycled row reuses its
        // tagged holder, so every field set below must be set on each bind to avoid showing the
        // previous row's values.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.add_mystudy, null);
            holder.tv_study_title = (TextView) view.findViewById(R.id.tv_study_title);
            holder.tv_subject = (TextView) view.findViewById(R.id.tv_subject);
            holder.tv_study_date = (TextView) view.findViewById(R.id.tv_study_date);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // getHomeworkName may return null; TextView.setText shows an empty row title in that case.
        holder.tv_study_title.setText(list.get(i).getHomeworkName());
        // The cutoff time must be non-null and at least 17 characters long after each "T" becomes
        // two spaces, or this line throws. The 17 keep the date and the time to the minute.
        holder.tv_study_date.setText("截止时间:  " + list.get(i).getCutoffTime().replace("T", "  ").substring(0, 17));
        // Both branches set the text and the color, so a recycled row never keeps the status of
        // the row it showed before. Completed rows use R.color.red and the others
        // R.color.txt_color_status.
        if (list.get(i).isComplete()) {
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_status.setText("[已完成]");
        } else {
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.txt_color_status));
            holder.tv_status.setText("[未完成]");
        }


        // The subject id maps to a one-character label, except "training", which maps to two. The
        // literal.equals form means a null id does not throw; a null or unlisted id clears the
        // label, so a recycled row keeps none of the previous row's.
        if ("chinese".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("语");
        } else if ("math".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("数");
        } else if ("english".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("英");
        } else if ("physics".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("物");
        } else if ("chemistry".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("化");
        } else if ("biology".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("生");
        } else if ("ideological".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("政");
        } else if ("history".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("史");
        } else if ("geography".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("地");
        } else if ("it".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("信");
        } else if ("sports".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("体");
        } else if ("morality".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("德");
        } else if ("science".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("科");
        } else if ("art".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("美");
        } else if ("music".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("乐");
        } else if ("calligraphy".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("书");
        } else if ("go".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("棋");
        } else if ("training".equals(list.get(i).getSubjectId())) {
            holder.tv_subject.setText("培训");
        } else {
            holder.tv_subject.setText("");
        }

        return view;
    }


    /**
     * Holds the four text views of one row; getView creates one holder per inflated row.
     */
    class ViewHolder {
        TextView tv_study_title, tv_study_date, tv_subject;
        TextView tv_status;

    }

}
