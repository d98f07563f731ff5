/*
 * Shows one album's images, passed in through an intent extra, in a grid so the user can pick some
 * to add to the static ToAnswerActivity.imgList. The adapter reports its selection count through
 * TextCallback, which either updates the "n/8" label or posts message 0 to mHandler for the limit
 * toast. The confirm button copies adapter.sList into imgList, raises ToAnswerActivity.isRefresh,
 * and finishes both ImageAlbumShowActivity.instance and this screen. The top-left back arrow only
 * finishes this screen.
 */
package com.pelberio.zypg.student.imagutil;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.ToAnswerActivity;
import com.pelberio.zypg.student.adapters.ImageGridAdapter;
import com.pelberio.zypg.student.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of one album's images. Confirming adds the adapter's selection to
 * ToAnswerActivity.imgList, with at most 8 images in all.
 */
public class ImageGridActivity extends BaseActivity implements OnClickListener {
	/**
	 * Intent key under which the caller puts the serializable List<ImageItem> that onCreate reads
	 * and hands to the adapter.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	List<ImageItem> dataList;
	GridView gridView;
	ImageGridAdapter adapter;
	AlbumHelper helper;
	TextView bt, tvNumber;
	private TextView title;

	/**
	 * Message 0 means the 8-image limit was exceeded; the adapter, the count callback and the
	 * confirm button all receive or use this handler.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(ImageGridActivity.this, "最多选择8张图片", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);

		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());

		// Unchecked cast: the extra must hold a List<ImageItem>. It has to be read before
		// initView, which passes it to the adapter.
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);

		initView();
		setListener();
	}

	/** 初始化布局控件 */
	private void initView() {
		title = (TextView) findViewById(R.id.tv_top_title);
		title.setText("相册");
		gridView = (GridView) findViewById(R.id.gridview);
		bt = (TextView) findViewById(R.id.tv_bt);
		tvNumber = (TextView) findViewById(R.id.tv_number);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(ImageGridActivity.this, dataList, mHandler);
		gridView.setAdapter(adapter);
		// The label starts from the picks already in imgList, so 3 earlier images give "3/8".
		if (ToAnswerActivity.imgList.size() == 0) {
			tvNumber.setText("0/8");
		} else {
			tvNumber.setText(ToAnswerActivity.imgList.size() + "/8");
		}
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onListen(int count) {
				// Counted with the earlier picks. A total above 8 leaves the label unchanged and
				// shows the toast instead.
				count += ToAnswerActivity.imgList.size();
				// Example: 5 earlier picks plus 4 in this grid gives 9, so the toast shows and the
				// label keeps its last value.
				if (count > 8) {
					mHandler.sendEmptyMessage(0);
				} else {
					tvNumber.setText(count + "/8");
				}
			}
		});

		gridView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Redraws the grid after a tap so the adapter's selection state becomes visible.
				adapter.notifyDataSetChanged();
			}
		});

		bt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Copies the adapter's selected paths so imgList is only changed after the limit
				// check passes.
				ArrayList<String> list = new ArrayList<String>();
				int i;
				for (i = 0; i < adapter.sList.size(); i++) {
					list.add(adapter.sList.get(i));
				}
				// The new selection is added to the earlier picks. Over 8 in all leaves imgList as
				// it was and both screens open.
				if (list.size() + ToAnswerActivity.imgList.size() > 8) {
					mHandler.sendEmptyMessage(0);
				} else {
					for (i = 0; i < list.size(); i++) {
						ToAnswerActivity.imgList.add(list.get(i));
					}

					for (int j = 0; j < ToAnswerActivity.imgList.size(); j++) {
						System.err.println(">>>>>>>>>>>>>j>>>>>>>>>>>" + ToAnswerActivity.imgList.get(j));
					}

					// Flags ToAnswerActivity to reload, then closes the album list and this grid,
					// so the user lands back on the answer screen; ImageAlbumShowActivity.instance
					// must be non-null here.
					ToAnswerActivity.isRefresh = true;
					ImageAlbumShowActivity.instance.finish();
					finish();
				}
			}
		});
	}

	/** 初始化监听 */
	private void setListener() {
		// The back arrow is routed to this activity's onClick.
		findViewById(R.id.iv_top_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			// Leaving by the back arrow adds nothing to imgList.
			System.err.println(">>>>>>>>>>>>>j>>>>>>>>>>>" + ToAnswerActivity.imgList.size());
			finish();
			break;
		}
	}

}
