/*
 * Lets the user pick a day number from 1 to "dayTotal" on a single wheel labelled "第i天" and
 * returns it as "dayIndex". It reuses the service city-picker layout. The caller supplies the
 * current day and the total as int extras, both defaulting to 1, and a touch that reaches the
 * activity closes it without a result.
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

import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.pojo.User;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ListWheelAdapter;

/**
 * 选择天
 */
public class ChooseDayActivity extends Activity implements
		View.OnClickListener {

	private String mCurrentCityName;
	private int mCurrentCityId;
	private LinearLayout chooseLa;
	private User loginUser;

	private int dayIndex;

	private int dayTotal;

	/**
	 * Parallel lists: daylist holds the value returned for each wheel position and daylistStr the
	 * label shown at the same position.
	 */
	private List<Integer> daylist = new ArrayList<Integer>();
	private List<String> daylistStr = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_choose_from_service);
		iniView();
		bindEvent();
	}

	@Override
	public void finish() {
		super.finish();

	}

	/**
	 * 天数滚动选择框
	 */
	private WheelView mViewCity;

	/**
	 * 确定按钮
	 */
	private Button mBtnConfirm;

	/**
	 * 滚轮控件初始化
	 */
	private void iniView() {
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		chooseLa = (LinearLayout) findViewById(R.id.chooseLa);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.activity_open);
		animation.setDuration(300);
		chooseLa.setAnimation(animation);
		dayIndex = getIntent().getIntExtra("dayIndex", 1);
		dayTotal = getIntent().getIntExtra("dayTotal", 1);
		loginUser = MyApp.getInstance_2().readLoginUser();
		setUpData();
	}

	/**
	 * 事件绑定
	 */
	private void bindEvent() {
		mBtnConfirm.setOnClickListener(this);
	}

	/**
	 * 初始化加载数据
	 */
	private void setUpData() {
		// For example, dayTotal 3 gives daylist [1,2,3] and labels 第1天 to 第3天; a dayTotal of 0 or
		// less leaves both lists empty.
		for (int i = 1; i < dayTotal+1; i++) {
			daylist.add(i);
			daylistStr.add("第"+i+"天");
		}
		mViewCity.setViewAdapter(new ListWheelAdapter<String>(this, daylistStr));
		mViewCity.setVisibleItems(7);
		// dayIndex 2 selects wheel item 1; a value outside 1 to dayTotal leaves the wheel at its
		// default position.
		for (int i = 0; i < daylist.size(); i++) {
			if(dayIndex==daylist.get(i)){
				mViewCity.setCurrentItem(i);
				return;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// Maps the wheel position back through daylist, so the caller receives the day number,
			// not the label.
			setResult(RESULT_OK,new Intent().putExtra("dayIndex", daylist.get(mViewCity.getCurrentItem())));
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
