/*
 * Shows one image full screen. It reads the image address from the "imgUrl" intent extra and hands
 * it to ImageLoaderUtil. init must run before setListener, because setListener reads the address
 * that init stores.
 */
package com.pelberio.zypg.student.activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.utils.ImageLoaderUtil;

public class PicturesBigImg extends BaseActivity {
    private ImageView ivBigImg;
    String imgUrl;//图片链接
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictures_big_img);
        init();
        setListener();
        initValue();
    }

    private void init() {
        ivBigImg = (ImageView) findViewById(R.id.iv_big_img);
        imgUrl = getIntent().getStringExtra("imgUrl");

    }


    private void setListener() {
        ImageLoaderUtil.display(imgUrl, ivBigImg, null);
    }

    private void initValue() {
    }
}
