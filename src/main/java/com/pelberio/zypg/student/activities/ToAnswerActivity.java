/*
 * Lets the student collect up to eight answer pictures and upload them in one commit. The picture
 * list and the refresh flag are static and shared, so onCreate empties them, and onResume redraws
 * only when the flag is set. The grid shows one cell per picture plus an add cell. Tapping a
 * picture opens it large. The add cell opens the album once the file permissions are granted.
 * Commit uploads a copy of the list. The back key, the return button and a matching upload success
 * all go through leave(), which also empties the list.
 */
package com.pelberio.zypg.student.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.imagutil.ImageAlbumShowActivity;
import com.pelberio.zypg.student.utils.DialogTools;
import com.pelberio.zypg.student.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照答题：从相册选择最多8张答案图片，上传到当前作业（html_value 中的 courseId、outlineDetailId）。
 * 相册页 ImageGridActivity 把选中的图片写入 imgList 并置 isRefresh。
 */
public class ToAnswerActivity extends BaseActivity implements View.OnClickListener {
    // 选中的图片路径，最多8张
    public static List<String> imgList = new ArrayList<String>();
    // 相册选择后需要刷新
    public static boolean isRefresh = false;
    // 是否显示答题提示（设置页开关）
    public static boolean isShowTip = false;

    /**
     * Bounds both the "n/8" label and whether the grid shows an add cell.
     */
    private static final int MAX_PICTURES = 8;

    private TextView mNumber;
    private PictureAdapter mAdapter;
    /**
     * Replaced by a new connection on every commit tap.
     */
    private OkHttpConnect mConnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_answer);
        // 新的答题页从空的选择开始
        imgList.clear();
        // A flag left set by an earlier visit would otherwise trigger one needless redraw in the
        // first onResume.
        isRefresh = false;
        // Reads the tip switch from the "user" preferences, defaulting to hidden when it was never
        // saved.
        isShowTip = SharedPreferencesUtils.getBooleanPreferences("user", "isShowTip", false);

        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            ((TextView) findViewById(R.id.tv_use_title)).setText(name);
        }
        findViewById(R.id.tv_answer_tip).setVisibility(isShowTip ? View.VISIBLE : View.GONE);
        mNumber = (TextView) findViewById(R.id.tv_answer_number);

        GridView grid = (GridView) findViewById(R.id.gv_answer_pic);
        mAdapter = new PictureAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the picture count are pictures; the one position past them can
                // only be the add cell, because getCount adds at most one extra cell.
                if (position < imgList.size()) {
                    DialogTools.ShowBigImg(ToAnswerActivity.this, imgList.get(position));
                } else {
                    openAlbum();
                }
            }
        });
        findViewById(R.id.ib_use_return).setOnClickListener(this);
        findViewById(R.id.b_answer_commit).setOnClickListener(this);
        // Draws the initial empty state, "0/8" with only the add cell.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refresh() so that one album visit causes exactly one redraw.
        if (isRefresh) {
            isRefresh = false;
            refresh();
        }
    }

    private void refresh() {
        // For example, three pictures give "3/8".
        mNumber.setText(imgList.size() + "/" + MAX_PICTURES);
        mAdapter.notifyDataSetChanged();
    }

    private void openAlbum() {
        // When this returns false nothing opens here; the album is then opened only by the grant
        // branch in onRequestPermissionsResult for the same request code.
        if (isPermissionsAllGranted(VariableTools.fileOpermArray, VariableTools.QUEST_CODE_CALL_FILE_R_W)) {
            startActivity(new Intent(this, ImageAlbumShowActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == VariableTools.QUEST_CODE_CALL_FILE_R_W) {
            // Starting from length > 0 makes an empty result, as from a cancelled request, count
            // as denied. Any single non-granted entry also denies: [GRANTED, DENIED] gives false
            // and shows the permission dialog.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                startActivity(new Intent(this, ImageAlbumShowActivity.class));
            } else {
                popAlterDialog(getString(R.string.dialog_permission_file));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_use_return:
                leave();
                break;
            case R.id.b_answer_commit:
                // The upload is never started with zero pictures.
                if (imgList.isEmpty()) {
                    ToastUtil.toastShowShort(getString(R.string.to_answer_no_picture));
                } else {
                    DialogTools.uploadWindow(this);
                    mConnect = new OkHttpConnect(this, new CommitAnswerCallback());
                    // A copy is handed over, so later changes to the shared static list, such as
                    // leave() clearing it, do not touch the list passed to the upload.
                    mConnect.commitAnswerPic(new ArrayList<String>(imgList));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not finish the screen
        // without the clean-up in leave().
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 离开答题页，结束扫码流程
    private void leave() {
        MyApplication.iscan = false;
        imgList.clear();
        finish();
    }

    class CommitAnswerCallback extends SimpleConnectImpl {
        @Override
        public void success(Object... success) {
            super.success(success);
            // Only a success whose first value ends with the commit marker closes the dialog and
            // leaves; any other success is ignored here.
            if (String.valueOf(success[0]).endsWith("m=commitAnswerPic")) {
                DialogTools.disuploadWindow();
                ToastUtil.toastShowShort(getString(R.string.to_answer_commit_success));
                leave();
            }
        }

        @Override
        public void failure(Object... failure) {
            super.failure(failure);
            DialogTools.disuploadWindow();
            // 服务器返回失败时带有 message，网络错误时没有
            if (failure.length > 1 && failure[1] != null) {
                // Shows the server's own message text as the toast.
                ToastUtil.toastShowShort(failure[1].toString());
            } else {
                ToastUtil.toastShowShort(getString(R.string.to_answer_commit_error));
            }
        }

        @Override
        public void finish(Object... finish) {
            super.finish(finish);
            // Hides the upload dialog again when the request finishes, whatever the outcome.
            DialogTools.disuploadWindow();
        }
    }

    class PictureAdapter extends BaseAdapter {

        /**
         * Three pictures give four cells, the last being the add cell; eight pictures give eight
         * cells and no add cell.
         */
        @Override
        public int getCount() {
            // 不足8张时最后一格为"添加图片"
            return imgList.size() < MAX_PICTURES ? imgList.size() + 1 : imgList.size();
        }

        /**
         * Returns null for the add cell, because it has no path.
         */
        @Override
        public Object getItem(int position) {
            return position < imgList.size() ? imgList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Converts 80 dp to pixels; at density 2.0 the cell is 160 px tall.
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            if (position < imgList.size()) {
                // The grid mixes ImageView and TextView cells, so a recycled view is reused only
                // when its type matches; otherwise a new view is built.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ToAnswerActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(ToAnswerActivity.this).load(new File(imgList.get(position))).centerCrop().into(image);
                return image;
            }
            // The add cell is always the last position, reached only when there are fewer than
            // eight pictures.
            TextView add = convertView instanceof TextView ? (TextView) convertView : new TextView(ToAnswerActivity.this);
            add.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.parseColor("#DDDDDD"));
            add.setTextColor(Color.parseColor("#333333"));
            add.setText(R.string.to_answer_add);
            return add;
        }
    }
}
