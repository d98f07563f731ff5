/*
 * First-run guide pager over three images, with an enter button that leads to the login screen.
 * While the user swipes, the pager background fades between the entries of pageColors. The enter
 * button and the dot strip appear only on the last page. The enter button starts the login screen
 * and then closes this one.
 */
package com.pelberio.zypg.student.activities;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.adapters.ImagePageAdapter;

public class GuideActivity extends BaseActivity {
    private ViewPager mGuide_vp;
    private Button enter;
    private ArgbEvaluator argbEvaluator;
    private LinearLayout mLlPoint;
    int[] outerPics = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};

    /**
     * There is one more colour than there are pages, so pageColors[position + 1] is still in range
     * when position is the last page (2).
     */
    int[] pageColors = {0xFFFF6666, 0xFF66FF66, 0xFF6666FF, 0xFF6666FF};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initview();
        initoper();

    }

    private void initoper() {
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startLogin(GuideActivity.this);
                // Finishing here removes the guide from the back stack, so Back from login does
                // not return to it.
                finish();
            }
        });
    }


    private void initview() {
        mGuide_vp = (ViewPager) findViewById(R.id.guide_vp);
        //最后一个item的按钮
        enter = (Button)findViewById(R.id.enter);

        //设置指示
        mLlPoint = (LinearLayout) findViewById(R.id.llPoint);


        mGuide_vp.setAdapter(new ImagePageAdapter(outerPics, ImageView.ScaleType.CENTER_CROP));
        // The listener field is initialised when the object is created, so it already exists when
        // this runs. argbEvaluator is assigned just after, before any scroll callback can fire.
        mGuide_vp.setOnPageChangeListener(pageChangeListener);
        argbEvaluator = new ArgbEvaluator();
    }

    /**
     * 动态添加圆点
     */
    private void addPoint() {

        // Adds one indicator per image. Every dot after the first gets a 30-pixel left margin, so
        // three images give margins of 0, 30 and 30.
        for (int i = 0; i < outerPics.length; i++) {
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(ViewPager
                    .LayoutParams.WRAP_CONTENT,  ViewPager.LayoutParams.WRAP_CONTENT);

            if ( i < 1) {
                pointParams.setMargins(0, 0, 0, 0);
            } else {
                pointParams.setMargins(30, 0, 0, 0);
            }
            ImageView iv = new ImageView(GuideActivity.this);
            iv.setLayoutParams(pointParams);
            iv.setBackgroundResource(R.drawable.btn_save_edit);
            mLlPoint.addView(iv);
        }
        mLlPoint.getChildAt(0).setBackgroundResource(R.drawable.btn_save_edit);
    }

    /**
     * 仅在最后一页显示圆点
     */
    private void monitorPoint(int position) {
        // With three images, only position 2 shows the strip, and positions 0 and 1 hide it.
        if (position == outerPics.length-1) {
            mLlPoint.setVisibility(View.VISIBLE);
        } else {
            mLlPoint.setVisibility(View.GONE);
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void  onPageScrolled( int position , float positionOffset , int positionOffsetPixels)
        {

            // Blends the two neighbouring colours by the swipe fraction. For example, position 0
            // at offset 0.5 gives the colour halfway between pageColors[0] and pageColors[1], and
            // offset 0 gives pageColors[0] exactly.
            int colorUpdate = (int) argbEvaluator.evaluate(positionOffset, pageColors[position],
                    pageColors[position + 1]);
            mGuide_vp.setBackgroundColor(colorUpdate);
        }

        /**** ViewPager监听事件 */
        @Override
        public void onPageSelected(int position) {
            monitorPoint(position);
            if (outerPics.length -1 == position) {
                enter.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, keeps the button's space in the layout, so the layout does
                // not shift when it appears.
                enter.setVisibility(View.INVISIBLE);
            }
        }

    };
}
