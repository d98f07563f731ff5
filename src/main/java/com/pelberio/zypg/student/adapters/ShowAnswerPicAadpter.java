/*
 * Shows one cell per picture URL of a ShowAnswerPicInfo, loaded with Glide. A null info, or null
 * data inside it, gives an empty grid.
 */
package com.pelberio.zypg.student.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.bean.ShowAnswerPicInfo;

import java.util.List;

/**
 * 作业照片: one cell per picture URL of the ShowAnswerPicInfo. setData swaps the info; the caller
 * then notifies.
 */
public class ShowAnswerPicAadpter extends BaseAdapter {

    private final Context context;
    private ShowAnswerPicInfo info;

    public ShowAnswerPicAadpter(Context context, ShowAnswerPicInfo info) {
        this.context = context;
        this.info = info;
    }

    public void setData(ShowAnswerPicInfo info) {
        this.info = info;
    }

    private List<String> urls() {
        // Returns null for a null info; getCount then maps that null to zero cells.
        return info == null ? null : info.getData();
    }

    @Override
    public int getCount() {
        List<String> urls = urls();
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answer_pic, parent, false);
            image = (ImageView) convertView.findViewById(R.id.iv_answer_pic);
            convertView.setTag(image);
        } else {
            image = (ImageView) convertView.getTag();
        }
        // The URL is read again from the current info at bind time. Glide.into on a recycled view
        // replaces the request made for that view's previous position.
        Glide.with(context).load(urls().get(position)).into(image);
        return convertView;
    }
}
