/*
 * Soft-decoration booking screen: it prefills contact name and phone from a ServiceOrder passed in
 * the intent, shows how many owners have applied, and sends a new booking when the save button is
 * tapped. onCreate must call init before fillData, since fillData reads the views and the order
 * that init looks up. getCount runs once on start and again after each successful booking, so the
 * shown count follows the server. Both network calls report failures with a toast and leave the
 * screen as it was.
 */
package com.welleno.wawu.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.network.ManGoHttpClient;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.ServiceOrder;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class SoftDecorateActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView phone, applyNum, name;
	private TextView SaveTv;
	/**
	 * Null when the caller passed no order, for example when ServiceOrderActivity had nothing
	 * under key 1; the name and phone fields then keep their layout text.
	 */
	private ServiceOrder serviceOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_soft_decoration);
		init();
		bindEvent();
		fillData();
	}

	private void fillData() {
		if (serviceOrder != null) {
			name.setText(serviceOrder.getContact());
			phone.setText(serviceOrder.getContactPhone());
		}
		getCount();
	}

	private void init() {
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		applyNum = (TextView) findViewById(R.id.applyNum);
		SaveTv = (TextView) findViewById(R.id.SaveTv);

		serviceOrder = (ServiceOrder) getIntent().getSerializableExtra(
				"serviceOrder");
	}

	private void bindEvent() {
		SaveTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.SaveTv:
			doSendSoft();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the server for the number of type 1 orders, the same key ServiceOrderActivity uses for
	 * soft decoration. With count 12 the label reads 已有12位业主申请, meaning 12 owners have applied; a
	 * reply without count shows 0 because getIntValue falls back to 0.
	 */
	@SuppressLint("ShowToast")
	private void getCount() {
		RequestParams params = new RequestParams();
		params.put("type", 1);
		ManGoHttpClient.post(Constants.ServerURL.getServiceOrderCounts, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
								.parseObject(response.toString());
						if (!result.getBoolean("success")) {
							Toast.makeText(SoftDecorateActivity.this,
									result.getString("info"), Toast.LENGTH_SHORT)
									.show();
						} else {
							int count = result.getIntValue("count");
							applyNum.setText("已有" + count + "位业主申请");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(SoftDecorateActivity.this, "获取申请数量失败",
								Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Toast.makeText(SoftDecorateActivity.this,
								"获取申请数量失败，请检查网络", Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

				});

	}

	/**
	 * The trimmed name and phone are sent only when isValidInput accepts them; otherwise nothing
	 * is posted and no dialog appears. On success the server's info text is shown and getCount
	 * reruns so the label includes this booking; on failure the dialog is dismissed and the fields
	 * keep what the user typed.
	 */
	@SuppressLint("ShowToast")
	private void doSendSoft() {
		String contact = name.getText().toString().trim();
		String contactPhone = phone.getText().toString().trim();
		if (isValidInput(contact, contactPhone)) {
			RequestParams params = new RequestParams();
			params.put("contact", contact);
			params.put("contactPhone", contactPhone);
			dialog = ProgressDialog.show(this, null, "正在预约...");
			ManGoHttpClient.post(Constants.ServerURL.newSoft, params,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							dialog.dismiss();
							com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
									.parseObject(response.toString());
							if (!result.getBoolean("success")) {
								Toast.makeText(SoftDecorateActivity.this,
										result.getString("info"),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(SoftDecorateActivity.this,
										result.getString("info"),
										Toast.LENGTH_SHORT).show();
								getCount();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							dialog.dismiss();
							Toast.makeText(SoftDecorateActivity.this, "预约失败",
									Toast.LENGTH_SHORT).show();
							super.onFailure(statusCode, headers,
									responseString, throwable);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							dialog.dismiss();
							Toast.makeText(SoftDecorateActivity.this,
									"预约失败，请检查网络", Toast.LENGTH_SHORT).show();
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
						}

					});
		}
	}

}
