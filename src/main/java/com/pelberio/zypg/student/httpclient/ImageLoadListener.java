/*
 * Universal Image Loader listener that drives an ImageView through a load. While loading it shows
 * the img_default_look placeholder cropped with CENTER_CROP. On failure or cancel it shows the
 * same placeholder stretched with FIT_XY, and on success it shows the loaded bitmap with FIT_XY.
 * Each callback skips a null view. A non-null view is cast, so it must be an ImageView.
 */
package com.pelberio.zypg.student.httpclient;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.pelberio.zypg.student.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * <图片下载返回类>
 *
 */
public class ImageLoadListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String s, View view) {
        // The cast throws ClassCastException if the loader was bound to any view that is not an
        // ImageView. The same holds in every callback below.
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ImageView) view).setImageResource(R.drawable.img_default_look);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView) view).setImageResource(R.drawable.img_default_look);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // FIT_XY stretches the bitmap to the view bounds, so its aspect ratio is not kept.
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView) view).setImageResource(R.drawable.img_default_look);
        }
    }
}
