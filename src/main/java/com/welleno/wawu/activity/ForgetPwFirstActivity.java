/*
 * Collects a phone number and a verification code as the first step of password recovery. It asks
 * the server to send the code, then forwards the phone and code to ForgetPwSecondActivity. A Timer
 * started in onCreate ticks each second on the UI thread, but it only counts down while
 * isCanGetCode is false. onClick clears that flag when a code request goes out, and the tick sets
 * it back after the countdown, so further requests are blocked for about a minute. The code itself
 * is not checked here; it travels as the "Code" extra for the next screen to submit, and onDestroy
 * cancels the timer.
 */
package com.welleno.wawu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.network.ManGoHttpClient;
import com.welleno.util.CheckStr;
import com.welleno.util.StringUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.Constants;

import java.util.Timer;
import java.util.TimerTask;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * 找回密码1
 *
 */
public class ForgetPwFirstActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText mPhoneEt;
	private EditText mCodeEt;
	private RelativeLayout mBackRe;
	private TextView mNextTv;
	private TextView mGetCodeTv;
	/**
	 * Seconds left in the resend countdown; it goes back to 60 once it runs below zero.
	 */
	private int count = 60;
	/**
	 * Gate shared by onClick and the timer task: false means a code was requested and the
	 * countdown is running.
	 */
	private boolean isCanGetCode = true;// 是否可以获取验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pw_first);
		// The first tick comes after one second and then one follows each second for the life of
		// the screen; the task does nothing until isCanGetCode goes false.
		timer.schedule(task, 1000, 1000);
		initView();
		bindEvent();
	}

	private void initView() {
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		mNextTv = (TextView) findViewById(R.id.NextTv);
		mPhoneEt = (EditText) findViewById(R.id.PhoneEt);
		mCodeEt = (EditText) findViewById(R.id.CodeEt);
		mGetCodeTv = (TextView) findViewById(R.id.GetCodeTv);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread so the task no longer posts work to a destroyed activity.
		timer.cancel();
	}

	private Timer timer = new Timer();

	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() { // UI thread
				@Override
				public void run() {
					// Ticks are idle until a request clears the flag. Starting from 60, the first
					// tick shows 59. The tick that drops count to -1 replaces the text with the
					// resend label and opens the gate again, so the wait lasts about 61 seconds.
					if (!isCanGetCode) {
						isCanGetCode = false;
						count--;
						mGetCodeTv.setText(count + "秒 后重新获取");
						if (count < 0) {
							mGetCodeTv.setText("重新获取");
							isCanGetCode = true;
							count = 60;
						}
					}
				}
			});
		}
	};
	
	private void bindEvent() {
		mBackRe.setOnClickListener(this);
		mNextTv.setOnClickListener(this);
		mGetCodeTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BackRe:
			finish();
			break;
		case R.id.NextTv:
			// Phone and code are checked in this order; the first failure shows a toast and stops.
			// The code is only checked for being non-blank.
			if (!StringUtils.isNotBlank(mPhoneEt.getText().toString())) {
				Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
				break;
			}

			if (!CheckStr.isMobileNO(mPhoneEt.getText().toString())) {
				Toast.makeText(this, "请确保手机号格式不正确", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!StringUtils.isNotBlank(mCodeEt.getText().toString())) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				break;
			}
			
			Intent intent = new Intent();
			// Both values go forward under these keys, and ForgetPwSecondActivity reads "Code" and
			// "Phone" by the same names.
			intent.putExtra("Code", mCodeEt.getText().toString());
			intent.putExtra("Phone", mPhoneEt.getText().toString());
			intent.setClass(ForgetPwFirstActivity.this, ForgetPwSecondActivity.class);
			startActivity(intent);
			break;
		case R.id.GetCodeTv:
			if (!StringUtils.isNotBlank(mPhoneEt.getText().toString())) {
				Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
				break;
			}

			if (!CheckStr.isMobileNO(mPhoneEt.getText().toString())) {
				Toast.makeText(this, "请确保手机号格式不正确", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// The flag is cleared before the request is sent, so the countdown starts even if the
			// request later fails; taps during the countdown are ignored.
			if (isCanGetCode) {
				isCanGetCode = false;
				getCode();
			}
			
			break;
		default:
			break;
		}
	}

	private void getCode() {
		RequestParams params = new RequestParams();
		params.put("phone", mPhoneEt.getText().toString());
		ManGoHttpClient.post(Constants.ServerURL.sendtestcode, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// Reparses the org.json response with fastjson to read its success flag; when it
				// is false, the server's info text is shown.
				com.alibaba.fastjson.JSONObject jsonobj = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				if (!jsonobj.getBoolean("success")) {
					Toast.makeText(ForgetPwFirstActivity.this, jsonobj.getString("info"), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(ForgetPwFirstActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Both failure overloads show the same toast, and neither opens the resend gate,
				// so the user waits out the countdown.
				Toast.makeText(ForgetPwFirstActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(ForgetPwFirstActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
}
