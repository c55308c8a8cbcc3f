/*
 * Shows one system notice received in the launching intent under "Notice" and lets the user step
 * to the notices around it. onCreate reads that notice and the stored login user, sets up the
 * views and clicks, then calls getPreNext, which posts the user's credentials and the current
 * notice id to the server. A successful reply stores both neighbouring notices and calls filldata
 * to redraw the time, the content and both link titles. Tapping a link makes that neighbour the
 * current notice and repeats the request, so the screen changes only after the server answers.
 */
package com.welleno.wawu.activity;

import android.os.Bundle;
import android.view.View;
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
import com.welleno.wawu.pojo.Notice;
import com.welleno.wawu.pojo.User;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * 系统消息详情
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mBackRe;
	private TextView mTimeTv, mNextTitleTv, mPreTitleTv, mContentTv;
	/**
	 * mCurrentNotice is what filldata shows; preNotice and nextNotice stay null until the first
	 * successful reply, and each reply overwrites them, null included.
	 */
	private Notice mCurrentNotice, preNotice, nextNotice;
	private User mUser;
	/**
	 * Sent as sysMsgId; it is reassigned every time mCurrentNotice changes so the two stay in
	 * step.
	 */
	private int mCurrentSySId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		// The intent must carry this extra: without it mCurrentNotice is null and the getId call
		// below throws.
		mCurrentNotice = (Notice) getIntent().getSerializableExtra("Notice");
		// getPreNext reads the token fields from mUser, so a stored login user is required here.
		mUser = MyApp.getInstance_2().readLoginUser();
		mCurrentSySId = mCurrentNotice.getId();
		initView();
		bindEvent();
		getPreNext();

	}

	private void initView() {

		mNextTitleTv = (TextView) findViewById(R.id.NextTitleTv);
		mPreTitleTv = (TextView) findViewById(R.id.PreTitleTv);
		mTimeTv = (TextView) findViewById(R.id.TimeTv);
		mContentTv = (TextView) findViewById(R.id.ContentTv);
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
	}
	
	private void bindEvent() {
		mNextTitleTv.setOnClickListener(this);
		mPreTitleTv.setOnClickListener(this);
		mBackRe.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BackRe:
			finish();
			break;
		case R.id.PreTitleTv:
			// Until the first reply arrives both neighbours are null, so a tap only shows the
			// toast.
			if (preNotice == null) {
				Toast.makeText(MessageDetailActivity.this, "没有上一条了~~", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the fields change here; the visible text stays on the old notice until
			// getPreNext succeeds and calls filldata.
			mCurrentNotice = preNotice;
			mCurrentSySId = mCurrentNotice.getId();
			getPreNext();
			break;
		case R.id.NextTitleTv:
			if (nextNotice == null) {
				Toast.makeText(MessageDetailActivity.this, "没有下一条了~~", Toast.LENGTH_SHORT).show();
				return;
			}
			mCurrentNotice = nextNotice;
			mCurrentSySId = mCurrentNotice.getId();
			getPreNext();
			break;
		}
	}

	private void filldata() {
		mTimeTv.setText(mCurrentNotice.getCreatetimeStr());
		mContentTv.setText(mCurrentNotice.getContent());

		// A missing neighbour is shown as "没有了" so a stale title from the previous notice is never
		// left on screen.
		if (nextNotice != null) {
			mNextTitleTv.setText("下一条:" + nextNotice.getTitle());
		}else {
			mNextTitleTv.setText("下一条:没有了");
		}

		if (preNotice != null) {
			mPreTitleTv.setText("上一条:" + preNotice.getTitle());
		}else {
			mPreTitleTv.setText("上一条:没有了");
		}
	}

	private void getPreNext() {

		RequestParams params = new RequestParams();

		params.put("token", mUser.getToken());
		params.put("tokenId", mUser.getTokenId());
		params.put("id", mUser.getId());
		params.put("sysMsgId", mCurrentSySId);

		ManGoHttpClient.post(Constants.ServerURL.prenextsysmsg, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);

						// The org.json reply is parsed again with fastjson so that its flag and
						// string getters and the typed parsing into Notice can be used.
						com.alibaba.fastjson.JSONObject kObject = com.alibaba.fastjson.JSONObject.parseObject(response
								.toString());
						if (kObject.getBoolean("success")) {

							preNotice = com.alibaba.fastjson.JSONObject.parseObject(
									kObject.getString("nextNotice"),
									Notice.class);
							nextNotice = com.alibaba.fastjson.JSONObject.parseObject(
									kObject.getString("preNotice"),
									Notice.class);

							filldata();

						} else {
							// When the flag is false, the server's "info" text is shown and the
							// neighbours and the display stay unchanged.
							Toast.makeText(MessageDetailActivity.this,
									kObject.getString("info"), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Both failure overloads show the same toast and leave the notice and its
						// neighbours as they were.
						Toast.makeText(MessageDetailActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, responseString, throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable,
							JSONObject errorResponse) {

						Toast.makeText(MessageDetailActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();

						super.onFailure(statusCode, headers, throwable, errorResponse);
					}

				});
	}

}
