/*
 * Shows one notice passed in the launching Intent and lets the user step to its neighbouring
 * notices. onCreate reads the notice and the logged-in user, looks up the views, attaches click
 * listeners, then calls getPreNext. getPreNext posts the current notice id with the user's
 * credentials; a successful reply stores both neighbours and redraws through filldata. Stepping
 * replaces mCurrentNotice and mCurrentSySId and requests again, so the screen only changes once
 * that reply arrives.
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
 * 通知详情
 * 
 */
public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {
	private Notice mCurrentNotice;
	private User mUser;
	/**
	 * Id sent as noticeId in every request; onClick updates it together with mCurrentNotice.
	 */
	private int mCurrentSySId;

	// 顶部
	private RelativeLayout mBackRe;

	// 详情
	private TextView mNextTitleTv;
	private TextView mPreTitleTv;
	private TextView mTimeTv;
	private TextView mContentTv;
	/**
	 * Neighbours from the latest reply; null means there is none, which both filldata and onClick
	 * treat as the end of the list.
	 */
	private Notice preNotice;
	private Notice nextNotice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		// The "Notice" extra is required, because its id is read two lines below.
		mCurrentNotice = (Notice) getIntent().getSerializableExtra("Notice");
		mUser = MyApp.getInstance_2().readLoginUser();
		mCurrentSySId = mCurrentNotice.getId();
		// initView must run before bindEvent and any reply, since both use the view fields it
		// sets.
		initView();
		bindEvent();
		getPreNext();
	}

	private void initView() {
		// 详情
		mNextTitleTv = (TextView) findViewById(R.id.NextTitleTv);
		mPreTitleTv = (TextView) findViewById(R.id.PreTitleTv);
		mTimeTv = (TextView) findViewById(R.id.TimeTv);
		mContentTv = (TextView) findViewById(R.id.ContentTv);

		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
	}

	private void bindEvent() {
		// 详情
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
			// 上一条
			if (preNotice == null) {
				Toast.makeText(this, "没有上一条了~~", Toast.LENGTH_SHORT).show();
				return;
			} else {
				// Only the fields change here; the old content stays on screen until the reply to
				// getPreNext calls filldata.
				mCurrentNotice = preNotice;
				mCurrentSySId = mCurrentNotice.getId();
				getPreNext();
			}

			break;
		case R.id.NextTitleTv:
			// 下一条
			if (nextNotice == null) {
				Toast.makeText(this, "没有下一条了~~", Toast.LENGTH_SHORT).show();
				return;
			} else {
				mCurrentNotice = nextNotice;
				mCurrentSySId = mCurrentNotice.getId();
				getPreNext();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A null neighbour shows the "没有了" label in place of a title.
	 */
	private void filldata() {
		mTimeTv.setText(mCurrentNotice.getCreatetimeStr());
		mContentTv.setText(mCurrentNotice.getContent());
		if (nextNotice != null)
			mNextTitleTv.setText("下一条:" + nextNotice.getTitle());
		else
			mNextTitleTv.setText("下一条:没有了");

		if (preNotice != null)
			mPreTitleTv.setText("上一条:" + preNotice.getTitle());
		else
			mPreTitleTv.setText("上一条:没有了");
	}

	private void getPreNext() {
		RequestParams param = new RequestParams();
		param.put("token", mUser.getToken());
		param.put("tokenId", mUser.getTokenId());
		param.put("id", mUser.getId());
		param.put("noticeId", mCurrentSySId);
		// The post is asynchronous, and its handlers later use the activity as the Toast context.
		ManGoHttpClient.post(Constants.ServerURL.prenextnotice, param, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
				boolean success = json.getBoolean("success");
				// A reply with success false shows the server's info text and leaves all fields
				// and the screen unchanged.
				if (!success) {
					Toast.makeText(NoticeDetailActivity.this, json.getString("info"), Toast.LENGTH_SHORT).show();
				} else {
					preNotice = com.alibaba.fastjson.JSONObject.parseObject(json.getString("nextNotice"), Notice.class);
					nextNotice = com.alibaba.fastjson.JSONObject.parseObject(json.getString("preNotice"), Notice.class);
					filldata();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(NoticeDetailActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(NoticeDetailActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}
}
