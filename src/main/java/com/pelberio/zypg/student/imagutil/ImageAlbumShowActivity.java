/*
 * Lists the device's image albums in a grid, loaded through AlbumHelper. Tapping an album opens
 * ImageGridActivity with that album's images. A counter shows how many images
 * ToAnswerActivity.imgList already holds out of a fixed 8, and it is refreshed on every resume.
 * onCreate finds the views, then wires listeners, then loads data, and stores itself in the static
 * instance so other screens can reach it.
 */
package com.pelberio.zypg.student.imagutil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.ToAnswerActivity;
import com.pelberio.zypg.student.adapters.ImageBucketAdapter;
import com.pelberio.zypg.student.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 相册展示
 */


public class ImageAlbumShowActivity extends BaseActivity implements View.OnClickListener {
	// 显示手机里的所有图片的列表控件
	private GridView gridview;
	private TextView title;
	TextView bt,tvNumber;
	// 图片Adapter
	private ImageBucketAdapter adapter;
	private AlbumHelper helper;
	public final static String EXTRA_IMAGE_LIST = "imagelist";
	private List<ImageBucket> dataList;
	private ImageView back;
	/**
	 * Static, so it is shared across instances; it is reloaded each time initValue runs.
	 */
	public static Bitmap bimap ;
	/**
	 * Holds the most recently created activity; nothing here clears it.
	 */
	public static ImageAlbumShowActivity instance=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_image);
		instance = this;
		init();
		// Listeners go on before the adapter and dataList exist, which works because the item
		// listener reads them only when clicked.
		setListener();
		initValue();
	}
	private void init() {
		gridview = (GridView) findViewById(R.id.gridview);
		title = (TextView) this.findViewById(R.id.tv_top_title);
		bt = (TextView) findViewById(R.id.ims_tv_bt);
		tvNumber = (TextView) findViewById(R.id.ims_tv_number);
		back = (ImageView) findViewById(R.id.iv_top_left);
	}

	protected void initValue() {
		title.setText("相册");
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ToastUtil.toastShowShort("aaaaaaa");
			}
		});
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		dataList = helper.getImagesBucketList(false);
		// Both branches give the same text for an empty list. With 3 chosen images the label reads
		// "3/8".
		if (ToAnswerActivity.imgList.size() == 0){
			tvNumber.setText("0/8");
		} else {
			tvNumber.setText(ToAnswerActivity.imgList.size() + "/8");
		}
		bimap = BitmapFactory.decodeResource(
				getResources(),
				R.drawable.icon_addpic_unfocused);
		adapter = new ImageBucketAdapter(ImageAlbumShowActivity.this,dataList);
		gridview.setAdapter(adapter);
	}
	protected void setListener() {
		back.setOnClickListener(this);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0,
									View view, int position, long id) {
				adapter.notifyDataSetChanged();
				Intent intent = new Intent(ImageAlbumShowActivity.this, ImageGridActivity.class);
				// The extra must be Serializable, so the cast needs the bucket's list to be a
				// Serializable implementation at runtime; otherwise it throws ClassCastException.
				intent.putExtra(ImageAlbumShowActivity.EXTRA_IMAGE_LIST,
						(Serializable)dataList.get(position).imageList);
				startActivity(intent);
			}
		});
	}

    @Override
    protected void onResume() {
		// Recomputed here because images can be added to ToAnswerActivity.imgList while
		// ImageGridActivity is on top.
		if (ToAnswerActivity.imgList.size() == 0){
			tvNumber.setText("0/8");
		} else {
			tvNumber.setText(ToAnswerActivity.imgList.size() + "/8");
		}
        super.onResume();
    }

    @Override
	public void onClick(View v) {
		// Only the back arrow is handled; other clicks fall through.
		switch (v.getId()) {
			case R.id.iv_top_left:
				finish();
				break;
		}
	}

}
