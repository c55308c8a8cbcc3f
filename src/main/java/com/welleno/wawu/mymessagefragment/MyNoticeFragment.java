/*
 * Shows the logged-in user's system notices in a pull-to-refresh list and loads them from the
 * server one page at a time. onResume starts a delayed first load, but only while the list is
 * empty. Pulling down resets to the first page, and pulling up requests the next page while
 * isRequestData allows it. getServerData posts the offset, the page size and the user's
 * credentials, then merges the parsed Notice list into mNotices, which the adapter shares. Pages
 * overlap by one item: the last entry of each full page is dropped, and the next request starts at
 * that entry. Tapping a row opens a detail screen for that Notice.
 */
package com.welleno.wawu.mymessagefragment;

import android.annotation.SuppressLint;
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
import com.welleno.wawu.activity.NoticeDetailActivity;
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
 * 系统消息
 */
public class MyNoticeFragment extends Fragment implements
		AbsListView.OnScrollListener {

	List<Notice> mNotices = new ArrayList<Notice>();
	PullToRefreshListView mPRL;
	NoticeAdapter mNoticeAdapter;
	User mUser;
	/**
	 * Offset sent with the next request. Pull-up advances it by pageSize - 1, and a failed pull-up
	 * rolls it back.
	 */
	private int startIndex = 0;// 起始位置
	/**
	 * Offset of the first page. A response for this offset counts as the first page when deciding
	 * whether to add the empty view.
	 */
	private int pageIndex = 0;// 首页起始位置
	private int pageSize = 10;// 页大小
	/**
	 * Set by each successful response: true after a full page, false once a short or empty page
	 * shows there is nothing more to fetch.
	 */
	private boolean isRequestData = true;// 是否加载数据

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notice, null);
		initView(view);
		bindEvent();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, but fillData only fetches while the list is empty, so returning
		// from the detail screen keeps the notices already loaded.
		getData();
	}

	private void initView(View view) {
		mPRL = (PullToRefreshListView) view.findViewById(R.id.PRL);
		// BOTH turns on pull-down refresh and pull-up paging.
		mPRL.setMode(PullToRefreshBase.Mode.BOTH);
		mNoticeAdapter = new NoticeAdapter(getActivity(), mNotices);
		mPRL.setAdapter(mNoticeAdapter);

	}

	private void bindEvent() {
		mPRL.setOnScrollListener(this);
		mPRL.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int i,
					long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), NoticeDetailActivity.class);
				Bundle bundle = new Bundle();
				// 列表头部占一个位置
				bundle.putSerializable("Notice", mNotices.get(i-1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mPRL.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Restarts from the first page and clears the rows at once, so stale notices are
				// not shown while the request runs.
				startIndex = pageIndex;
				mNotices.clear();
				mNoticeAdapter.notifyDataSetChanged();
				mPRL.setRefreshing(true);
				getServerData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (isRequestData) {
					// With pageSize 10 the offsets go 0, 9, 18, because the item at offset 9 was
					// fetched but hidden at the end of the previous page.
					startIndex = startIndex + (pageSize - 1);
					mPRL.setRefreshing(true);
					getServerData();
				} else {
					// There is nothing left to load, but the indicator is still closed after one
					// second so the pull-up gesture does not stay in its refreshing state.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							mPRL.onRefreshComplete();
						}
					}, 1000);
				}
			}
		});
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		mUser = MyApp.getInstance_2().readLoginUser();
		fillData();
	}

	private void fillData() {
		// Loads only when nothing is shown yet.
		if (mNotices.size() == 0) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mPRL.setRefreshing(true);
					getServerData();
				}
			}, 1000);
		}
	}

	public void getServerData() {
		User mUser = MyApp.getInstance_2().readLoginUser();
		if (mUser == null) {
			Toast.makeText(getActivity(), "您未登录，请登录后继续...", Toast.LENGTH_SHORT)
					.show();
			// Without a logged-in user, no request is made and the hosting activity closes.
			getActivity().finish();
		} else {
			// Captures the offset of this request, so the callbacks compare against it even if
			// startIndex changes before the response arrives.
			final int requestIndex = startIndex;
			RequestParams params = new RequestParams();
			params.put("startIndex", requestIndex);// 获取数据的起始位置
			params.put("pageSize", pageSize);
			params.put("tokenId", mUser.getTokenId());
			params.put("id", mUser.getId());
			params.put("token", mUser.getToken());
			String url = Constants.ServerURL.listnotice;
			ManGoHttpClient.post(url, params, new JsonHttpResponseHandler() {
				public void onSuccess(int statusCode,
						cz.msebera.android.httpclient.Header[] headers,
						org.json.JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					// The response may arrive after the fragment has left its activity, and the
					// code below needs a context for toasts and views.
					if (getActivity() == null) {
						return;
					}
					com.alibaba.fastjson.JSONObject result = JSON
							.parseObject(response.toString());
					boolean flag = result.getBoolean("success");
					if (flag) {
						List<Notice> oLists = com.alibaba.fastjson.JSONObject
								.parseArray(result.getString("list"),
										Notice.class);
						// A response for offset 0 replaces the list instead of appending to it.
						if (requestIndex == 0) {
							mNotices.removeAll(mNotices);
						}
						// When the first page comes back empty, a centered "暂无记录" text view is
						// added beside the list and set as its empty view.
						if (requestIndex == pageIndex) {
							if (null == oLists || oLists.size() == 0) {
								TextView emptyView = new TextView(getActivity());
								emptyView.setLayoutParams(new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.MATCH_PARENT));
								emptyView.setGravity(Gravity.CENTER);
								emptyView.setText("暂无记录");
								emptyView.setVisibility(View.GONE);
								((ViewGroup) mPRL.getParent()).addView(emptyView);
								mPRL.setEmptyView(emptyView);
							}
						}
						if (null == oLists || oLists.size() == 0) {
							Toast.makeText(getActivity(), "没有数据了~",
									Toast.LENGTH_SHORT).show();
							isRequestData = false;
							changeData();
						} else {
							// 满页时最后一条作为下一页的起始，不显示
							if (oLists.size() > pageSize - 1) {
								mNotices.addAll(oLists);
								mNotices.remove(mNotices.size() - 1);
								isRequestData = true;
								changeData();
							} else {
								mNotices.addAll(oLists);
								changeData();
								isRequestData = false;
							}
						}

					} else {
						mPRL.onRefreshComplete();
						Toast.makeText(getActivity(), "获取列表失败",
								Toast.LENGTH_SHORT).show();
					}
				};

				@SuppressLint("ShowToast")
				public void onFailure(int statusCode,
						cz.msebera.android.httpclient.Header[] headers,
						java.lang.String responseString,
						java.lang.Throwable throwable) {
					mPRL.onRefreshComplete();
					// Rolls back a failed pull-up so that retrying asks for the same page: a
					// failure at offset 9 returns startIndex to 0. The check on startIndex skips
					// the rollback if a newer request has already moved it.
					if (requestIndex > pageIndex && startIndex == requestIndex) {
						startIndex = requestIndex - (pageSize - 1);
					}
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "获取订单列表失败", Toast.LENGTH_SHORT).show();
					}
					super.onFailure(statusCode, headers, responseString,
							throwable);
				};

				public void onFailure(int statusCode,
						cz.msebera.android.httpclient.Header[] headers,
						java.lang.Throwable throwable,
						org.json.JSONObject errorResponse) {
					// Handles failures the same way as the string-body callback above, for error
					// responses whose body parses as JSON.
					mPRL.onRefreshComplete();
					if (requestIndex > pageIndex && startIndex == requestIndex) {
						startIndex = requestIndex - (pageSize - 1);
					}
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "获取订单列表失败",
								Toast.LENGTH_SHORT).show();
					}
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
				};
			});
		}
	}

	/**
	 * Registered as the scroll listener in bindEvent, but neither scroll callback takes any
	 * action.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * 列表数据更新了
	 */
	private void changeData() {
		// Called on every successful response. The failure paths end the refresh indicator
		// themselves.
		mNoticeAdapter.setData(mNotices);
		mNoticeAdapter.notifyDataSetChanged();
		mPRL.onRefreshComplete();
	}

}
