/*
 * Lists the logged-in user's consultations in a pull-to-refresh list and loads them from the
 * server one page at a time. startIndex is the shared cursor: pull-down resets it to 0, pull-up
 * advances it, and getServerData takes a copy of it before posting the credentials, startIndex and
 * pageSize. A successful reply either replaces the list (a request from index 0) or adds to it,
 * and changeData then gives consultlist to the adapter and ends the refresh animation.
 * isRequestData records whether the last page came back full and decides whether pull-up sends
 * another request.
 */
package com.welleno.wawu.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.network.ManGoHttpClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welleno.wawu.R;
import com.welleno.wawu.adapter.MyConsultAdapter;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Consult;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * 更多咨询
 */
public class MoreConsultActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mBackRe;
	private PullToRefreshListView mConsultPTR;
	/**
	 * Each page moves it forward by COMMON_PAGESIZE - 1, because the last row of a full page is
	 * dropped and fetched again as the first row of the next page.
	 */
	private int startIndex = 0; // 请求服务器数据的起始位置
	private List<Consult> consultlist = new ArrayList<Consult>();
	private MyConsultAdapter consultAdapter;

	/**
	 * A reply with fewer than COMMON_PAGESIZE rows sets it false and a full reply sets it true;
	 * pull-down does not reset it, so it changes only when a reply arrives.
	 */
	private boolean isRequestData = true;// 是否可以再次请求数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decorate_consult);

		initView();
		bindEvent();
		filldata();
	}

	private void initView() {

		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		mConsultPTR = (PullToRefreshListView) findViewById(R.id.ConsultPTR);
		// The adapter gets the same consultlist, and changeData passes it again through setData
		// before notifying.
		consultAdapter = new MyConsultAdapter(this, consultlist, baseLoginUser);
		mConsultPTR.setAdapter(consultAdapter);
		// BOTH turns on pull-down, which reloads from the start, and pull-up, which loads the next
		// page.
		mConsultPTR.setMode(PullToRefreshBase.Mode.BOTH);

	}

	private void bindEvent() {
		mBackRe.setOnClickListener(this);

		mConsultPTR
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// With startIndex at 0, the reply clears consultlist before it adds the
						// first page.
						startIndex = 0;
						consultAdapter.notifyDataSetChanged();
						mConsultPTR.setRefreshing(true);
						getServerData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (isRequestData) {
							// For example, with a page size of 10 the first request asks for 10
							// rows from 0 and keeps 9, so the next pull-up asks from 9 and the
							// dropped tenth row comes back first.
							startIndex = startIndex
									+ (Constants.COMMON_PAGESIZE - 1);
							mConsultPTR.setRefreshing(true);
							getServerData();
						} else {
							// When there is no more data no request is sent; the indicator is
							// closed after one second so the pull gesture still ends visibly.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									mConsultPTR.onRefreshComplete();
								}
							}, 1000);
						}
					}
				});
	}

	private void filldata() {
		getServerData();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.BackRe:
			this.finish();
			break;
		}
	}

	/**
	 * 获取服务器数据
	 */
	@SuppressLint("ShowToast")
	public void getServerData() {

		// This copy lets the callbacks tell whether the request was for the first page, and
		// whether a later request has moved startIndex since.
		final int requestIndex = startIndex;
		RequestParams params = new RequestParams();

		// Without a logged-in user only the toast is shown and no request is made.
		if (baseLoginUser == null) {
			Toast.makeText(this, "请先登录~", Toast.LENGTH_SHORT).show();

		} else {
			params.put("id", baseLoginUser.getId());
			params.put("token", baseLoginUser.getToken());
			params.put("tokenId", baseLoginUser.getTokenId());
			params.put("startIndex", requestIndex);
			params.put("pageSize", Constants.COMMON_PAGESIZE);

			ManGoHttpClient.post(Constants.ServerURL.getMyConsults, params,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);

							com.alibaba.fastjson.JSONObject hObject = com.alibaba.fastjson.JSONObject.parseObject(response
									.toString());
							Log.i("json", response.toString());

							List<Consult> oLists;

							oLists = com.alibaba.fastjson.JSONObject.parseArray(
									hObject.getString("list"), Consult.class);

							// The list is cleared only for the first page, and before the empty
							// check, so an empty first page leaves an empty list.
							if (requestIndex == 0) {
								consultlist.clear();
							}

								// A null or empty list stops paging and still calls changeData,
								// which ends the refresh indicator.
								if (oLists == null || oLists.size() == 0) {
									Toast.makeText(MoreConsultActivity.this,
											"木有数据了~", Toast.LENGTH_SHORT).show();
									isRequestData = false;
									changeData();
								} else {

									// A short page is kept whole and stops paging; a full page
									// loses its last row, which only signals that more rows exist.
									if (oLists.size() < Constants.COMMON_PAGESIZE) {
										consultlist.addAll(oLists);
										isRequestData = false;
										changeData();
									} else {
										// 删除最后一条，它只用来判断是否还有更多数据
										oLists.remove(oLists.size() - 1);
										consultlist.addAll(oLists);
										isRequestData = true;
										changeData();
									}
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Toast.makeText(MoreConsultActivity.this,
									"获取我的咨询失败", Toast.LENGTH_SHORT).show();
							mConsultPTR.onRefreshComplete();
							// Undoes the pull-up step for a failed page so the next pull-up asks
							// for the same rows. This is skipped for a first-page request, or when
							// another request has already moved startIndex. For example, with a
							// page size of 10 a failed request at 9 sets startIndex back to 0.
							if (requestIndex > 0 && startIndex == requestIndex) {
								startIndex = requestIndex - (Constants.COMMON_PAGESIZE - 1);
							}
							super.onFailure(statusCode, headers, responseString, throwable);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable,
								JSONObject errorResponse) {

							Toast.makeText(MoreConsultActivity.this,
									"获取我的咨询失败，请检查网络", Toast.LENGTH_SHORT).show();
							mConsultPTR.onRefreshComplete();
							// Same rollback as in the other failure overload.
							if (requestIndex > 0 && startIndex == requestIndex) {
								startIndex = requestIndex - (Constants.COMMON_PAGESIZE - 1);
							}

							super.onFailure(statusCode, headers, throwable, errorResponse);
						}

					});
		}
	}

	/**
	 * Every successful reply ends here, empty ones included, so the refresh indicator is always
	 * closed after a success.
	 */
	private void changeData() {
		consultAdapter.setData(consultlist);
		consultAdapter.notifyDataSetChanged();
		mConsultPTR.onRefreshComplete();
	}

}
