/*
 * Adapter for a grid of picture paths that reports one cell more than there are paths. Each path
 * cell loads its image and shows a delete view. The trailing cell shows the icon_addpic_unfocused
 * drawable, or is hidden once eight paths are held. Nothing is removed here: a tap on a delete
 * view posts a message with what 1 and the cell's position to the handler given at construction,
 * and any further action is up to that handler.
 */
package com.pelberio.zypg.student.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.utils.ImageLoaderUtil;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private List<String> imgList;
    public Handler mHandler;
    Context mContext;

    public GridViewAdapter(Context context, List<String> imgs, Handler handle) {
        super();
        mContext = context;
        imgList = imgs;
        mHandler = handle;
    }

    @Override
    public int getCount() {
        // The extra cell is the trailing one. For example, three paths give four cells: positions
        // 0 to 2 show pictures and position 3 is the trailing cell. An empty list gives a single
        // trailing cell.
        return imgList.size() + 1;
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position, not the path; a caller that needs the path must index the list
        // itself.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_published_grida, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.ivDele = (ImageView) convertView.findViewById(R.id.iv_dele);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With exactly one path, a cell is bound only when the parent's child count equals its
        // position. Otherwise the view is returned as inflated or recycled, without changes.
        if (imgList.size() == 1) {
            if (parent.getChildCount() == position) {
                holder.image.setVisibility(View.VISIBLE);
                if (position == 0) {
                    ImageLoaderUtil.display(imgList.get(0), holder.image, null);
                    holder.ivDele.setVisibility(View.VISIBLE);
                } else {
                    holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
                    holder.ivDele.setVisibility(View.GONE);
                }
            }
        } else {
            if (position == imgList.size()) {
                // Eight paths give nine cells, and here the ninth, trailing cell is hidden
                // together with its delete view.
                if (imgList.size() == 8) {
                    holder.image.setVisibility(View.GONE);
                    holder.ivDele.setVisibility(View.GONE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
                    holder.ivDele.setVisibility(View.GONE);
                }
            } else {
                holder.image.setVisibility(View.VISIBLE);
                ImageLoaderUtil.display(imgList.get(position), holder.image, null);
                holder.ivDele.setVisibility(View.VISIBLE);
            }
        }

        // The listener is set on every cell, including the trailing one, whose delete view is GONE
        // and so cannot be tapped. position is captured as final, so the message carries the
        // position this view was last bound to. mHandler must be non-null when the tap happens.
        holder.ivDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = position;
                mHandler.sendMessage(message);
            }
        });
        return convertView;
    }

    /**
     * Stored in the row's tag, so findViewById runs only when a view is first inflated and not
     * when it is recycled.
     */
    public class ViewHolder {
        public ImageView image, ivDele;
    }

}
