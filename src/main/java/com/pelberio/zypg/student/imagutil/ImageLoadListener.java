/*
 * Image-loader callbacks that keep the target ImageView showing something at each stage. While
 * loading it shows the img_default_look placeholder with CENTER_CROP, on success the bitmap
 * stretched with FIT_XY, and on cancel or failure the placeholder with FIT_XY. Each callback skips
 * a null view and casts any other view to ImageView.
 */
package com.pelberio.zypg.student.imagutil;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.pelberio.zypg.student.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoadListener implements ImageLoadingListener {

	@Override
	public void onLoadingCancelled(String url, View view) {
		if (view != null) {
			((ImageView) view).setScaleType(ScaleType.FIT_XY);
			((ImageView) view).setImageResource(R.drawable.img_default_look);
		}
	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		if (view != null) {
			((ImageView) view).setScaleType(ScaleType.FIT_XY);
			((ImageView) view).setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadingFailed(String url, View view, FailReason failReason) {
		if (view != null) {
			((ImageView) view).setScaleType(ScaleType.FIT_XY);
			((ImageView) view).setImageResource(R.drawable.img_default_look);
		}
	}

	@Override
	public void onLoadingStarted(String url, View view) {
		// This is the one stage that uses CENTER_CROP; the others stretch with FIT_XY.
		if (view != null) {
			((ImageView) view).setScaleType(ScaleType.CENTER_CROP);
			((ImageView) view).setImageResource(R.drawable.img_default_look);
		}
	}
}
