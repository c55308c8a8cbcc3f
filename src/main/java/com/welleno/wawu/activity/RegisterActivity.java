/*
 * Collects phone, password and verification code, checks them locally, and registers the account
 * with the server. The get-code button is gated by isCanGetCode: a tap clears the flag and
 * requests a code. A one-second Timer started in onCreate then counts down on the UI thread until
 * it sets the flag again, and onDestroy cancels that timer. A successful registration stores the
 * returned user through MyApp and moves on to editing personal info.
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
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.User;

import java.util.Timer;
import java.util.TimerTask;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout mBackRe;
	private TextView mToLoginTv;
	private EditText mPassWordEt;
	private TextView mNextTv;
	private EditText mPhoneEt;
	private EditText mCodeEt;
	private TextView mGetCodeTv;
	
	/**
	 * Seconds left in the countdown, set back to 60 when the wait ends.
	 */
	private int count = 60;
	/**
	 * False while a code request waits out its countdown; only the timer task sets it back to
	 * true.
	 */
	private boolean isCanGetCode = true;
	/**
	 * Runs task every second for the life of the activity, whether or not a countdown is active.
	 */
	private Timer timer = new Timer();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// The timer starts before the views are found. The task only touches mGetCodeTv once
		// isCanGetCode is false, which needs a click after initView, so it never reaches a null
		// view.
		timer.schedule(task, 1000, 1000);
		initView();
		bindEvent();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the task, so it no longer posts label updates after the activity is
		// gone.
		timer.cancel();
	}
	
	private void initView(){
		mToLoginTv = (TextView) findViewById(R.id.ToLoginTv);
		mPassWordEt = (EditText) findViewById(R.id.PassWordEt);
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		mNextTv = (TextView) findViewById(R.id.NextTv);
		mPhoneEt = (EditText) findViewById(R.id.PhoneEt);
		mCodeEt = (EditText) findViewById(R.id.CodeEt);
		mGetCodeTv = (TextView) findViewById(R.id.GetCodeTv);
	}
	
	private void bindEvent() {
		mToLoginTv.setOnClickListener(this);
		mBackRe.setOnClickListener(this);
		mNextTv.setOnClickListener(this);
		mGetCodeTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.BackRe:
			this.finish();
			break;
		case R.id.LoginTv:
			Intent intent = new Intent();
			intent.setClass(RegisterActivity.this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.NextTv:
			//判断注册信息是否完整
			if (!StringUtils.isNotBlank(mPhoneEt.getText().toString())) {
				// Validation stops at the first failure, in this order: phone blank, phone format,
				// password blank, code blank, Chinese characters in the password, password format.
				// register runs only when all of these pass.
				Toast.makeText(this, "手机号不能为空！！", Toast.LENGTH_SHORT).show();
			}else if (!CheckStr.isMobileNO(mPhoneEt.getText().toString())) {
				Toast.makeText(this, "请确保手机号格式不正确", Toast.LENGTH_SHORT).show();
			}else if(!StringUtils.isNotBlank(mPassWordEt.getText().toString())){
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			}else if(!StringUtils.isNotBlank(mCodeEt.getText().toString())){
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			}else if(StringUtils.isContainChinese(mPassWordEt.getText().toString())){
				Toast.makeText(this, "密码中请不要包括中文", Toast.LENGTH_SHORT).show();
			}else if (!CheckStr.isPassWord(mPassWordEt.getText().toString())) {
				Toast.makeText(this, "请确保密码长度请在6~15位，且由英文和数字组成", Toast.LENGTH_SHORT).show();
			}else {//进行注册
				register();
			}
			break;
		case R.id.GetCodeTv:
			//获取验证码
			if (!StringUtils.isNotBlank(mPhoneEt.getText().toString())) {
				Toast.makeText(this, "手机号不能为空！！", Toast.LENGTH_SHORT).show();
			} else if (!CheckStr.isMobileNO(mPhoneEt.getText().toString())) {
				Toast.makeText(this, "请确保手机号格式正确", Toast.LENGTH_SHORT)
				.show();
			} else {//如果能获取验证码，那么进行如下操作
				// Taps during the countdown are ignored. The flag is cleared before sending, so
				// the countdown begins on the next tick whatever the request's outcome.
				if (isCanGetCode) {
					isCanGetCode = false;
					getCode();
				}
			}
			break;
		case R.id.ToLoginTv:
			Intent loginintent = new Intent();
			loginintent.setClass(RegisterActivity.this, LoginActivity.class);
			startActivity(loginintent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each tick moves to the UI thread to read and change the flag, counter and label. Starting
	 * from 60, the label shows 59 down to 0 over 60 ticks. On the 61st tick count reaches -1, the
	 * label switches to the retry text, and the flag and counter reset.
	 */
	TimerTask task = new TimerTask(){
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!isCanGetCode) {
						isCanGetCode = false;
						count--;
						mGetCodeTv.setText(count+"秒 后重新获取");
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
	
	private void getCode(){
		RequestParams params = new RequestParams();
		// Only the phone is sent, and onClick has already checked that it is non-blank and
		// well-formed.
		params.put("phone", mPhoneEt.getText().toString());
		
		ManGoHttpClient.post(Constants.ServerURL.sendtestcode, params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// success picks the toast; on false the server's info text is shown.
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				
				if (!result.getBoolean("success")) {
					Toast.makeText(RegisterActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(RegisterActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(RegisterActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(RegisterActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			
		});
	}

	private void register(){
		RequestParams params = new RequestParams();
		
		params.put("phone", mPhoneEt.getText().toString());
		params.put("password", mPassWordEt.getText().toString());
		// All three fields are sent exactly as entered, after onClick's checks.
		params.put("authCode", mCodeEt.getText().toString());
		
		ManGoHttpClient.post(Constants.ServerURL.userregister, params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				
				if (!result.getBoolean("success")) {
					Toast.makeText(RegisterActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
					// The returned user is stored through MyApp. This screen then starts
					// EditPersonalInfoActivity and finishes, so it is not left in the back stack.
					User userInfo = result.getObject("user", User.class);
					
					MyApp.getInstance_2().saveUserInfo(userInfo);
					
					Intent intent = new Intent();
					intent.setClass(RegisterActivity.this, EditPersonalInfoActivity.class);
					startActivity(intent);
					RegisterActivity.this.finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Either failure overload shows the same toast and leaves the form as entered so
				// it can be resent.
				Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			
		});
	}
	
}
