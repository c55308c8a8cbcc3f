/*
 * Lists the login user's system messages in a pull-to-refresh list, fetched from the server in
 * pages. onResume calls getData, whose fillData schedules a first load only while the list is
 * empty; a pull down resets the offset and reloads, and a pull up advances the offset and fetches
 * more. getServerData posts the offset, page size and login credentials, then merges the returned
 * notices into mMessages, the list the adapter shows, and sets isRequestData to record whether
 * another page may exist. Tapping a row opens the detail screen with that Notice.
 */
package com.welleno.wawu.mymessagefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.network.ManGoHttpClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.MessageDetailActivity;
import com.welleno.wawu.adapter.NoticeAdapter;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Notice;
import com.welleno.wawu.pojo.User;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * 我的消息
 */
public class MyMessageFragment extends Fragment implements
		AbsListView.OnScrollListener{

	/**
	 * 下拉刷新控件
	 */
	PullToRefreshListView mPTL;

	/**
	 * 消息详情--适配器
	 */
	NoticeAdapter mMessgeAdapter;

	/**
	 * 消息详情列表
	 */
	List<Notice> mMessages = new ArrayList<Notice>();

	/**
	 * 登录用户信息
	 */
	User mUser;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With a null root the inflated layout's own root layout parameters are not applied.
		View rootView = inflater.inflate(R.layout.fragment_notice, null);
		initView(rootView);
		bindEvent();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, but fillData only fetches while the list is empty.
		getData();
	}

	
	/**
	 * startIndex is the offset sent to the server; pageIndex stays 0 and marks the first page;
	 * pageSize is the number of items asked for per request.
	 */
	private int startIndex = 0;
	private int pageIndex = 0;
	private int pageSize = 10;
	
	/**
	 * Decides whether a pull up fetches again; cleared once a response has too few items to be a
	 * full page, or none.
	 */
	private boolean isRequestData = true; 


	private void initView(View rootView) {
		mPTL = (PullToRefreshListView) rootView.findViewById(R.id.PRL);
		// BOTH enables pull down (reload) and pull up (next page).
		mPTL.setMode(PullToRefreshBase.Mode.BOTH);
		mMessgeAdapter = new NoticeAdapter(getActivity(), mMessages);
		mPTL.setAdapter(mMessgeAdapter);
	}

	private void bindEvent() {
		mPTL.setOnScrollListener(this);
		mPTL.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MessageDetailActivity.class);
				Bundle bundle = new Bundle();
				// position 0 is the pull-to-refresh header
				bundle.putSerializable("Notice", mMessages.get(position-1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		mPTL.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resets to the first page and empties the list at once, before the response
				// arrives.
				startIndex = pageIndex;
				mMessages.clear();
				mMessgeAdapter.notifyDataSetChanged();
				mPTL.setRefreshing(true);
				getServerData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(isRequestData) {
					// Advances by pageSize-1, because a full response's last item is dropped and
					// fetched again as the first item of the next page. Example: offset 0 returns
					// 10 items and 9 are shown, so the next offset is 9.
					startIndex = startIndex + (pageSize-1);
					mPTL.setRefreshing(true);
					getServerData();
				} else {
					// Even when no fetch is made the refresh indicator still has to be closed; it
					// is closed after 2000 ms.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mPTL.onRefreshComplete();
						}
					}, 2000);
				}
			}
		});
	}

	public void getData() {
		mUser = MyApp.getInstance_2().readLoginUser();
		fillData();
	}

	private void fillData() {
		// After a 1000 ms delay the list shows the refreshing state and loads the first page.
		if (mMessages.size() == 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mPTL.setRefreshing(true);
					getServerData();
				}
			}, 1000);
		}
	}
	
	public void getServerData() {
		// This local shadows the field and reads the login user fresh for each request; with no
		// user, the host activity is closed instead.
		User mUser = MyApp.getInstance_2().readLoginUser();
		if(mUser == null) {
			Toast.makeText(getActivity(), "您未登录，请登录后继续...", Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}else {
			// Captured so the callbacks see this request's offset even if startIndex changes
			// before the response arrives.
			final int requestIndex = startIndex;
			RequestParams params = new RequestParams();
			params.put("startIndex", requestIndex);
			params.put("pageSize", pageSize);
			params.put("tokenId", mUser.getTokenId());
			params.put("id", mUser.getId());
			params.put("token", mUser.getToken());
			String url = Constants.ServerURL.listsysmsg;
			ManGoHttpClient.post(url, params,new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					// Once the fragment is detached there is no activity for toasts or views, so
					// the response is dropped.
					if (getActivity() == null) {
						return;
					}
					com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
					if (result.getBoolean("success")) {
						List<Notice> oLists = com.alibaba.fastjson.JSONObject.parseArray(result.getString("list"), Notice.class);
						// A first-page response replaces the list rather than appending to it.
						if(requestIndex == 0) {
							mMessages.removeAll(mMessages);
						}
						// An empty first page adds a "no records" text view to the list's parent
						// and registers it as the list's empty view.
						if(requestIndex == pageIndex && (oLists == null || oLists.size() == 0)) {
							 final TextView emptyView = new TextView(getActivity());
							 emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							 emptyView.setGravity(Gravity.CENTER);
							 emptyView.setText("暂无记录");
							 emptyView.setVisibility(View.GONE); 
							 ((ViewGroup) mPTL.getParent()).addView(emptyView);
							 mPTL.setEmptyView(emptyView);
						}
						if(oLists != null && oLists.size() != 0) {
							// a full page carries one extra item that belongs to the next page
							if(oLists.size() > pageSize-1) {
								// Example with pageSize 10: 10 items arrive, all are added, the
								// last is removed, 9 remain and more pages are assumed.
								mMessages.addAll(oLists);
								mMessages.remove(mMessages.size()-1);
								isRequestData = true;
								changeData();
							} else{
								// Fewer than pageSize items means this was the last page.
								mMessages.addAll(oLists);
								changeData();
								isRequestData =false;
							}
						} else{
							// No items: show "no more data" and stop further pull-up fetches.
							Toast.makeText(getActivity(), "没有数据了~", Toast.LENGTH_SHORT).show();
							isRequestData = false;
							changeData();
						}

					}else{
						Toast.makeText(getActivity(), "获取列表失败", Toast.LENGTH_SHORT).show();
						mPTL.onRefreshComplete();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					mPTL.onRefreshComplete();
					// Rolls back a failed pull up (offset above the first page) unless a later
					// request has already moved startIndex. Example: offset 9 fails and startIndex
					// returns to 0.
					if (requestIndex > pageIndex && startIndex == requestIndex) {
						startIndex = requestIndex - (pageSize-1);
					}
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "获取订单列表失败", Toast.LENGTH_SHORT).show();
					}
					super.onFailure(statusCode, headers, responseString, throwable);
				}

				// Same handling for failures that come with a JSON error body.
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					mPTL.onRefreshComplete();
					if (requestIndex > pageIndex && startIndex == requestIndex) {
						startIndex = requestIndex - (pageSize-1);
					}
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "获取订单列表失败", Toast.LENGTH_SHORT).show();
					}
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}
			});
		}
	}

	/**
	 * Required by OnScrollListener; both scroll callbacks do nothing.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {}
	
	/**
	 * Hands the shared list to the adapter, redraws it and closes the refresh indicator.
	 */
	private void changeData() {
		mMessgeAdapter.setData(mMessages);
		mMessgeAdapter.notifyDataSetChanged();
		mPTL.onRefreshComplete();
	}
}
