/*
 * Lists the classes the user belongs to. Each onResume posts a GETCLASSLIST request tagged
 * "classlist". MyClassListData parses the returned JSONArray with Gson into MyClassBean items, and
 * showClassInfo puts them in the list view. The "join class" row opens JoinGradleACtivity without
 * the register flow, and returning re-runs the request through onResume.
 */
package com.pelberio.zypg.student.activities;

import com.pelberio.zypg.student.httpclient.UrlConstans;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelberio.zypg.student.BaseActivity;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.activities.manage.ActivityLauncher;
import com.pelberio.zypg.student.adapters.MyclassListAdapter;
import com.pelberio.zypg.student.bean.MyClassBean;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MyClassActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitleUse;
    private OkHttpConnect httpConnect;
    private ImageButton mReturnUse;
    private LinearLayout mLlJoinNewClass;
    private ListView mMyClassLv;
    private MyclassListAdapter mMyclassListAdapter;
    private RelativeLayout mRlNoClass;
    /**
     * The adapter is built on this same list object, so it is only cleared and refilled, never
     * replaced.
     */
    private List<MyClassBean> myClassList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // Created in onCreate, before onResume sends the first request, so the callback always
        // finds a list.
        myClassList = new ArrayList<>();

    }

    @Override
    protected void onResume() {
        super.onResume();
        httpConnect = new OkHttpConnect(this, new MyClassListData());
        // The "classlist" tag is what MyClassListData.success compares against to pick out this
        // response.
        httpConnect.commonRequestPost(this, UrlConstans.GETCLASSLIST, null,
                "classlist", false);

    }

    private void initListener() {
        mReturnUse.setOnClickListener(this);
        mLlJoinNewClass.setOnClickListener(this);
    }

    private void initView() {

        mReturnUse = (ImageButton) findViewById(R.id.ib_use_return);
        mReturnUse.setVisibility(View.VISIBLE);
        mTitleUse = (TextView) findViewById(R.id.tv_use_title);
        mTitleUse.setText(getResources().getString(R.string.myClass));
        mLlJoinNewClass = (LinearLayout) findViewById(R.id.ll_join_newclass);
        mMyClassLv = (ListView) findViewById(R.id.myclass_lv);
        mRlNoClass = (RelativeLayout) findViewById(R.id.rl_no_class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_use_return:
                finish();
                break;
            case R.id.ll_join_newclass:
                ActivityLauncher.startJoinGradleAC(this, false);
                break;
        }
    }

    private class MyClassListData extends SimpleConnectImpl {
        @Override
        public void success(Object... success) {
            super.success(success);
            if (success[0].equals("classlist")) {
                Gson gson = new Gson();
                JSONArray jArray = (JSONArray) success[1];
                // Clearing first keeps repeated resumes from stacking duplicates onto the previous
                // results.
                myClassList.clear();
                for (int i = 0; i < jArray.length(); i++) {
                    // The try sits inside the loop, so one element that fails to parse is skipped
                    // and the rest are kept: 3 elements with the 2nd failing give 2 entries.
                    try {
                        MyClassBean myclassBean = gson.fromJson(jArray.get(i).toString(), MyClassBean.class);
                        myClassList.add(myclassBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                showClassInfo(myClassList);
            }
        }

        @Override
        public void failure(Object... failure) {
            super.failure(failure);


        }
    }

    private void showClassInfo(List<MyClassBean> data) {
        // The adapter is created on the first response only. Later responses refill the shared
        // list and just notify it.
        if (mMyclassListAdapter == null) {
            mMyclassListAdapter = new MyclassListAdapter(this, data);
            mMyClassLv.setAdapter(mMyclassListAdapter);
            // The empty view rl_no_class is shown while the list holds no classes, for example
            // after an empty array.
            mMyClassLv.setEmptyView(mRlNoClass);
        } else {
            mMyclassListAdapter.notifyDataSetChanged();
        }
    }

}
