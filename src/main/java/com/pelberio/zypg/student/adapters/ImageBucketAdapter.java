/*
 * Fills the album grid from ImageBucket entries. Each cell shows the bucket name and its count
 * field, plus a cover taken from the first picture of the bucket's image list, loaded through
 * ImageLoaderUtil.
 */
package com.pelberio.zypg.student.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.bean.ImageItem;
import com.pelberio.zypg.student.imagutil.ImageBucket;
import com.pelberio.zypg.student.httpclient.ImageLoadListener;
import com.pelberio.zypg.student.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums: each cell shows the album's newest picture, its name and how many pictures it holds.
 */
public class ImageBucketAdapter extends BaseAdapter {

    private final Activity act;
    private final List<ImageBucket> dataList;

    public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
        this.act = act;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        this.dataList = list != null ? list : new ArrayList<ImageBucket>();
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(R.layout.item_image_bucket, parent, false);
            holder = new Holder();
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_image_bucket_cover);
            holder.name = (TextView) convertView.findViewById(R.id.tv_image_bucket_name);
            holder.count = (TextView) convertView.findViewById(R.id.tv_image_bucket_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageBucket bucket = dataList.get(position);
        holder.name.setText(bucket.bucketName);
        // This shows the bucket's count field, which is not recomputed from imageList.
        holder.count.setText(String.valueOf(bucket.count));
        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            // The cover is the first entry of imageList.
            ImageItem item = bucket.imageList.get(0);
            // The thumbnail is used when present, otherwise the full picture path.
            String path = TextUtils.isEmpty(item.thumbnailPath) ? item.imagePath : item.thumbnailPath;
            ImageLoaderUtil.display(path, holder.cover, new ImageLoadListener());
        } else {
            // Clears the cover so that a recycled cell does not keep the previous album's picture.
            holder.cover.setImageDrawable(null);
        }
        return convertView;
    }

    private static class Holder {
        ImageView cover;
        TextView name;
        TextView count;
    }
}
