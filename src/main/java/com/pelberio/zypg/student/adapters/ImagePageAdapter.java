/*
 * Builds one full-size ImageView per drawable resource id for a ViewPager, using the scale type
 * given. Each page view is created in instantiateItem and serves as its own key.
 */
package com.pelberio.zypg.student.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages that each show one drawable, scaled the given way (the guide pages).
 */
public class ImagePageAdapter extends PagerAdapter {

    private final int[] resIds;
    private final ImageView.ScaleType scaleType;

    public ImagePageAdapter(int[] resIds, ImageView.ScaleType scaleType) {
        this.resIds = resIds;
        this.scaleType = scaleType;
    }

    @Override
    public int getCount() {
        return resIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity is the right test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made every time a page is instantiated; nothing is cached between calls.
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(scaleType);
        imageView.setImageResource(resIds[position]);
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page so that the pager can instantiate it again later.
        container.removeView((View) object);
    }
}
