/*
 * Collects a one-to-five star rating and a text of at most 100 characters, then posts them as a
 * review of the current order step. Tapping a star area calls start, which redraws the five icons
 * and records the choice in star, while a text watcher keeps the length counter current. The
 * confirm button checks the star, then blank text, then length, in that order, before calling
 * submit. submit takes the order id and step from MyApp's detail object and, on success,
 * broadcasts the review and closes the screen.
 */
package com.welleno.wawu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class CheckCommentActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mBackRe;
	private TextView mLengthTv,mSureTv;
	private RelativeLayout mStart1Re,mStart2Re,mStart3Re,mStart4Re,mStart5Re;
	private ImageView mStart1Iv,mStart2Iv,mStart3Iv,mStart4Iv,mStart5Iv;
	/**
	 * -1 means no star has been chosen yet; start sets it to 1–5, and the confirm button refuses
	 * to submit while it is -1.
	 */
	private int star = -1;
	private User mUser;
	private EditText mContentEt;
	/**
	 * Runs on every edit, so the counter always matches the current text, including pasted text.
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Text of up to 100 characters shows, for example, 42/100 in purple_fr. Longer text
			// shows the excess in red_bg: 105 characters gives "超过5字".
			if(s.toString().length()<101){
			mLengthTv.setText(s.toString().length() + "/"
					+ "100");
			mLengthTv.setTextColor(getResources().getColor(
					R.color.purple_fr));
			}else {
				mLengthTv.setText("超过"+(s.toString().length()-100)+"字");
				mLengthTv.setTextColor(getResources().getColor(
						R.color.red_bg));
			}
		}
	};

	/**
	 * Filled in initView in icon order, so index i is star i+1, which the loop in start relies on.
	 */
	private List<ImageView> mStarts = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_comment);
		mUser = MyApp.getInstance_2().readLoginUser();
		initView();
		bindEvent();
		
	}

	private void initView() {
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		mContentEt = (EditText) findViewById(R.id.ContentEt);
		mLengthTv = (TextView) findViewById(R.id.LengthTv);
		mSureTv = (TextView) findViewById(R.id.SureTv);
		mStart1Re = (RelativeLayout) findViewById(R.id.Start1Re);
		mStart2Re = (RelativeLayout) findViewById(R.id.Start2Re);
		mStart3Re = (RelativeLayout) findViewById(R.id.Start3Re);
		mStart4Re = (RelativeLayout) findViewById(R.id.Start4Re);
		mStart5Re = (RelativeLayout) findViewById(R.id.Start5Re);
		mStart1Iv = (ImageView) findViewById(R.id.Start1Iv);
		mStart2Iv = (ImageView) findViewById(R.id.Start2Iv);
		mStart3Iv = (ImageView) findViewById(R.id.Start3Iv);
		mStart4Iv = (ImageView) findViewById(R.id.Start4Iv);
		mStart5Iv = (ImageView) findViewById(R.id.Start5Iv);
		
		mStarts.add(mStart1Iv);
		mStarts.add(mStart2Iv);
		mStarts.add(mStart3Iv);
		mStarts.add(mStart4Iv);
		mStarts.add(mStart5Iv);
	}

	private void bindEvent() {
		mBackRe.setOnClickListener(this);
		mSureTv.setOnClickListener(this);
		mContentEt.addTextChangedListener(watcher);
		mStart1Re.setOnClickListener(this);
		mStart2Re.setOnClickListener(this);
		mStart3Re.setOnClickListener(this);
		mStart4Re.setOnClickListener(this);
		mStart5Re.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BackRe:
			finish();
			break;
		case R.id.MoreTv:	
			Intent intent = new Intent();
			intent.setClass(CheckCommentActivity.this,MoreConsultActivity.class);
			startActivity(intent);
			break;
		case R.id.SureTv:
			if(star==-1){
				Toast.makeText(this, "请选星级！！", Toast.LENGTH_SHORT).show();
			}else{
				// Blankness is tested on the trimmed text, but the length limit below counts the
				// untrimmed text, surrounding spaces included.
				if(!StringUtils.isNotBlank(mContentEt.getText().toString().trim())){
					Toast.makeText(this, "评价内容不能为空！！", Toast.LENGTH_SHORT).show();
				}else{
					if(mContentEt.getText().toString().length()>100){
						Toast.makeText(this, "评价内容字数不能超过100字！！", Toast.LENGTH_SHORT).show();
					}else{
						submit();
					}
				}
			}
			break;
		case R.id.Start1Re:
			start(1);
			break;
		case R.id.Start2Re:
			start(2);
			break;case R.id.Start3Re:
				start(3);
				break;case R.id.Start4Re:
					start(4);
					break;case R.id.Start5Re:
						start(5);
						break;
					
		default:
			break;
		}
	}

	/**
	 * All five icons are reset to star_icon_07 first, so choosing fewer stars than before clears
	 * the extra ones. For example, start(3) then sets indices 0 to 2 to star2_icon_07 and records
	 * 3.
	 */
	private void start(int positon) {
		mStart1Iv.setImageResource(R.drawable.star_icon_07);
		mStart2Iv.setImageResource(R.drawable.star_icon_07);
		mStart3Iv.setImageResource(R.drawable.star_icon_07);
		mStart4Iv.setImageResource(R.drawable.star_icon_07);
		mStart5Iv.setImageResource(R.drawable.star_icon_07);
		for(int i = 0;i<positon; i++){
			mStarts.get(i).setImageResource(R.drawable.star2_icon_07);
		}
		star = positon;
	}
	/**
	 * The order id and step come from MyApp's detail object, which must already hold the order
	 * when this runs; the content is sent untrimmed.
	 */
	private void submit() {
		RequestParams rp = new RequestParams();
		rp.put("userId", mUser.getId());
		rp.put("tokenId", mUser.getTokenId());
		rp.put("token", mUser.getToken());
		rp.put("orderId", MyApp.getInstance_2().getDetailVo().getId());
		rp.put("step", MyApp.getInstance_2().getDetailVo().getNowType());
		rp.put("content", mContentEt.getText().toString());
		rp.put("star", star);
		ManGoHttpClient.post(Constants.ServerURL.evanew, rp,
				new JsonHttpResponseHandler() {

			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject
						.parseObject(response.toString());
				// A false success shows the server's info text and leaves the screen open with the
				// input kept.
				if (!json.getBoolean("success")) {
					Toast.makeText(CheckCommentActivity.this,	json.getString("info"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CheckCommentActivity.this,	"评价成功", Toast.LENGTH_SHORT).show();
					// Receivers of this action get the same step, star and content that were
					// posted, and the activity closes only after this broadcast.
					Intent intent = new Intent();
					intent.setAction("装修订单评级评价");
					intent.putExtra("step", MyApp.getInstance_2().getDetailVo().getNowType());
					intent.putExtra("star", star);
					intent.putExtra("content", mContentEt.getText().toString());
					sendBroadcast(intent);
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(CheckCommentActivity.this,
						"评价失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, responseString,
						throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Toast.makeText(CheckCommentActivity.this,"评价失败", Toast.LENGTH_SHORT).show();
				super.onFailure(statusCode, headers, throwable,
						errorResponse);
			}

		});
	}
}
