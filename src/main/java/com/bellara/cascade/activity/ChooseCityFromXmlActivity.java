/*
 * Two-level province and city picker over the locally loaded data held by the app singleton. The
 * province wheel shows mProvinceDatas, and the city wheel shows the array that mCitisDatasMap
 * holds for the current province name. setUpData preselects the province and city matching the
 * "city" extra. onChanged rebuilds the city wheel whenever the province wheel moves. Confirm
 * returns the selected city name under "mCurrentCityName", and a touch that reaches the activity
 * closes it without a result.
 */
package com.bellara.cascade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bellara.cascade.model.ProvinceModel;
import com.welleno.util.StringUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 使用本地城市信息
 */
public class ChooseCityFromXmlActivity extends Activity implements
		View.OnClickListener, OnWheelChangedListener {

	/**
	 * Maps a province name to its city names; both the city wheel and the confirm lookup index
	 * into the array for mCurrentProviceName.
	 */
	protected Map<String, String[]> mCitisDatasMap = MyApp.getInstance_2()
			.getmCitisDatasMap();

	protected Map<String, String[]> mDistrictDatasMap = MyApp.getInstance_2()
			.getmDistrictDatasMap();

	protected Map<String, String> mZipcodeDatasMap = MyApp.getInstance_2()
			.getmZipcodeDatasMap();

	/**
	 * 当前省的名称
	 */
	protected String mCurrentProviceName = MyApp.getInstance_2()
			.getmCurrentProviceName();
	/**
	 * 当前市的名称
	 */
	protected String mCurrentCityName = MyApp.getInstance_2()
			.getmCurrentCityName();
	/**
	 * 当前区的名称
	 */
	protected String mCurrentDistrictName = MyApp.getInstance_2()
			.getmCurrentDistrictName();

	/**
	 * 当前区的邮政编码
	 */
	protected String mCurrentZipCode = MyApp.getInstance_2().getmCurrentZipCode();

	/**
	 * 所有省
	 */
	protected String[] mProvinceDatas = MyApp.getInstance_2().getmProvinceDatas();
	/**
	 * Used only to turn the found province name into a wheel index, which is applied to a wheel
	 * built from mProvinceDatas, so both must share one order.
	 */
	private List<ProvinceModel> provinceList = MyApp.getInstance_2()
			.getProvinceList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_choose);
		iniView();
		bindEvent();
	}

	@Override
	public void finish() {
		super.finish();

	}

	/**
	 * 省滚动控件
	 */
	private WheelView mViewProvince;
	/**
	 * 市滚动控件
	 */
	private WheelView mViewCity;

	/**
	 * 确定按钮
	 */
	private Button mBtnConfirm;
	/**
	 * 视图渐变
	 */
	private LinearLayout chooseLa;
	/**
	 * Both indices are found in setUpData and stay 0 when nothing matches.
	 */
	private int provinceIndex;
	private int cityIndex;
	
	String city = "";

	/**
	 * 滚轮控件初始化
	 */
	private void iniView() {
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		chooseLa = (LinearLayout) findViewById(R.id.chooseLa);
		// 加载动画效果
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.activity_open);
		animation.setDuration(300);
		chooseLa.setAnimation(animation);
		
		city = getIntent().getStringExtra("city");

		setUpData();
	}

	/**
	 * 事件绑定
	 */
	private void bindEvent() {
		// Both wheels register, but onChanged reacts only to the province wheel.
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mBtnConfirm.setOnClickListener(this);
	}

	/**
	 * 初始化加载数据
	 */
	private void setUpData() {
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mProvinceDatas));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		if(StringUtils.isNotBlank(city)){
			// Scans every province's cities for the requested name; break leaves only the inner
			// loop, so if the name occurs under several provinces the last one in map iteration
			// order wins.
			Iterator<String> keys = mCitisDatasMap.keySet().iterator();
			while(keys.hasNext()){
				String ks = keys.next();
				String[] citys = mCitisDatasMap.get(ks);
				for (String string : citys) {
					if(string.equals(city)){
						mCurrentProviceName = ks;
						break;
					}
				}
			}
			// No break here, so the last province with a matching name sets provinceIndex; with no
			// match it stays 0.
			for (int i = 0; i < provinceList.size(); i++) {
				if(mCurrentProviceName.equals(provinceList.get(i).getName())){
					provinceIndex = i;
				}
			}
			// Listeners are only added in bindEvent, which runs after this, so moving the province
			// wheel fires no onChanged and updateCities must be called directly.
			mViewProvince.setCurrentItem(provinceIndex);
			// Rebuilds the city wheel for the province now shown, resets it to item 0 and
			// re-derives mCurrentProviceName from the wheel.
			updateCities();
			// For example, with cities ["A","B","C"] and "city" equal to "B", cityIndex becomes 1.
			String[] datas = mCitisDatasMap.get(mCurrentProviceName);
			for (int i = 0; i < datas.length; i++) {
				if(datas[i].equals(city)){
					cityIndex = i;
					break;
				}
			}
			mViewCity.setCurrentItem(cityIndex);
		} else {
			updateCities();
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		}
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		// The province name always follows the wheel position after this call, which onClick
		// depends on when it looks up the city array.
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		// A province with no map entry gets a single empty entry so the wheel still has an item to
		// show.
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// Any province change resets the city wheel to its first entry.
		mViewCity.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			int pCurrent = mViewCity.getCurrentItem();
			// Re-reads the name from the map by wheel position rather than from the adapter.
			mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
			setResult(RESULT_OK,
					new Intent().putExtra("mCurrentCityName", mCurrentCityName));
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		finish();
		return true;
	}
}
