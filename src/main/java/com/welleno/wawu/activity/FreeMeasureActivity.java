/*
 * Lets a user book a free measurement by sending a contact name, phone and area to the server, and
 * shows how many owners have already applied. onCreate binds the views and reads an optional
 * ServiceOrder extra to prefill the three fields. It then asks the server for the current
 * applicant count. A tap on the save view checks the trimmed inputs and shows a progress dialog
 * while the booking request runs. On success it fetches the count again, so the displayed number
 * includes the new booking.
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

/**
 * 免费测量页面
 * 填写相关信息，完成预约
 */
public class FreeMeasureActivity extends BaseActivity implements View.OnClickListener{

	private TextView name;
	private TextView phone;
	private TextView area;
	private TextView applyNum;
	/**
	 * Optional Intent extra under "serviceOrder"; when it is absent, the fields keep their layout
	 * defaults.
	 */
	private ServiceOrder serviceOrder;
	private TextView SaveTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_measure);
		init();
		bindEvent();
		// Must run after init, because init reads serviceOrder and binds the views this method
		// fills.
		fillData();
	}
	
	private void fillData(){
		// Without an order the fields are left for the user to fill, but the count is still
		// requested.
		if(serviceOrder!=null){
			name.setText(serviceOrder.getContact());
			phone.setText(serviceOrder.getContactPhone());
			area.setText(serviceOrder.getAreaName());
		}
		getCount();
	}
	
	private void init(){
		name = (TextView)findViewById(R.id.name);
		phone = (TextView)findViewById(R.id.phone);
		area = (TextView)findViewById(R.id.area);
		applyNum = (TextView) findViewById(R.id.applyNum);
		SaveTv = (TextView)findViewById(R.id.SaveTv);
		serviceOrder = (ServiceOrder) getIntent().getSerializableExtra("serviceOrder");
	}
	
	private void bindEvent() {
		SaveTv.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.SaveTv:
			doSendMeasure();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 查询预约用户数量
	 */
	@SuppressLint("ShowToast")
	private void getCount(){
		RequestParams params = new RequestParams();
		// Type 0 is the value sent for this count query. The response's count field fills the
		// applicant line; for example, 12 gives 已有12位业主申请.
		params.put("type", 0);
		ManGoHttpClient.post(Constants.ServerURL.getServiceOrderCounts, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject jsonobj = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if (!jsonobj.getBoolean("success")) {
					Toast.makeText(FreeMeasureActivity.this, jsonobj.getString("info"), Toast.LENGTH_SHORT).show();;
				} else {
					// fastjson's getIntValue yields 0 when count is absent, so the line then reads
					// zero applicants.
					int count = jsonobj.getIntValue("count");
					applyNum.setText("已有"+count+"位业主申请");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(FreeMeasureActivity.this, "获取申请数量失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(FreeMeasureActivity.this, "获取申请数量失败，请检查网络", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
	
	/**
	 * 发送预约测量请求
	 */
	@SuppressLint("ShowToast")
	private void doSendMeasure(){
		//校验
		String contactStr = name.getText().toString().trim();
		String phoneStr = phone.getText().toString().trim();
		String areaStr = area.getText().toString().trim();
		// When isValidInput rejects the three strings, no request is sent and no dialog is shown.
		if(isValidInput(contactStr, phoneStr, areaStr)){
			//请求
			RequestParams params = new RequestParams();
			params.put("contact", contactStr);
			params.put("contactPhone", phoneStr);
			params.put("areaName", areaStr);
			// The dialog is shown before posting, and every callback dismisses it first, so it
			// closes on success and on both failure paths.
			dialog = ProgressDialog.show(FreeMeasureActivity.this, null, "正在预约...");
			ManGoHttpClient.post(Constants.ServerURL.newMeasure, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					dialog.dismiss();
					com.alibaba.fastjson.JSONObject jsonobj = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
					if (!jsonobj.getBoolean("success")) {
						Toast.makeText(FreeMeasureActivity.this, jsonobj.getString("info"), Toast.LENGTH_SHORT).show();;
					} else {
						// Success and a false success flag both show the server's info text; only
						// success refreshes the count.
						Toast.makeText(FreeMeasureActivity.this, jsonobj.getString("info"), Toast.LENGTH_SHORT).show();
						getCount();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					dialog.dismiss();
					// The two failure overloads differ only in wording; the one with a JSON error
					// response asks the user to check the network.
					Toast.makeText(FreeMeasureActivity.this, "预约失败", Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, responseString, throwable);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					dialog.dismiss();
					Toast.makeText(FreeMeasureActivity.this, "预约失败，请检查网络", Toast.LENGTH_SHORT).show();
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}
			});
		}
	}
}
