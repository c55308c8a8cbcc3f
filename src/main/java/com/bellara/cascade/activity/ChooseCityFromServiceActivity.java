/*
 * Lets the logged-in user pick a city from the list held by the app singleton and saves that
 * choice on the server. The stored user and the caller are updated only when the server accepts
 * it. onCreate binds the views, reads the "city" extra and preselects the matching wheel entry.
 * The confirm button runs ChangeCity, which posts the choice and handles the reply in an
 * asynchronous callback. On success the cached user gets the new city name and id and is saved,
 * and the activity finishes with RESULT_OK and the name under "City".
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
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.network.ManGoHttpClient;
import com.welleno.util.StringUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.City;
import com.welleno.wawu.pojo.User;

import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ListWheelAdapter;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * 使用服务器返回的城市信息
 */
public class ChooseCityFromServiceActivity extends Activity implements
		View.OnClickListener {

	/**
	 * 所有加载出来的城市
	 */
	protected List<City> mCitis = MyApp.getInstance_2().getCities();

	/**
	 * Name and id of the selected city, filled in ChangeCity before the request and read again in
	 * the success callback.
	 */
	private String mCurrentCityName;
	private int mCurrentCityId;
	private LinearLayout chooseLa;
	/**
	 * Read in iniView; its token fields authenticate the request, and it is the object updated and
	 * saved after a successful change.
	 */
	private User loginUser;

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
	 * 地区滚动配置框
	 */
	private WheelView mViewCity;

	/**
	 * 确定按钮
	 */
	private Button mBtnConfirm;
	/**
	 * City name from the caller's "city" extra; when null or blank the wheel keeps its default
	 * position.
	 */
	private String city;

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
		city = getIntent().getStringExtra("city");
		loginUser = MyApp.getInstance_2().readLoginUser();
		// setUpData reads city and mViewCity, so it must run after both are assigned above.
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
		// The wheel shows mCitis in list order, so wheel position i always corresponds to
		// mCitis.get(i), which ChangeCity relies on.
		mViewCity.setViewAdapter(new ListWheelAdapter<City>(this, mCitis));
		mViewCity.setVisibleItems(7);
		// Selects the first exact name match, e.g. "city" equal to the name at index 3 selects
		// item 3; with no match the wheel stays where it was.
		if (StringUtils.isNotBlank(city)) {
			for (int i = 0; i < mCitis.size(); i++) {
				if (city.equals(mCitis.get(i).getName())) {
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
			ChangeCity();
			break;

		default:
			break;
		}
	}

	/**
	 * 修改所在位置
	 */
	private void ChangeCity() {
		// The wheel position indexes straight back into mCitis because the adapter was built from
		// that same list.
		int mCurrentIndex = mViewCity.getCurrentItem();
		mCurrentCityName = mCitis.get(mCurrentIndex).getName();
		mCurrentCityId = mCitis.get(mCurrentIndex).getId();

		RequestParams params = new RequestParams();
		params.put("tokenId", loginUser.getTokenId());
		params.put("token", loginUser.getToken());
		params.put("id", loginUser.getId());
		params.put("cityId", mCurrentCityId);

		// The post is asynchronous, so the picker stays open until a callback runs, and each
		// confirm tap sends a new request.
		ManGoHttpClient.post(Constants.ServerURL.modifycity, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// The reply is re-parsed with fastjson to read the "success" flag and the
						// "info" message.
						com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
								.parseObject(response.toString());
						boolean success = result.getBoolean("success");
						// When the server rejects the change, its own message is shown and the
						// picker stays open so the user can choose again.
						if (!success) {
							Toast.makeText(ChooseCityFromServiceActivity.this,
									result.getString("info"), Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(ChooseCityFromServiceActivity.this,
									"修改城市成功", Toast.LENGTH_SHORT).show();

							// The local user is changed only after the server confirms, keeping
							// the saved copy in step with the server.
							loginUser.setCityName(mCurrentCityName);
							loginUser.setCityId(mCurrentCityId);
							MyApp.getInstance_2().saveUserInfo(loginUser);

							setResult(RESULT_OK,
									new Intent().putExtra("City",
											mCurrentCityName));
							finish();
						}
					}

					// Both failure overloads, one for a text body and one for a JSON body, show
					// the same message and leave the picker open.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(ChooseCityFromServiceActivity.this,
								"修改失败", Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Toast.makeText(ChooseCityFromServiceActivity.this,
								"修改失败", Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}
				});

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
