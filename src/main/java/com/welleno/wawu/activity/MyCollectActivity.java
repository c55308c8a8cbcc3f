/*
 * Lists the items the logged-in user has collected in a pull-to-refresh scroll view, loaded page
 * by page from the server. onCreate reads the user, wires the views and listeners, then schedules
 * the first load. Pull-down resets the page offset and clears the list, while pull-up advances the
 * offset as long as more pages are expected. getInspiration asks for pageSize items but shows one
 * fewer, treating a full page as the sign that more exist. It keeps startIndex and isRequestData
 * as the paging state shared with the refresh listeners. When the first page comes back empty,
 * getCommentInspiration fills the same list with a recommended set instead.
 */
package com.welleno.wawu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.custom.ListView4ScrollView;
import com.welleno.network.ManGoHttpClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welleno.wawu.R;
import com.welleno.wawu.adapter.SeekInspirationAdapter;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Inspiration;
import com.welleno.wawu.pojo.User;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class MyCollectActivity extends BaseActivity{

	private PullToRefreshScrollView mPTS;
	private ListView4ScrollView mL4S;
	private SeekInspirationAdapter mAdapter;
	/**
	 * The same list instance is handed to the adapter, so items appended here are what the list
	 * view shows once changeData notifies it, and item clicks index into it by position.
	 */
	private List<Inspiration> mInspirations = new ArrayList<Inspiration>();	
	private RelativeLayout mBackRe;
	private TextView mTipGoTv;
	private TextView mTipRecommendTv;
	private TextView mTipNoTv;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		
		// Must run before the first request, since getInspiration sends this user's id.
		mUser = MyApp.getInstance_2().readLoginUser();
		initView();
		bindEvent();
		filldata();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/** 初始化布局 **/
	private void initView() {
		mPTS = (PullToRefreshScrollView) findViewById(R.id.PTS);
		
		mL4S = (ListView4ScrollView) findViewById(R.id.L4S);
		mAdapter = new SeekInspirationAdapter(MyCollectActivity.this, mInspirations);
		mL4S.setAdapter(mAdapter);

		// BOTH enables pull-down (reload from offset 0) and pull-up (next page), both handled in
		// bindEvent.
		mPTS.setMode(PullToRefreshBase.Mode.BOTH);
		
		mBackRe = (RelativeLayout)findViewById(R.id.BackRe);
		
		mL4S.setVisibility(View.VISIBLE);
		mTipGoTv = (TextView)findViewById(R.id.TipGoTv);
		mTipRecommendTv = (TextView)findViewById(R.id.TipRecommendTv);
		mTipNoTv = (TextView)findViewById(R.id.TipNoTv);
		// Rendered from HTML so the trailing words appear in the accent colour; the view is
		// clickable and opens SeekInspirationActivity.
		mTipGoTv.setText(Html.fromHtml("没有了，再去看看<font color='#FF6C13'>灵感图~~</font>"));
	}

	/** 绑定事件 **/
	private void bindEvent(){

		mTipGoTv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MyCollectActivity.this, SeekInspirationActivity.class);
				startActivity(intent);	
			}
			
		});
		
		mBackRe.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				MyCollectActivity.this.finish();
			}
			
		});
		
		mL4S.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				Intent intent = new Intent();
				// The adapter shares mInspirations, so position i is the item the user tapped,
				// including recommended items appended after an empty first page.
				intent.putExtra("id", mInspirations.get(i).getId());
				//代表详情；
				intent.setClass(MyCollectActivity.this, DesignerActivity.class);
				startActivity(intent);
				
			}
			
		});

		mPTS.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Restarts paging and empties the current items; the adapter is refreshed only
				// when changeData runs after the response arrives.
				startIndex = 0;
				mInspirations.removeAll(mInspirations);
				mPTS.setRefreshing(true);
				mTipGoTv.setVisibility(View.GONE);
				getInspiration();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// isRequestData is false once a page came back short or empty, so no request is
				// made; the tip is shown and the spinner stopped after one second instead.
				if (isRequestData) {
					// Advances by pageSize - 1 because each full page shows only 7 of the 8 items
					// fetched, so offsets go 0, 7, 14.
					startIndex = startIndex + (pageSize -1);
					mPTS.setRefreshing(true);
					getInspiration();
				} else {
					new Handler().postDelayed(new Runnable(){
						public void run() {
							mTipGoTv.setVisibility(View.VISIBLE);
							mPTS.onRefreshComplete();
						}
					} , 1000);
				}
			}

		});
	}

	private void filldata() {		
		// The first load runs 2 seconds after onCreate rather than immediately.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				getInspiration();
			}
		} , 2000);
	}
	
	/**
	 * Paging state: startIndex is the offset of the next request, pageSize is the count asked for,
	 * and isRequestData says whether a further page is expected.
	 */
	private int startIndex = 0;
	private int pageSize = 8;
	private boolean isRequestData = true;
	
	/** 获取灵感图列表 **/ 
	@SuppressLint("ShowToast")
	public void getInspiration(){
		// Captured so the callbacks know which offset this response belongs to, even if a
		// pull-down has reset startIndex in the meantime.
		final int requestIndex = startIndex;
		RequestParams params = new RequestParams();
		params.put("startIndex", requestIndex);
		params.put("pageSize", pageSize);
		params.put("userId", mUser.getId());

		ManGoHttpClient.post(Constants.ServerURL.mycollect,
				params, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);

						com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
								.parseObject(response.toString());
						Log.i("json", response.toString());

						// On a false success flag the server's info text is shown and the spinner
						// stopped, while the paging state is left as it was.
						if (!result.getBoolean("success")) {
							Toast.makeText(MyCollectActivity.this,
									result.getString("info"), Toast.LENGTH_SHORT).show();
							mPTS.onRefreshComplete();
						} else {
							List<Inspiration> olists = com.alibaba.fastjson.JSONObject.parseArray(
									result.getString("list"),
									Inspiration.class);
							// Only an empty first page counts as "nothing collected": the empty
							// tips are shown and the recommended list is loaded. Returning here
							// skips the lines that hide those tips.
							if (requestIndex == 0 && olists != null
									&& olists.size() == 0) {
								Toast.makeText(MyCollectActivity.this, "没有数据了 ~~",
										Toast.LENGTH_SHORT).show();
								mTipNoTv.setVisibility(View.VISIBLE);
								mTipRecommendTv.setVisibility(View.VISIBLE);
								getCommentInspiration();
								return;
							}
							mTipRecommendTv.setVisibility(View.GONE);
							mTipNoTv.setVisibility(View.GONE);
							// An empty later page stops further paging, and items already shown
							// stay in the list.
							if (olists == null || olists.size() == 0) {
								Toast.makeText(MyCollectActivity.this,
										"没有数据了~", Toast.LENGTH_SHORT).show();
								isRequestData = false;
								changeData();
							} else {
								// A response holding pageSize items (8 > 7) means more remain, so
								// the extra last item is dropped and isRequestData stays true.
								// With 8 items back, 7 are added; with 5, all 5 are added and
								// paging stops.
								if (olists.size() > pageSize - 1) {
									olists.remove(olists.size() - 1);
									mInspirations.addAll(olists);
									isRequestData = true;
									changeData();
								} else {
									mInspirations.addAll(olists);
									isRequestData = false;
									changeData();
								}
							}
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(MyCollectActivity.this, "获取设计作品列表失败",
								Toast.LENGTH_SHORT).show();
						mPTS.onRefreshComplete();
						// Undoes the pull-up's advance only for a later page and only if
						// startIndex has not moved since. For example, a failed request at 14 puts
						// startIndex back to 7, so the next pull-up retries 14.
						if (requestIndex > 0 && startIndex == requestIndex) {
							startIndex = requestIndex - (pageSize - 1);
						}
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Toast.makeText(MyCollectActivity.this, "获取设计作品列表失败，请检查网络", Toast.LENGTH_SHORT).show();
						mPTS.onRefreshComplete();
						if (requestIndex > 0 && startIndex == requestIndex) {
							startIndex = requestIndex - (pageSize - 1);
						}
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}
					
				});
	}
	
	/** 提交数据需要更新 **/
	private void changeData() {
		// Rebinds the shared list, refreshes the view and ends any running pull-to-refresh
		// spinner.
		mAdapter.setData(mInspirations);
		mAdapter.notifyDataSetChanged();
		mPTS.onRefreshComplete();
	}
	
	/** 获取灵感图列表 **/
	@SuppressLint("ShowToast")
	public void getCommentInspiration(){
		
		// Fetches the recommended list with no parameters and appends it to mInspirations without
		// touching startIndex or isRequestData.
		RequestParams params = new RequestParams();
		
		ManGoHttpClient.post(Constants.ServerURL.mostwelcome,
				params, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);

						com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
								.parseObject(response.toString());
						Log.i("json", response.toString());

						if (!result.getBoolean("success")) {
							Toast.makeText(MyCollectActivity.this,
									result.getString("info"), Toast.LENGTH_SHORT).show();
							mPTS.onRefreshComplete();
						} else {
							List<Inspiration> olists = com.alibaba.fastjson.JSONObject.parseArray(
									result.getString("list"),
									Inspiration.class);
							
							if (olists == null
									|| olists.size() == 0) {
								Toast.makeText(MyCollectActivity.this, "没有数据了 ~~",
										Toast.LENGTH_SHORT).show();
							} else {
								// Appended to the shared list, so recommended items become
								// clickable just like collected ones.
								mInspirations.addAll(olists);
								changeData();
							}
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(MyCollectActivity.this, "获取设计作品列表失败",
								Toast.LENGTH_SHORT).show();
						mPTS.onRefreshComplete();
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Toast.makeText(MyCollectActivity.this, "获取设计作品列表失败，请检查网络", Toast.LENGTH_SHORT).show();
						mPTS.onRefreshComplete();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}
					
				});
	}
	
}
