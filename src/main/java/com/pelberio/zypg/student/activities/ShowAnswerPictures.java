/*
 * Shows a student's homework photos for one outline detail and course in a grid, and opens a
 * full-screen viewer when a photo is tapped. The adapter starts out holding an empty
 * ShowAnswerPicInfo. Each onResume fetches the photos through getStudentPic, passing the
 * outlineDetailId and courseId extras. The success callback stores the response in the info field
 * and refreshes the adapter in place. A tap passes the grid position and that stored response's
 * getData() to ActivityLauncher.startShowAnswerPicturesBig.
 */
package com.pelberio.zypg.student.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.adapters.ShowAnswerPicAadpter;
import com.pelberio.zypg.student.bean.ShowAnswerPicInfo;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;

/**
 * 显示作业截图
 */

public class ShowAnswerPictures extends BaseActivity {

    private GridView gvAnswerPic;
    private Context context;
    private ShowAnswerPicAadpter adapter;
    private OkHttpConnect connect;

    String outlineDetailId;
    String courseId;
    /**
     * Latest response from getStudentPic; it is only assigned in the success callback, and item
     * clicks read it.
     */
    ShowAnswerPicInfo info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_answer_pictures);
        init();
        initListener();
    }

    private void init() {
        context = this;
        gvAnswerPic = (GridView) findViewById(R.id.gv_answer_pic);
        findViewById(R.id.tv_use_title).setVisibility(View.VISIBLE);
        findViewById(R.id.ib_use_return).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_use_title)).setText("作业照片");
        outlineDetailId = getIntent().getStringExtra("outlineDetailId");
        courseId = getIntent().getStringExtra("courseId");
        // This local shadows the info field, which stays unset here; the adapter just needs an
        // empty object until data arrives.
        final ShowAnswerPicInfo info=new ShowAnswerPicInfo();
        adapter = new ShowAnswerPicAadpter(context, info);
        gvAnswerPic.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //显示它的历史照片
        connect = new OkHttpConnect(this, new ShowAnswerPicturesConnect());
        connect.getStudentPic(outlineDetailId, courseId);
    }

    private void initListener() {
        gvAnswerPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position becomes the viewer's starting page index.
                ActivityLauncher.startShowAnswerPicturesBig(context, position, info.getData());
            }
        });
        findViewById(R.id.ib_use_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    class ShowAnswerPicturesConnect extends SimpleConnectImpl {
        @Override
        public void success(Object... success) {
            super.success(success);
            // The parsed picture info is read from index 1 of the success arguments.
            info = (ShowAnswerPicInfo) success[1];
            // The existing adapter gets the new data instead of being replaced, and
            // notifyDataSetChanged redraws the grid.
            adapter.setData(info);
            adapter.notifyDataSetChanged();
        }
    }

}
