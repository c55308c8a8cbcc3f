/*
 * Lets the logged-in user write a consultation of up to 100 characters and post it. onCreate loads
 * the user and the views, then bindEvent attaches the click listener and a TextWatcher that keeps
 * a live character count. Clicking publish checks that the text is not blank and is at most 100
 * characters before publish sends it with the user's id and token. The reply only shows a toast;
 * the text stays in the field and the screen stays open. MoreTv opens MoreConsultActivity.
 */
package com.welleno.wawu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.User;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * 发布咨询
 * 
 */
public class PublishConsultActivity extends BaseActivity implements View.OnClickListener {

	private User mUser;

	private RelativeLayout mBackRe;
	// 更多咨询
	private TextView mMoreTv;

	// 内容
	private EditText mConsultEt;
	// 字数统计
	private TextView mLengthTv;

	// 发布按钮
	private Button mPublishBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_consult);
		mUser = MyApp.getInstance_2().readLoginUser();
		initView();
		bindEvent();
	}

	private void initView() {
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		mMoreTv = (TextView)findViewById(R.id.MoreTv);
		mConsultEt = (EditText) findViewById(R.id.ConsultEt);
		mLengthTv = (TextView) findViewById(R.id.LengthTv);
		mPublishBtn = (Button)findViewById(R.id.PublishBtn);

	}

	private void bindEvent() {
		mBackRe.setOnClickListener(this);
		 mMoreTv.setOnClickListener(this);
		mPublishBtn.setOnClickListener(this);
		// watcher is a field set up when the activity is constructed, so it already exists when
		// onCreate reaches this line.
		mConsultEt.addTextChangedListener(watcher);
	}

	// 监听输入内容改变
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// This limit matches the 100 checked in onClick, and the literal "100" in the counter
			// text below must change with it.
			int fontNum = 100;// 固定最多的字数

			// The count includes every character, spaces too. For example, 100 characters shows
			// "100/100" in purple_fr, while 103 shows "超过3字" in red_bg.
			if (s.toString().length() < fontNum + 1) {

				mLengthTv.setText(new StringBuilder(String.valueOf(s.toString().length())).append("/").append("100")
						.toString());
				mLengthTv.setTextColor(getResources().getColor(R.color.purple_fr));
			} else {
				mLengthTv.setText("超过"+(s.toString().length() - fontNum)+"字");
				mLengthTv.setTextColor(getResources().getColor(R.color.red_bg));
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BackRe:
			finish();
			break;
		case R.id.MoreTv:
			// 更多咨询
			Intent i = new Intent();
			i.setClass(this, MoreConsultActivity.class);
			startActivity(i);
			break;
		case R.id.PublishBtn:
			// The blank check uses trimmed text, so whitespace-only input is refused. The length
			// check below uses the untrimmed text, as the counter does: 95 letters plus 10
			// trailing spaces counts as 105 and is refused.
			if(!StringUtils.isNotBlank(mConsultEt.getText().toString().trim())){
				Toast.makeText(this, "咨询内容不能为空！！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(mConsultEt.getText().toString().length()>100){
				Toast.makeText(this, "咨询内容字数不能超过100字！！", Toast.LENGTH_SHORT).show();
				return;
			}
			// 发布咨询
			publish();
			break;
		default:
			break;
		}
	}
	/**
	 * 发布咨询
	 */
	private void publish(){
		RequestParams params = new RequestParams();
		// The content is sent as typed, untrimmed.
		params.put("content", mConsultEt.getText().toString());
		params.put("userId", mUser.getId());
		params.put("tokenId", mUser.getTokenId());
		params.put("token", mUser.getToken());
		ManGoHttpClient.post(Constants.ServerURL.publishconsult, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				boolean success = json.getBoolean("success");
				// A false result shows the server's info text, and a true one shows a
				// confirmation.
				if (!success) {
					Toast.makeText(PublishConsultActivity.this, json.getString("info"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PublishConsultActivity.this, "发布咨询成功", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(PublishConsultActivity.this, "发布咨询失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(PublishConsultActivity.this, "发布咨询失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
}
