/*
 * Shows the receipt items of one order item and lets the user confirm acceptance or go on to rate
 * it. onCreate reads the order item id, the title and the logged-in user, builds the views and an
 * adapter over an empty list, and registers a receiver that rewrites the counter. onResume then
 * posts to the receipt-list endpoint, and the order state in the reply sets the counter text, the
 * button label and colour, and whether the button and the adapter rows respond. The button submits
 * acceptance in state 2 and opens CheckCommentActivity in state 3. A successful submit switches
 * the screen to state 3 locally.
 */
package com.welleno.wawu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.network.ManGoHttpClient;
import com.welleno.wawu.R;
import com.welleno.wawu.adapter.CheckAndAcceptAdapter;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.OrderItem;
import com.welleno.wawu.pojo.OrderReceipt;
import com.welleno.wawu.pojo.User;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class CheckAndAcceptActivity extends BaseActivity {

	private RelativeLayout mBackRe;
	private TextView mTitleTv, mItemTv, mSureTv;
	private ListView mPRL;
	/**
	 * Each successful fetch replaces this list, and setData hands the new list to the adapter; the
	 * initial empty list only backs the adapter until the first response.
	 */
	public List<OrderReceipt> mOrderReceipts;
	private CheckAndAcceptAdapter mAdapter;
	/**
	 * Taken from the "OrderItemId" extra, defaulting to 0 when absent, and sent as orderItemId in
	 * both requests.
	 */
	private int mOrderItemId;
	private String mTitle;
	/**
	 * Null until the first successful fetch; the button handler relies on this to ignore taps
	 * before the state is known.
	 */
	private OrderItem mOrderItem;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_accept);
		mOrderReceipts = new ArrayList<>();
		mOrderReceipts.removeAll(mOrderReceipts);
		mOrderItemId = getIntent().getIntExtra("OrderItemId", 0);
		mTitle = getIntent().getStringExtra("Titile");
		// The user's id, tokenId and token are attached to every request, so readLoginUser must
		// return a user at this point.
		mUser = MyApp.getInstance_2().readLoginUser();
		initView();
		bindEvent();
		// The adapter must exist before onResume triggers the fetch, because the success handler
		// calls setIsClickable and setData on it.
		filldata();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("验收计数");
		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// the activity.
		this.registerReceiver(mReceiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This refetch also runs right after onCreate, and returning from another screen refreshes
		// the state and the counter.
		getServerData();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(mReceiver);
	}

	private void initView() {
		mPRL = (ListView) findViewById(R.id.PRL);
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		mTitleTv = (TextView) findViewById(R.id.TitleTv);
		mTitleTv.setText(mTitle);
		mItemTv = (TextView) findViewById(R.id.ItemTv);
		mSureTv = (TextView) findViewById(R.id.SureTv);

	}

	private void bindEvent() {
		mBackRe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mSureTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// order details not loaded yet
				if (mOrderItem == null)
					return;
				// State 2 submits acceptance; state 3, set either by a fetch or by a successful
				// submit, opens the rating screen; any other state does nothing.
				if (mOrderItem.getState() == 2)
					submit();
				if (mOrderItem.getState() == 3) {
					Intent intent = new Intent();
					intent.setClass(CheckAndAcceptActivity.this,CheckCommentActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void filldata() {
		mAdapter = new CheckAndAcceptAdapter(this, mOrderReceipts);
		mPRL.setAdapter(mAdapter);
	}

	/**
	 * Posts the user credentials with the order item id and parses the reply with fastjson; a
	 * reply whose success is false only shows its info text.
	 */
	private void getServerData() {
		RequestParams rp = new RequestParams();
		rp.put("id", mUser.getId());
		rp.put("tokenId", mUser.getTokenId());
		rp.put("token", mUser.getToken());
		rp.put("orderItemId", mOrderItemId);
		ManGoHttpClient.post(Constants.ServerURL.orderReceiptlist, rp,
				new JsonHttpResponseHandler() {

					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject
								.parseObject(response.toString());
						Log.i("json", response.toString());
						if (!json.getBoolean("success")) {
							Toast.makeText(CheckAndAcceptActivity.this,	json.getString("info"), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(CheckAndAcceptActivity.this,	"获取验收详情成功", Toast.LENGTH_SHORT);
							mOrderItem = com.alibaba.fastjson.JSONObject.parseObject(json.getString("orderItem"),OrderItem.class);
							// Either value is null when its key is missing, which is why every
							// counter update below checks the list first.
							mOrderReceipts = com.alibaba.fastjson.JSONObject.parseArray(json.getString("orderReceipts"),OrderReceipt.class);
							
							// In state 2 the counter reads, for example, 3/3 for three receipts,
							// and the button and rows are enabled; other states start at 0/3 with
							// both disabled.
							if (mOrderItem.getState() == 2) {
								if (mOrderReceipts != null) {
									mItemTv.setText(mOrderReceipts.size()+ "/"+ mOrderReceipts.size());
								}
								mSureTv.setClickable(true);
								mAdapter.setIsClickable(true);
								mSureTv.setBackgroundColor(getResources().getColor(R.color.red_bg));
							} else {
								if (mOrderReceipts != null) {
									mItemTv.setText(0 + "/"	+ mOrderReceipts.size());
								}
								mSureTv.setClickable(false);
								mAdapter.setIsClickable(false);
								mSureTv.setBackgroundColor(getResources().getColor(R.color.gray_fe));
							}
							// These checks run after the if/else above and overwrite its settings,
							// so states 3 and 4 also show n/n. State 3 re-enables only the button
							// as "去评价", and state 4 disables it as "已评价".
							if(mOrderItem.getState() == 3){  //已确认
								if (mOrderReceipts != null) {
									mItemTv.setText(mOrderReceipts.size()+ "/"+ mOrderReceipts.size());
								}
								mSureTv.setClickable(true);
								mAdapter.setIsClickable(false);
								mSureTv.setText("去评价");
								mSureTv.setBackgroundColor(getResources().getColor(R.color.red_bg));
							}
							if(mOrderItem.getState() == 4){  //已评价
								if (mOrderReceipts != null) {
									mItemTv.setText(mOrderReceipts.size()+ "/"+ mOrderReceipts.size());
								}
								mSureTv.setText("已评价");
								mSureTv.setClickable(false);
								mAdapter.setIsClickable(false);
								mSureTv.setBackgroundColor(getResources().getColor(R.color.gray_fe));
							}
							// The adapter gets the new list in every success case, whatever the
							// state.
							mAdapter.setData(mOrderReceipts);
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(CheckAndAcceptActivity.this, "获取验收详情失败",Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Toast.makeText(CheckAndAcceptActivity.this,	"获取验收详情失败，请检查网络", Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

				});
	}

	/**
	 * Acceptance is sent only when the adapter reports that it can be confirmed; otherwise a toast
	 * explains why nothing was sent.
	 */
	private void submit() {
		if (!mAdapter.getIsCanSure()) { //不可验收
			Toast.makeText(this, "只有全部确认合格才可以完成验收！！！", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams rp = new RequestParams();
			rp.put("id", mUser.getId());
			rp.put("tokenId", mUser.getTokenId());
			rp.put("token", mUser.getToken());
			rp.put("orderItemId", mOrderItemId);
			ManGoHttpClient.post(Constants.ServerURL.orderReceiptsubmit, rp,new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode,Header[] headers, JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
							Log.i("json", response.toString());
							if (!json.getBoolean("success")) { //验收失败
								Toast.makeText(CheckAndAcceptActivity.this,	json.getString("info"), Toast.LENGTH_SHORT).show();
							} else {  //验收成功
								Toast.makeText(CheckAndAcceptActivity.this,	"确认验收成功", Toast.LENGTH_SHORT).show();
								// Only a returned state of 3 changes the screen. Setting
								// mOrderItem's state keeps the button handler in step without a
								// refetch, so the next tap opens the rating screen.
								if(json.getInteger("state") == 3){
									mAdapter.setIsClickable(false);
									mSureTv.setClickable(true);
									mSureTv.setText("去评价");
									mSureTv.setBackgroundColor(getResources().getColor(R.color.red_bg));
									mOrderItem.setState(3);
								}
							}
						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers, String responseString,
								Throwable throwable) {
							Toast.makeText(CheckAndAcceptActivity.this,
									"确认验收失败", Toast.LENGTH_SHORT).show();
							super.onFailure(statusCode, headers, responseString,
									throwable);
						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers, Throwable throwable,
								JSONObject errorResponse) {
							Toast.makeText(CheckAndAcceptActivity.this,"确认验收失败，请检查网络", Toast.LENGTH_SHORT).show();
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
						}
					});
		}
	}

	/**
	 * 广播接收
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with this action replaces the counter with its "count" extra as given,
			// without checking it against the list size.
			if ("验收计数".equals(intent.getAction())) {
					mItemTv.setText(intent.getStringExtra("count"));

			}
		}

	};
}
