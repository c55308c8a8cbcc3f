/*
 * Finishes password recovery using the phone number and verification code passed in by
 * ForgetPwFirstActivity. The user types a new password twice, and all four values are posted to
 * the server. On the save tap, both entries go through CheckContent, then CheckLength, then an
 * equality check; any failure shows a toast and stops before a request is sent. When the server
 * reports success, the login screen is started, but this activity is not finished.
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
import com.welleno.util.StringUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.Constants;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * 找回密码2
 * 
 */
public class ForgetPwSecondActivity extends BaseActivity implements View.OnClickListener{

	private EditText mNewPwEt;
	/**
	 * Second password entry; it must equal the new password and is sent as "oldPassword".
	 */
	private EditText mOlderPwEt;
	private RelativeLayout mBackRe;
	private TextView mSaveTv;
	/**
	 * Code and phone arrive as Intent extras from the previous step and are sent unchanged; either
	 * is null when its extra is missing.
	 */
	private String mCode;
	private String mPhone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pw_second);
		mPhone = getIntent().getStringExtra("Phone");
		mCode = getIntent().getStringExtra("Code");
		initView();
		bindEvent();
	}
	
	private void initView() {
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		mSaveTv = (TextView) findViewById(R.id.SaveTv);
		mNewPwEt = (EditText) findViewById(R.id.NewPwEt);
		mOlderPwEt = (EditText) findViewById(R.id.OlderPwEt);
	}
	
	private void bindEvent() {
		mBackRe.setOnClickListener(this);
		mSaveTv.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BackRe:
			finish();
			break;
		case R.id.SaveTv:
			// The order sets which message the user sees: blank or Chinese-containing text is
			// reported before a bad length, and a mismatch is reported only after both entries
			// pass both checks.
			if (!CheckContent(mNewPwEt.getText().toString())) {
				return;
			}
			
			if (!CheckContent(mOlderPwEt.getText().toString())) {
				return;
			}
			
			if (!CheckLength(mNewPwEt.getText().toString())) {
				return;
			}
			
			if (!CheckLength(mOlderPwEt.getText().toString())) {
				return;
			}
			
			// An exact string comparison, so a difference in case or a trailing space counts as a
			// mismatch.
			if (!mNewPwEt.getText().toString().equals(mOlderPwEt.getText().toString())) {
				Toast.makeText(ForgetPwSecondActivity.this, "请确保前后两次密码正确！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			ChangePw();
			break;
		default:
			break;
		}
	}

	private void ChangePw() {
		RequestParams params = new RequestParams();
		params.put("phone", mPhone);
		params.put("oldPassword", mOlderPwEt.getText().toString());
		params.put("newPassword", mNewPwEt.getText().toString());
		params.put("code", mCode);
		ManGoHttpClient.post(Constants.ServerURL.modifypw, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						com.alibaba.fastjson.JSONObject jsonobj = com.alibaba.fastjson.JSONObject.parseObject(response
								.toString());
						// A false success flag carries the server's reason in info, which is shown
						// as it is.
						if (!jsonobj.getBoolean("success")) {
							Toast.makeText(ForgetPwSecondActivity.this,
									jsonobj.getString("info"), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(ForgetPwSecondActivity.this,
									"修改密码成功", Toast.LENGTH_SHORT).show();
							// Opens the login screen on top; this screen stays on the back stack.
							Intent intent = new Intent();
							intent.setClass(ForgetPwSecondActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(ForgetPwSecondActivity.this, "修改密码失败", Toast.LENGTH_SHORT)
								.show();
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Toast.makeText(ForgetPwSecondActivity.this, "修改密码失败", Toast.LENGTH_SHORT)
								.show();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}
				});
	}
	
	/**
	 * Rejects lengths below 4 or above 19, so a 3-character password fails and a 19-character one
	 * passes.
	 */
	private boolean CheckLength(String content) {
		int intLen = content.length();
		if (intLen < 4 || intLen > 19) {
			Toast.makeText(ForgetPwSecondActivity.this, "请确保密码在6到18位以内",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Blankness is tested first, so an empty string gets the empty-password message, not the
	 * Chinese-character one.
	 */
	private boolean CheckContent(String content) {
		if (!StringUtils.isNotBlank(content)) {
			Toast.makeText(ForgetPwSecondActivity.this, "密码不能为空", Toast.LENGTH_SHORT)
					.show();
			return false;
		} else if (StringUtils.isContainChinese(content)) {
			Toast.makeText(ForgetPwSecondActivity.this, "密码不能含有中文",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
