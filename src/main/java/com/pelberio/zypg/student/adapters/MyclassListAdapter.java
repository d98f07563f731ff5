/*
 * Fills the class list rows from MyClassBean items, using a Holder tag so each row's views are
 * looked up once. Null fields are shown as empty text.
 */
package com.pelberio.zypg.student.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.bean.MyClassBean;

import java.util.List;

/**
 * 我的班级: each row shows grade and class, with the school under it. The list passed in is kept
 * (not copied), so the screen refills it and notifies.
 */
public class MyclassListAdapter extends BaseAdapter {

    private final Context context;
    private final List<MyClassBean> list;

    public MyclassListAdapter(Context context, List<MyClassBean> list) {
        this.context = context;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_class, parent, false);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_my_class_item_name);
            holder.school = (TextView) convertView.findViewById(R.id.tv_my_class_item_school);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MyClassBean bean = list.get(position);
        // The grade and class are joined with no separator. For example, "初一" and "2班" give
        // "初一2班"; if the class is null, only "初一" shows.
        holder.name.setText(text(bean.getGradeName()) + text(bean.getClassName()));
        // A missing school name leaves the line empty instead of showing "null".
        holder.school.setText(text(bean.getSchoolName()));
        return convertView;
    }

    private static String text(String s) {
        // Maps null to "" so that string concatenation never prints "null".
        return s == null ? "" : s;
    }

    private static class Holder {
        TextView name;
        TextView school;
    }
}
