/*
 * Full-screen, swipeable viewer for homework photos. It reads an "index" int and an "image" list
 * of paths or URLs from the intent. One page view is inflated per path, and Glide loads that path
 * into the page's ImageView. Every page is built up front and handed to
 * ShowAnswerPicturesBigAdapter. The ViewPager opens at the given index, and a counter shows the
 * current page as "position + 1 / total", updated whenever a page is selected.
 */
package com.pelberio.zypg.student.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.adapters.ShowAnswerPicturesBigAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图显示
 */
public class ShowAnswerPicturesBig extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private TextView number;
    private List<String> imagePath;
    private int index;
    private Context context;
    /**
     * Holds every page view, in the same order as imagePath, so a ViewPager position maps directly
     * to an image.
     */
    private List<View> topViews;
    private View pageView;
    ShowAnswerPicturesBigAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_answer_pictures_big1);
        init();
    }

    private void init() {
        context = this;
        findViewById(R.id.ib_use_return).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_use_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_use_title)).setText("作业照片");
        mViewPager = (ViewPager) findViewById(R.id.vp_show_page_viewpager);
        number = (TextView) findViewById(R.id.tv_show_number);
        // Defaults to the first page when no index is passed.
        index = getIntent().getIntExtra("index", 0);
        imagePath = getIntent().getStringArrayListExtra("image");
        topViews = new ArrayList<>();
        // All pages are inflated and their images requested now, so page count and order match
        // imagePath exactly.
        for (int i = 0; i < imagePath.size(); i++) {
            // Inflated without a parent because the adapter attaches each view to the ViewPager
            // itself.
            pageView = LayoutInflater.from(this).inflate(R.layout.part_web_viewpager_view, null);
            ImageView pageImageView = (ImageView) pageView.findViewById(R.id.iv_web_top_pic);
            Glide.with(context)
                    .load(imagePath.get(i))
                    .into(pageImageView);
            topViews.add(pageView);
        }
        adapter = new ShowAnswerPicturesBigAdapter(topViews);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        // The listener is registered first so that moving to a non-zero index triggers
        // onPageSelected.
        mViewPager.setCurrentItem(index);
        // Set directly because opening on the page that is already current, such as 0, fires no
        // page-selected event. Example: index 2 with 5 images shows "3 / 5".
        number.setText((index + 1) + " / " + topViews.size());

        findViewById(R.id.ib_use_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position is zero-based, so one is added. Example: the last of 4 pages is position 3,
        // which shows "4 / 4".
        number.setText((position + 1) + " / " + topViews.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
