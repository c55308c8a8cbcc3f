/*
 * Lets the user pick one Step from Constants.stepList() on a single wheel and returns the Step
 * object itself as the "step" extra. It reuses the service city-picker layout. The wheel is
 * preselected by matching the "stepStr" extra against each Step's getStepStr(), and a touch that
 * reaches the activity closes it without a result.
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

import com.welleno.util.StringUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Step;
import com.welleno.wawu.pojo.User;

import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ListWheelAdapter;

/**
 * 选择阶段
 */
public class ChooseStepActivity extends Activity implements
		View.OnClickListener {

	private String mCurrentCityName;
	private int mCurrentCityId;
	private LinearLayout chooseLa;
	private User loginUser;

	private String stepStr;

	/**
	 * Built once per activity instance; wheel positions index directly into this list both when
	 * shown and when confirmed.
	 */
	private List<Step> stepList = Constants.stepList();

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
	 * 阶段滚动选择框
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
		// Step text from the caller; when null or blank the wheel keeps its default position.
		stepStr = getIntent().getStringExtra("stepStr");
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
		mViewCity.setViewAdapter(new ListWheelAdapter<Step>(this, stepList));
		mViewCity.setVisibleItems(7);
		// Selects the first Step whose text equals stepStr exactly; with no match the wheel is
		// left where it was.
		if (StringUtils.isNotBlank(stepStr)) {
			for (int i = 0; i < stepList.size(); i++) {
				if (stepStr.equals(stepList.get(i).getStepStr())) {
					mViewCity.setCurrentItem(i);
					return;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// The Step object travels in the Intent, so the caller reads it back as an object
			// rather than as text.
			setResult(RESULT_OK,new Intent().putExtra("step", stepList.get(mViewCity.getCurrentItem())));
			finish();
			break;

		default:
			break;
		}
	}


	/**
	 * Touches not consumed by child views close the picker without calling setResult, so the
	 * caller gets a cancelled result.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
