/*
 * Logs in against the older API. The phone and password are checked locally, then posted to the
 * login URL. A successful answer stores the returned user through MyApp, the password through
 * SharedPreferUtil and the user in baseLoginUser, and then the screen closes. The login button
 * stays disabled while a request is in flight and is enabled again by each callback. The other
 * buttons close the screen or open registration or the first password-reset step.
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
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.pojo.User;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 登录: phone and password go to the older API's login; the user it returns is saved through
 * MyApp and the screen closes. Leads to registration and to the password reset.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mBackRe;
	private EditText mPhoneEt;
	private EditText mPassWordEt;
	private TextView mLoginTv;
	private TextView mRegisterTv;
	private TextView mForgetPwTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		mPhoneEt = (EditText) findViewById(R.id.PhoneEt);
		mPassWordEt = (EditText) findViewById(R.id.PassWordEt);
		mLoginTv = (TextView) findViewById(R.id.LoginTv);
		mRegisterTv = (TextView) findViewById(R.id.RegisterTv);
		mForgetPwTv = (TextView) findViewById(R.id.ForgetPwTv);
		mBackRe.setOnClickListener(this);
		mLoginTv.setOnClickListener(this);
		mRegisterTv.setOnClickListener(this);
		mForgetPwTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.BackRe:
			finish();
			break;
		case R.id.LoginTv:
			// The phone is trimmed, but the password is sent exactly as typed, spaces included.
			String phone = mPhoneEt.getText().toString().trim();
			String password = mPassWordEt.getText().toString();
			// login runs only when isVilidPhone accepts the phone and isNullInfo, given the prompt
			// 请输入密码, does not report the password as empty.
			if (isVilidPhone(phone) && !isNullInfo(password, "请输入密码")) {
				login(phone, password);
			}
			break;
		case R.id.RegisterTv:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.ForgetPwTv:
			startActivity(new Intent(this, ForgetPwFirstActivity.class));
			break;
		default:
			break;
		}
	}

	private void login(String phone, String password) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("password", password);
		// Keeps a second tap from sending a second request until one of the callbacks below
		// enables the button again.
		mLoginTv.setEnabled(false);
		ManGoHttpClient.post(Constants.ServerURL.login, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				mLoginTv.setEnabled(true);
				// The response is parsed again with fastjson so that success, info and a typed
				// User can be read from it.
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				// When success is false, the server's info text is shown and the screen stays
				// open.
				if (!result.getBooleanValue("success")) {
					Toast.makeText(LoginActivity.this, result.getString("info"), Toast.LENGTH_SHORT).show();
				} else {
					User user = result.getObject("user", User.class);
					// saveUserInfo also updates SharedPreferUtil and posts a login event on
					// EventBus when no user was stored before.
					MyApp.getInstance_2().saveUserInfo(user);
					// The house-id screen's smart login sends the account's password.
					SharedPreferUtil.getInstance().setPassword(password);
					baseLoginUser = user;
					Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			// The two onFailure overloads cover a body that is not JSON and a JSON error response;
			// both enable the button again, each with its own message.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				mLoginTv.setEnabled(true);
				Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				mLoginTv.setEnabled(true);
				Toast.makeText(LoginActivity.this, "登录失败，网络问题", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
