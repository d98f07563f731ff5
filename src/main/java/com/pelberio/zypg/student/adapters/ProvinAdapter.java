/*
 * Shows one name per row for the level being chosen. The adapter keeps its own copy of the rows,
 * and addData swaps in the next level's entries and redraws the list.
 */
package com.pelberio.zypg.student.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.bean.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择 (province, city, area, school, grade, class): one row per name. addData replaces the
 * rows with the next level's list.
 */
public class ProvinAdapter extends BaseAdapter {

    private final Context context;
    /**
     * This is the adapter's own list, so later changes to a list passed in are not shown until
     * addData is called.
     */
    private final List<CityEntity> list = new ArrayList<CityEntity>();

    public ProvinAdapter(Context context, List<CityEntity> list) {
        this.context = context;
        if (list != null) {
            // A null initial list leaves the adapter empty.
            this.list.addAll(list);
        }
    }

    /** Shows {@code data} in place of the current rows. */
    public void addData(List<CityEntity> data) {
        // Clearing comes first, so a null argument leaves zero rows and the list still redraws.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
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
        TextView name;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_region, parent, false);
            name = (TextView) convertView.findViewById(R.id.tv_region_item_name);
            // The tag holds the TextView directly, because each row has only one view to reach.
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        name.setText(list.get(position).name);
        return convertView;
    }
}
