/*
 * Walks the user down a location hierarchy (province, city, area, school, grade, class) in one
 * list and returns the chosen school, grade and class to the caller. Each tap in onItemClick picks
 * the request for the next level from the state counter, and the Connnect callback stores the
 * returned list and pushes it into the shared adapter. A tap must therefore index the list whose
 * level matches state. The search button can jump straight to the school level, and a caller can
 * skip to grades (tag 14) or stop after the school (tag 15).
 */
package com.pelberio.zypg.student.activities;

import com.pelberio.zypg.student.httpclient.UrlConstans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.adapters.ProvinAdapter;
import com.pelberio.zypg.student.bean.CityEntity;
import com.pelberio.zypg.student.httpclient.OkHttpConnect;
import com.pelberio.zypg.student.httpclient.SimpleConnectImpl;
import com.pelberio.zypg.student.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 地区选择界面,省,市,区,县
 */

public class RegionSelectActivity extends Activity
				implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView mListView;
	private OkHttpConnect connect;
	/**
	 * Each list holds the entries last returned for one level; onItemClick reads the list for the
	 * current state at the tapped position, so the adapter must be showing that same list.
	 */
	private List<CityEntity> mProvinceList;
	private List<CityEntity> mCityList;
	private List<CityEntity> mAreaList;
	private List<CityEntity> mSchoolList;
	private List<CityEntity> mGradleList;
	private List<CityEntity> mClassList;
	private String mProvince;
	private String mCity;
	private String mArea;
	private String schoolname;
	private int schoolid;
	private String gradlename;
	private int gradleid;
	private String classname;
	private int classid;
	/**
	 * Copied from the launching intent's "tag" extra on every resume: 14 starts at the grade level
	 * for a given school, 15 ends the flow once a school is picked.
	 */
	private int tag = -1;
	private TextView mTitle;
	private ImageButton ib_use_return;
	/**
	 * Level the list currently shows: 0 province, 1 city, 2 area, 3 school, 4 grade, 5 class.
	 */
	private int state =0;
	/**
	 * A single adapter serves every level; each response is handed to it through addData.
	 */
	private ProvinAdapter proadapter;
	private  LinearLayout ll_search;
	private ImageView search;
	private EditText et_search;
	
	public static final String REGION_PROVINCE = "region_province";
	public static final String REGION_CITY = "region_city";
	public static final String REGION_AREA = "region_area";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_region);
		et_search = (EditText) findViewById(R.id.et_search);
		// 初始化视图
		mListView = (ListView) findViewById(R.id.list);
		mTitle= (TextView) findViewById(R.id.tv_use_title);
		 ll_search= (LinearLayout) findViewById(R.id.ll_search);
		ib_use_return = (ImageButton) findViewById(R.id.ib_use_return);
		ib_use_return.setVisibility(View.VISIBLE);
		ib_use_return.setOnClickListener(this);
		search = (ImageView) findViewById(R.id.search);
		search.setOnClickListener(this);
		mProvinceList = new ArrayList<>();
		proadapter = new ProvinAdapter(this,mProvinceList);
		mListView.setAdapter(proadapter);
		mListView.setOnItemClickListener(this);

		// 初始化Editview

		intiEditView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on each resume so responses reach this instance's Connnect callback.
		connect = new OkHttpConnect(this, new Connnect());
	    tag= getIntent().getIntExtra("tag",-1);

		// Every resume resets the flow: with tag 14 it loads grades and sets state 4, otherwise it
		// reloads provinces and sets state 0.
		if (tag ==14) {
			 // With tag 14 the caller must pass "schoolid" as a numeric string, since
			 // Integer.valueOf throws NumberFormatException on null or non-numeric text.
			 schoolid = Integer.valueOf(getIntent().getStringExtra("schoolid"));
			 schoolname =getIntent().getStringExtra("schoolname");
			 connect.getGrade(schoolid);
			state=4;
			mTitle.setText("选择年级");
			ll_search.setVisibility(View.GONE);
		} else {
			connect.getProvinceList();
			state=0;
			mTitle.setText("选择省份");
		}

	}

	private void intiEditView() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// state的改变,表示选择哪一级列表.
		switch (state) {
			case 0:
				// These three regions skip the city and area levels: state is set to 2 here and
				// the increment at the end makes it 3, so the next tap reads mSchoolList.
				if(mProvinceList.get(position).name.equals("澳门")){
							mTitle.setText("选择学校");
							connect.getSchoolList((mProvinceList.get(position)).id);
					state=2;	
				}else if(mProvinceList.get(position).name.equals("香港")){
							mTitle.setText("选择学校");
							connect.getSchoolList((mProvinceList.get(position)).id);
																state=2;
				}else if(mProvinceList.get(position).name.equals("台湾")){
							mTitle.setText("选择学校");
							connect.getSchoolList((mProvinceList.get(position)).id);
																state=2;	
				}else {
					mTitle.setText("选择城市");
					connect.getCityList((mProvinceList.get(position)).id);	
				}
				break;
			case 1:
				// These two cities skip the area level the same way: 2 here plus the final
				// increment gives 3, the school level.
				if(mCityList.get(position).name.equals("东莞市")){
							mTitle.setText("选择学校");
							connect.getSchoolList((mCityList.get(position)).id);
												state=2;
				}else if(mCityList.get(position).name.equals("中山市")){
							mTitle.setText("选择学校");
							connect.getSchoolList((mCityList.get(position)).id);
												state=2;
				}else {
					mTitle.setText("选择地区");
					connect.getAreaList((mCityList.get(position)).id);	
				}
				break;
			case 2:
							mTitle.setText("选择学校");
							connect.getSchoolList((mAreaList.get(position)).id);
				break;
			case 3:
				// Read from the intent again rather than from the tag field; in school-only mode
				// the picked school is returned with result code 15.
				if(getIntent().getIntExtra("tag",-1)==15){
					Intent intent = new Intent();
					intent.putExtra("schoolname", mSchoolList.get(position).name);
					intent.putExtra("schoolid", mSchoolList.get(position).id);
					setResult(15,intent);
					finish();
				}else{
					mTitle.setText("选择年级");
					// The school's name and id are kept so finishSelect can return them with the
					// grade and class.
					connect.getGrade(Integer.valueOf((mSchoolList.get(position)).id));
					schoolname=mSchoolList.get(position).name;
					schoolid = Integer.valueOf((mSchoolList.get(position)).id);
				}
				break;
			case 4:
				if(tag == 14){
	
				}
				mTitle.setText("选择班级");
				connect.getClass(Integer.valueOf((mGradleList.get(position)).id));
				gradlename =mGradleList.get(position).name;
				gradleid=Integer.valueOf((mGradleList.get(position)).id);
				break;
			case 5:
				classname =mClassList.get(position).name;
				classid =Integer.valueOf((mClassList.get(position)).id);
				// Execution falls into the default case, which only breaks, and state is still
				// incremented after the activity finishes.
				finishSelect();
			default:
				break;

		}
		// Advances one level per tap, e.g. a normal province tap goes 0 to 1 (city list), and an
		// area tap goes 2 to 3 (school list).
		state++;
	}

	/**
	 * Returns result code 200; the int ids are turned into strings by concatenating with "".
	 */
	private void finishSelect () {
		Intent data = new Intent();
		data.putExtra("gradlename", gradlename);
		data.putExtra("classname", classname);
		data.putExtra("gradleid", gradleid+"");
		data.putExtra("classid", classid+"");
		data.putExtra("schoolname", schoolname);
		data.putExtra("gradlename", gradlename);
		data.putExtra("classname",classname);
		data.putExtra("schoolid", schoolid+"");
		data.putExtra("gradleid", gradleid+"");
		data.putExtra("classid",classid+"");
		
		setResult(200, data);
		finish();
	}

	class Connnect extends SimpleConnectImpl{
		@Override
		public void success(Object... success) {
			super.success(success);
			  if (success[0].equals(UrlConstans.COMMON_PROVINCELIST)) {
				  
				mProvinceList = (List<CityEntity>) success[1];
				
				proadapter.addData(mProvinceList);
			} else if (success[0].equals(UrlConstans.COMMON_CITYLIST)) {
				mCityList = (List<CityEntity>) success[1];
				proadapter.addData(mCityList);
				
			} else if (success[0].equals(UrlConstans.COMMON_COUNTRYLIST)) {
				mAreaList = (List<CityEntity>) success[1];
				proadapter.addData(mAreaList);
				
			} else if (success[0].equals("http://www.learning-api.example/zypg-mobile/mobile/exec?m=getSchoolByAreaS")) {
				mSchoolList = (List<CityEntity>) success[1];

				proadapter.addData(mSchoolList);
				
			} else if (UrlConstans.COMMON_GRADELIST.equals(success[0])) {
				mGradleList = (List<CityEntity>) success[1];
				proadapter.addData(mGradleList);
				
			} else if (UrlConstans.COMMON_CLASSLIST.equals(success[0])) {
				mClassList =  (List<CityEntity>) success[1];
				proadapter.addData(mClassList);
				
			} else if(success[0].equals(UrlConstans.SEARCHSCHOOL)){
				mSchoolList = (List<CityEntity>) success[1];
				if(mSchoolList.size()!=0){
					proadapter.addData(mSchoolList);
					mTitle.setText("选择学校");
					state=3;
				}else{
					ToastUtil.toastShowShort("暂无学校记录");
				}
			}

		}

		@Override
		public void failure(Object... failure) {
			super.failure(failure);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case (R.id.ib_use_return ):
							finish();
				break;
			case(R.id.search):
						// Sends the typed text as is, including an empty string.
						connect.searSchool(et_search.getText().toString());
				
		
			default:
				break;
		}
		
		
	}
	/**
	 * Hides the keyboard, and when finish is true, calls finish() from a new thread after a 100 ms
	 * sleep.
	 */
	private void closeSoftWare(boolean finish) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
		if(finish)
			(new Thread(new Runnable() {
				@Override
				public void run() {
					SystemClock.sleep(100);
					finish();
				}
			})).start();
	}

}
