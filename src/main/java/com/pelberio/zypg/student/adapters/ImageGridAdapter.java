/*
 * Each cell shows one ImageItem and a mark that reflects its isSelected flag. A tap changes both
 * the item's flag and sList, so the two stay in step. After each change, the callback receives the
 * new size of sList.
 */
package com.pelberio.zypg.student.adapters;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.bean.ImageItem;
import com.pelberio.zypg.student.httpclient.ImageLoadListener;
import com.pelberio.zypg.student.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one album, to pick from. A tap selects or unselects a picture; the paths of the
 * selected pictures are kept in {@link #sList}, in the order they were picked, and every change
 * reports the count through the TextCallback. At most 8 can be picked: a 9th tap sends message 0
 * to the Handler instead.
 */
public class ImageGridAdapter extends BaseAdapter {

    public interface TextCallback {
        void onListen(int count);
    }

    /**
     * Caps sList at eight entries; removing an entry is never blocked.
     */
    private static final int MAX_SELECT = 8;

    private final Activity act;
    private final List<ImageItem> dataList;
    private final Handler mHandler;
    private TextCallback textcallback;
    /** Paths of the selected pictures. */
    public List<String> sList = new ArrayList<String>();

    public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler) {
        this.act = act;
        // A null list becomes empty, so getCount returns 0 instead of failing.
        this.dataList = list != null ? list : new ArrayList<ImageItem>();
        this.mHandler = mHandler;
        // Seeds sList from items that are already selected. Items passed in with isSelected set
        // therefore count toward the limit from the start.
        for (ImageItem item : dataList) {
            if (item.isSelected) {
                sList.add(item.imagePath);
            }
        }
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(R.layout.item_image_grid, parent, false);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image_grid_picture);
            holder.mark = (TextView) convertView.findViewById(R.id.tv_image_grid_mark);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final ImageItem item = dataList.get(position);
        String path = TextUtils.isEmpty(item.thumbnailPath) ? item.imagePath : item.thumbnailPath;
        // The thumbnail path is preferred, and the full path is the fallback.
        ImageLoaderUtil.display(path, holder.image, new ImageLoadListener());
        showMark(holder.mark, item.isSelected);

        // The listener is set on every bind, because a recycled cell may now show a different
        // item. The final item and holder tie each tap to the position just drawn.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a new selection is blocked. With eight paths in sList, tapping an
                // unselected picture changes nothing; tapping a selected one still unselects it
                // and reports 7.
                if (!item.isSelected && sList.size() >= MAX_SELECT) {
                    mHandler.sendEmptyMessage(0);
                    return;
                }
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    sList.add(item.imagePath);
                } else {
                    // Removes by path, taking the first matching entry.
                    sList.remove(item.imagePath);
                }
                showMark(holder.mark, item.isSelected);
                if (textcallback != null) {
                    textcallback.onListen(sList.size());
                }
            }
        });
        return convertView;
    }

    private void showMark(TextView mark, boolean selected) {
        mark.setBackgroundColor(act.getResources().getColor(
                selected ? R.color.ui_selected_mark : R.color.ui_unselected_mark));
        // A selected cell shows the ui_selected text on the selected colour; an unselected cell
        // shows no text.
        mark.setText(selected ? act.getString(R.string.ui_selected) : "");
    }

    private static class Holder {
        ImageView image;
        TextView mark;
    }
}
