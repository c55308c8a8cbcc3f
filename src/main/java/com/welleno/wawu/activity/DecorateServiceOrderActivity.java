/*
 * Shows a free decoration booking screen: it prefills the contact name and phone from a
 * ServiceOrder passed in the intent, shows how many homeowners have applied, and posts the contact
 * data when the save button is tapped. onCreate must run init first, because bindEvent and
 * fillData both use the views and the order that init looks up. After a booking succeeds, getCount
 * runs again so the number shown includes the new application.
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

public class DecorateServiceOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Found in init; a tap on SaveTv starts a booking, and applyNum shows the application count
	 * returned by getCount.
	 */
	private TextView SaveTv, name, phone, applyNum;
	/**
	 * Read from the "serviceOrder" intent extra; it may be null, and then the name and phone
	 * fields start empty.
	 */
	private ServiceOrder serviceOrder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_decoration_order);
		init();
		bindEvent();
		fillData();
	}

	private void fillData() {
		if(serviceOrder != null){
			name.setText(serviceOrder.getContact());
			phone.setText(serviceOrder.getContactPhone());
		}
		// The count is requested whether or not the fields were prefilled.
		getCount();
	}

	private void init() {
		this.name = (TextView) findViewById(R.id.name);
		this.phone = (TextView) findViewById(R.id.phone);
		this.applyNum = (TextView) findViewById(R.id.applyNum);
		this.SaveTv = (TextView) findViewById(R.id.SaveTv);
		this.serviceOrder = (ServiceOrder) getIntent().getSerializableExtra("serviceOrder");
	}

	private void bindEvent() {
		this.SaveTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
			case R.id.SaveTv:
				doSendDecoration();
				break;
			default:
				break;
		}
	}
	@SuppressLint("ShowToast")
	private void getCount(){
		RequestParams params = new RequestParams();
		// The type sent is always 2, so this screen only asks for the count of that one kind of
		// order.
		params.put("type", 2);
		ManGoHttpClient.post(Constants.ServerURL.getServiceOrderCounts, params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					org.json.JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// The response is parsed again with fastjson so that getBoolean and getIntValue
				// can be used; getIntValue gives 0 when "count" is missing.
				com.alibaba.fastjson.JSONObject ret = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if (!ret.getBoolean("success")) {
					Toast.makeText(DecorateServiceOrderActivity.this, ret.getString("info"), Toast.LENGTH_SHORT).show();
				} else {
					int count = ret.getIntValue("count");
					// For example, a count of 12 displays "已有12位业主申请".
					applyNum.setText("已有"+count+"位业主申请");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// One onFailure overload handles a body that is not JSON and the other handles a
				// JSON error body; both only show a toast, and applyNum keeps its old text.
				Toast.makeText(DecorateServiceOrderActivity.this, "获取申请数量失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, org.json.JSONObject errorResponse) {
				Toast.makeText(DecorateServiceOrderActivity.this, "获取申请数量失败，请检查网络", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * 准备发送数据
	 */
	@SuppressLint("ShowToast")
	private void doSendDecoration() {
		// Both values are trimmed, and the trimmed text is what gets validated and sent.
		String contact = this.name.getText().toString().trim();
		String mPhone = this.phone.getText().toString().trim();
		if(isValidInput(contact, mPhone)){
			RequestParams params = new RequestParams();
			params.put("contact", contact);
			params.put("contactPhone", mPhone);
			// The progress dialog opens before the request, and every callback path below
			// dismisses it.
			dialog = ProgressDialog.show(this, null, "正在预约...");
			ManGoHttpClient.post(Constants.ServerURL.newDecoration, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						org.json.JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					dialog.dismiss();
					com.alibaba.fastjson.JSONObject ret = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
					// Both branches show the server's "info" text, but only a successful booking
					// refreshes the count.
					if (!ret.getBoolean("success")) {
						Toast.makeText(DecorateServiceOrderActivity.this, ret.getString("info"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(DecorateServiceOrderActivity.this, ret.getString("info"), Toast.LENGTH_SHORT).show();
						getCount();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					dialog.dismiss();
					Toast.makeText(DecorateServiceOrderActivity.this, "预约失败", Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, responseString, throwable);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, org.json.JSONObject errorResponse) {
					dialog.dismiss();
					Toast.makeText(DecorateServiceOrderActivity.this, "预约失败，请检查网络", Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}
			});
		}
	}
}
