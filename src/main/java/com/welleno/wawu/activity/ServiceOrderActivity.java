/*
 * Shows the signed-in user's three service entries and marks which ones already have an order.
 * Each time the screen resumes, getServiceData posts the user's phone to the server, rebuilds
 * serviceMap from the returned serviceOrderMap and toggles the three labels. A tap on an entry
 * then opens its detail screen with the matching order from serviceMap, which is null when none
 * was returned. serviceMap is the state shared between the network callback and the click handler,
 * so the labels and the detail screens always reflect the latest fetch.
 */
package com.welleno.wawu.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.network.ManGoHttpClient;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.ServiceOrder;

import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class ServiceOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout mFreeMeasureLL;
	private LinearLayout mSoftDecorateLL;
	private LinearLayout mDecorateConsultLL;
	private TextView hasMeasure, hasSoft, hasDecoration;
	/**
	 * Created anew on each fetch and dismissed first in every callback, so the spinner closes on
	 * success and on both kinds of failure.
	 */
	private ProgressDialog dialog;

	// Keyed by service type: 0 free measure, 1 soft decoration, 2 decoration consult
	private Map<Integer, ServiceOrder> serviceMap = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_order);
		initView();
		bindEvent();
	}

	/**
	 * Refetching here rather than in onCreate means an order placed on a detail screen shows up as
	 * soon as the user comes back to this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		fillData();
	}

	private void fillData() {
		getServiceData();
	}

	@SuppressLint("ShowToast")
	private void getServiceData() {

		RequestParams params = new RequestParams();
		params.put("phone", baseLoginUser.getPhone());
		dialog = ProgressDialog.show(ServiceOrderActivity.this, null,
				"正在获取我的服务订单...");
		// Example: a reply with success true and serviceOrderMap keys "0" and "2" fills serviceMap
		// with keys 0 and 2, so hasMeasure and hasDecoration become visible and hasSoft is hidden.
		// A reply with success false shows the server's info text instead and leaves serviceMap
		// and the labels as they were.
		ManGoHttpClient.post(Constants.ServerURL.getMyServiceOrders, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						dialog.dismiss();
						com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
								.parseObject(response.toString());
						if (result.getBoolean("success")) {
							com.alibaba.fastjson.JSONObject users = result
									.getJSONObject("serviceOrderMap");
							// Keys must be numeric strings, or Integer.parseInt throws. The map is
							// cleared first, so it holds only the orders from this fetch.
							serviceMap.clear();
							for (String key : users.keySet()) {
								serviceMap
										.put(Integer.parseInt(key),
												users.getObject(key,
														ServiceOrder.class));
							}
							// Each label is shown when its order exists and hidden otherwise.
							hasMeasure.setVisibility(serviceMap.get(0) != null ? View.VISIBLE : View.GONE);
							hasSoft.setVisibility(serviceMap.get(1) != null ? View.VISIBLE : View.GONE);
							hasDecoration.setVisibility(serviceMap.get(2) != null ? View.VISIBLE : View.GONE);
						} else {
							Toast.makeText(ServiceOrderActivity.this,
									result.getString("info"), Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						dialog.dismiss();
						Toast.makeText(ServiceOrderActivity.this, "获取服务订单失败",
								Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						dialog.dismiss();
						Toast.makeText(ServiceOrderActivity.this,
								"获取服务订单失败，网络问题或数据转换失败", Toast.LENGTH_SHORT)
								.show();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

				});

	}

	/**
	 * Must run before bindEvent and before the first fetch in onResume, since both use these
	 * views.
	 */
	private void initView() {
		mFreeMeasureLL = (LinearLayout) findViewById(R.id.FreeMeasureLL);
		mSoftDecorateLL = (LinearLayout) findViewById(R.id.SoftDecorateLL);
		mDecorateConsultLL = (LinearLayout) findViewById(R.id.DecorateConsultLL);
		hasMeasure = (TextView) findViewById(R.id.hasMeasure);
		hasSoft = (TextView) findViewById(R.id.hasSoft);
		hasDecoration = (TextView) findViewById(R.id.hasDecoration);
	}

	private void bindEvent() {
		mFreeMeasureLL.setOnClickListener(this);
		mSoftDecorateLL.setOnClickListener(this);
		mDecorateConsultLL.setOnClickListener(this);
	}

	/**
	 * Each entry passes the order for its key under the extra name serviceOrder; until a fetch has
	 * stored that key, the extra is null and the detail screen receives no order.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.FreeMeasureLL:
			Intent intent = new Intent(this, FreeMeasureActivity.class);
			intent.putExtra("serviceOrder", serviceMap.get(0));
			startActivity(intent);
			break;
		case R.id.SoftDecorateLL:
			Intent intent1 = new Intent(this, SoftDecorateActivity.class);
			intent1.putExtra("serviceOrder", serviceMap.get(1));
			startActivity(intent1);
			break;
		case R.id.DecorateConsultLL:
			Intent intent2 = new Intent(this, DecorateServiceOrderActivity.class);
			intent2.putExtra("serviceOrder", serviceMap.get(2));
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
}
