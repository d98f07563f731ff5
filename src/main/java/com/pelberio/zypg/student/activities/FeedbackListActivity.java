/*
 * Lists the user's submitted feedback entries and opens the detail screen for a tapped entry. The
 * list is requested as soon as the views are bound, and a pull-down refresh repeats the same
 * request. Both requests use the "feedlist" tag so that getFeedList can route the response. Each
 * success empties and refills fList and installs a new adapter over it. The item click handler
 * then reads fList by position, so fList and the adapter always hold the same items in the same
 * order.
 */
package com.pelberio.zypg.student.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.adapters.FeedbackListAdapter;
import com.pelberio.zypg.student.bean.AdviceList;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.utils.ToastUtil;
import com.pelberio.zypg.student.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 反馈列表
 */
public class FeedbackListActivity extends BaseActivity implements View.OnClickListener{

    /**标题*/
    private TextView mTitleUse;

    /**反馈*/
    private ListView mFeedbacklist;
    private FeedbackListAdapter fAdapter;
    /**
     * This is the list backing the adapter, which the item click handler indexes directly.
     */
    private List<AdviceList> fList;

    /**下拉刷新控件*/
    private PullToRefreshLayout mRefreshView;
    /**回退*/
    private ImageButton mReturnUse;

    private OkHttpConnect hConnect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedbacklist);
        init();
        listener();
    }

    private void init() {

        // 返回按钮
        mReturnUse = (ImageButton) findViewById(R.id.ib_use_return);
        mReturnUse.setVisibility(View.VISIBLE);

        // 标题栏
        mTitleUse = (TextView) findViewById(R.id.tv_use_title);
        mTitleUse.setText("反馈列表");

        // 反馈列表
        mFeedbacklist = (ListView) findViewById(R.id.lv_feedbacklist);
        // 下拉刷新
        mRefreshView = (PullToRefreshLayout) findViewById(R.id.pl_view_refresh);

        // fList has to exist before the request is sent, because success calls fList.clear().
        fList = new ArrayList<>();
        hConnect = new OkHttpConnect(this,new getFeedList());
        // A null body is passed, so the endpoint is called with no parameters.
        hConnect.commonRequestPost(this, "http://www.server.example/zypg-mobile/mobile/exec?m=getAdviceList",
                null, "feedlist",  false);

    }

    private void listener() {
        // 返回
        mReturnUse.setOnClickListener(this);
        // 下拉刷新
        mRefreshView.setOnRefreshListener(new MyListener());
        // 反馈列表
        mFeedbacklist.setOnItemClickListener(new FeedListener());
        // Configures which pull gestures the layout accepts. onLoadMore below does no loading and
        // only finishes the gesture.
        mRefreshView.setCanPull(false,true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_use_return:
                finish();
                break;
        }
    }

    private class getFeedList extends SimpleConnectImpl {
        @Override
        public void success(Object... success) {
            super.success(success);
            if (success[0].equals("feedlist")) {
                Gson gson = new Gson();
                AdviceList aList;
                JSONArray jArray = (JSONArray) success[1];
                // Clearing first means a refresh replaces the previous entries instead of
                // appending to them.
                fList.clear();
                for (int i = 0; i < jArray.length();i++){
                    try {
                        aList = gson.fromJson(jArray.get(i).toString(), AdviceList.class);
                        fList.add(aList);
                    } catch (Exception e) {
                    }
                }
                // A new adapter is created on every success instead of notifying the old one, and
                // it holds a reference to fList.
                fAdapter = new FeedbackListAdapter(FeedbackListActivity.this,fList);
                mFeedbacklist.setAdapter(fAdapter);
            }
        }

        @Override
        public void failure(Object... failure) {
            super.failure(failure);
            if (failure[0].equals("feedlist")) {
                // Here failure[1] is cast to String, so the message must actually be a String,
                // unlike the toString call used on the detail screen.
                ToastUtil.toastShowShort((String) failure[1]);
            }
        }
    }

    // 下拉刷新事件的处理
    private class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            try {
                // Each refresh builds a fresh connection and callback and reuses the same URL and
                // tag as the first load.
                hConnect = new OkHttpConnect(FeedbackListActivity.this,new getFeedList());
                hConnect.commonRequestPost(FeedbackListActivity.this, "http://www.server.example/zypg-mobile/mobile/exec?m=getAdviceList",
                        null, "feedlist",  false);
                // The refresh indicator is closed straight after the request is issued. The list
                // itself is replaced later, when getFeedList.success runs.
                mRefreshView.refreshFinish(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            try {
                // 加载操作
                mRefreshView.loadmoreFinish(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 反馈列表
    private class FeedListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position maps directly into fList, which is valid because the adapter was built
            // over this same list.
            ActivityLauncher.startFeedbackInfo(FeedbackListActivity.this,fList.get(position).getAdviceId());
        }
    }
}
