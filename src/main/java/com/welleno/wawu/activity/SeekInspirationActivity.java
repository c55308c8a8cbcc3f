/*
 * Shows a paged, pull-to-refresh list of inspirations loaded from the server, and lets the user
 * narrow it by house style and style tags picked in a right-side sliding menu. onCreate builds the
 * views and the menu, binds the listeners, then after a two-second delay loads the first page and
 * the filter tags. Pull-down, pull-up and closing the menu all go through getInspiration. It reads
 * the shared startIndex, pageSize and the two filter names, appends the results to mInspirations
 * and refreshes the adapter. Each request asks for one row more than a page shows, and that extra
 * row tells whether another page exists; failed requests step startIndex back.
 */
package com.welleno.wawu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.seldador.smart.ui.slidingmenu.SlidingMenu;
import com.seldador.smart.ui.slidingmenu.SlidingMenu.OnClosedListener;
import com.seldador.smart.ui.slidingmenu.SlidingMenu.OnOpenedListener;
import com.welleno.base.BaseActivity;
import com.welleno.custom.NoScrollGridView;
import com.welleno.network.ManGoHttpClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welleno.wawu.R;
import com.welleno.wawu.adapter.ScreenTagAdapter;
import com.welleno.wawu.adapter.SeekInspirationAdapter;
import com.welleno.wawu.constant.Constants.ServerURL;
import com.welleno.wawu.pojo.Inspiration;
import com.welleno.wawu.pojo.ScreenTag;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * 找灵感
 * 
 */
public class SeekInspirationActivity extends BaseActivity {

	private PullToRefreshListView mPTR;
	private SeekInspirationAdapter mAdapter;
	private RelativeLayout mBackRe;// 返回
	private Button mScreenBtn;// 筛选
	/**
	 * The same list instance is handed to SeekInspirationAdapter, so it is cleared in place with
	 * removeAll rather than replaced.
	 */
	private List<Inspiration> mInspirations = new ArrayList<Inspiration>();
	/**
	 * Server offset of the next page; pull-up advances it by pageSize - 1, and rollBackPage undoes
	 * that step.
	 */
	private int startIndex = 0; // 开始索引
	/**
	 * Rows requested per call; only pageSize - 1 of them are shown per page, so with 8 each page
	 * adds 7 rows.
	 */
	private int pageSize = 8; // 每页显示的行数
	/**
	 * An empty string means no style filter; the value is set by a grid click and only takes
	 * effect on the next load.
	 */
	private String styleName = ""; // 风格
	private String houseStyleName = ""; // 房屋风格

	/**
	 * Set from the last response; when false, pull-up sends no request and only ends the refresh
	 * indicator.
	 */
	private boolean isRequestData = true; // 是否还有更多数据可加载

	SlidingMenu menu;

	private TextView mSureTv;
	private NoScrollGridView mHouseTypeGv;
	private NoScrollGridView mStyleGV;
	private ScreenTagAdapter mHouseStyleAdapter;
	private ScreenTagAdapter mStyleAdapter;
	private List<ScreenTag> mHouseStyleTags = new ArrayList<ScreenTag>();
	private List<ScreenTag> mStyleTags = new ArrayList<ScreenTag>();

	private int mFirstSelect = 0; // 一级选择
	private int mSecondSelect = 0; // 二级选择

	/**
	 * Shared "no limit" tag that getScreenTag puts at the head of both tag lists.
	 */
	private ScreenTag mFirstTag = new ScreenTag();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seek_inspiration);
		// The name must match the "不限" check in the grid click listeners, which turns a click on
		// this tag back into an empty filter.
		mFirstTag.setId(10000);
		mFirstTag.setName("不限");
		initView();
		bindEvent();
		filldata();
	}

	private void initView() {
		mPTR = (PullToRefreshListView) findViewById(R.id.PTR);
		mAdapter = new SeekInspirationAdapter(SeekInspirationActivity.this,
				mInspirations);
		mPTR.setAdapter(mAdapter);
		mPTR.setMode(Mode.BOTH);
		mBackRe = (RelativeLayout) findViewById(R.id.BackRe);
		mScreenBtn = (Button) findViewById(R.id.ScreenBtn);
		mPTR.setVisibility(View.VISIBLE);

		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		// The menu has to be attached before menu.findViewById can find the filter views below.
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.slidingmenu_inspiration_screen);
		mSureTv = (TextView) menu.findViewById(R.id.SureTv);
		mHouseTypeGv = (NoScrollGridView) menu.findViewById(R.id.HouseTypeGv);
		mStyleGV = (NoScrollGridView) menu.findViewById(R.id.StyleGV);
		mHouseStyleAdapter = new ScreenTagAdapter(this, mHouseStyleTags);
		mStyleAdapter = new ScreenTagAdapter(this, mStyleTags);
		mHouseTypeGv.setAdapter(mHouseStyleAdapter);
		mStyleGV.setAdapter(mStyleAdapter);
		mSureTv.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Closing the menu reloads the list (OnClosedListener below); loading here too
				// appended the same page twice.
				menu.toggle(); // 关闭菜单栏
			}
		});

		mHouseTypeGv
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						// Clicking the "不限" entry at position 0 clears the house style filter
						// instead of sending that text to the server.
						houseStyleName = mHouseStyleTags.get(pos).getName();
						houseStyleName = houseStyleName.equals("不限") ? ""
								: houseStyleName;
						// Only the highlight changes here; the list reloads when the menu closes.
						mHouseStyleAdapter.setSelectId(pos);
						mHouseStyleAdapter.notifyDataSetChanged();
					}
				});

		mStyleGV.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				styleName = mStyleTags.get(pos).getName();
				styleName = styleName.equals("不限") ? "" : styleName;
				mStyleAdapter.setSelectId(pos);
				mStyleAdapter.notifyDataSetChanged();
			}
		});

		menu.setOnOpenedListener(new OnOpenedListener() {

			@Override
			public void onOpened() {

			}
		});

		menu.setOnClosedListener(new OnClosedListener() {

			@Override
			public void onClosed() {
				// Every close, whether by the confirm text, the filter button or a swipe, restarts
				// from offset 0 with the current filters.
				startIndex = 0;
				mInspirations.removeAll(mInspirations);
				getInspiration();
			}
		});

	}

	/**
	 * Runs after initView, because it uses mBackRe, mScreenBtn and mPTR, which initView assigns.
	 */
	private void bindEvent() {
		mBackRe.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		mScreenBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				menu.toggle();
			}
		});

		mPTR.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				Intent intent = new Intent();
				// The click position is shifted down by one before indexing mInspirations, so
				// position 1 opens the first inspiration.
				intent.putExtra("id", mInspirations.get(i - 1).getId());
				intent.setClass(SeekInspirationActivity.this,
						DesignerActivity.class);
				startActivity(intent);
			}
		});

		mPTR.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down drops all loaded rows and reloads the first page.
				startIndex = 0;
				mInspirations.removeAll(mInspirations);
				mPTR.setRefreshing(true);
				getInspiration();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (isRequestData) {
					// With pageSize 8, offsets go 0, 7, 14, because the eighth row of each
					// response is only used to detect a next page.
					startIndex = startIndex + (pageSize - 1);
					mPTR.setRefreshing(true);
					getInspiration();
				} else {
					// No request is sent, so the indicator is closed after one second.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							mPTR.onRefreshComplete();
						}
					}, 1000);
				}

			}
		});

	}

	/**
	 * Runs after initView and bindEvent; after two seconds it starts the refresh indicator and
	 * loads the first page and the filter tags.
	 */
	private void filldata() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mPTR.setRefreshing(true);
				getInspiration();
				getScreenTag();
			}
		}, 2 * 1000);
	}

	@SuppressLint("ShowToast")
	public void getInspiration() {
		RequestParams params = new RequestParams();
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSize);
		params.put("styleName", styleName);
		params.put("houseStyleName", houseStyleName);
		ManGoHttpClient.post(ServerURL.inspirationsearch, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
								.parseObject(response.toString());
						Log.i("json", response.toString());
						if (result.getBoolean("success")) {
							List<Inspiration> olists = com.alibaba.fastjson.JSONObject
									.parseArray(result.getString("list"),
											Inspiration.class);

							// An empty first page matches this check and also the next one, so it
							// shows two toasts.
							if (startIndex == 0 && olists != null
									&& olists.size() == 0) {
								Toast.makeText(SeekInspirationActivity.this,
										"没有数据了 ~~", Toast.LENGTH_SHORT).show();
							}

							// Example with pageSize 8: 8 rows returned means 7 are kept and more
							// pages exist; 5 rows means all 5 are kept and paging stops; none
							// means paging stops.
							if (olists == null || olists.size() == 0) {
								Toast.makeText(SeekInspirationActivity.this,
										"没有数据了~", Toast.LENGTH_SHORT).show();
								isRequestData = false;
								changeData();
							} else if (olists.size() > (pageSize - 1)) {
								// 多取的最后一条只用来判断是否还有下一页
								olists.remove(olists.size() - 1);
								mInspirations.addAll(olists);
								isRequestData = true;
								changeData();
							} else {
								mInspirations.addAll(olists);
								isRequestData = false;
								changeData();
							}

						} else {
							Toast.makeText(SeekInspirationActivity.this,
									result.getString("info"), Toast.LENGTH_SHORT).show();
							// Undoes a pull-up's offset step so that a retry requests the same
							// page.
							rollBackPage();
							mPTR.onRefreshComplete();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(SeekInspirationActivity.this, "获取设计作品列表失败",
								Toast.LENGTH_SHORT).show();
						rollBackPage();
						mPTR.onRefreshComplete();
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Toast.makeText(SeekInspirationActivity.this,
								"获取设计作品列表失败，请检查网络", Toast.LENGTH_SHORT)
								.show();
						rollBackPage();
						mPTR.onRefreshComplete();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

				});
	}

	/**
	 * Re-hands the shared list to the adapter and ends the refresh indicator. Every success branch
	 * of getInspiration calls it.
	 */
	private void changeData() {
		mAdapter.setData(mInspirations);
		mAdapter.notifyDataSetChanged();
		mPTR.onRefreshComplete();
	}

	/**
	 * Example: after one pull-up startIndex is 7, and a failure brings it back to 0; at 0 it stays
	 * 0, so a failed first-page load or pull-down is unchanged.
	 */
	private void rollBackPage() {
		if (startIndex > 0) {
			startIndex = startIndex - (pageSize - 1);
		}
	}

	@SuppressLint("ShowToast")
	public void getScreenTag() {
		RequestParams params = new RequestParams();
		ManGoHttpClient.post(ServerURL.inspirationconds, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
								.parseObject(response.toString());
						Log.i("json", response.toString());
						if (result.getBoolean("success")) {
							List<ScreenTag> oHouseStyles = com.alibaba.fastjson.JSONObject
									.parseArray(result.getString("houses"),
											ScreenTag.class);
							List<ScreenTag> oStyles = com.alibaba.fastjson.JSONObject
									.parseArray(result.getString("styles"),
											ScreenTag.class);
							// Both lists are rebuilt on each success, so repeated loads do not
							// duplicate tags.
							mHouseStyleTags.removeAll(mHouseStyleTags);
							mStyleTags.removeAll(mStyleTags);
							// The same mFirstTag object always sits at position 0 of both lists,
							// ahead of whatever the server returns, even when the server returns
							// none.
							mHouseStyleTags.add(mFirstTag);
							mStyleTags.add(mFirstTag);
							if (oHouseStyles != null
									&& oHouseStyles.size() != 0) {
								mHouseStyleTags.addAll(oHouseStyles);
							}
							if (oStyles != null && oStyles.size() != 0) {
								mStyleTags.addAll(oStyles);
							}

							mHouseStyleAdapter.setData(mHouseStyleTags);
							mHouseStyleAdapter.notifyDataSetChanged();

							mStyleAdapter.setData(mStyleTags);
							mStyleAdapter.notifyDataSetChanged();

						} else {
							Toast.makeText(SeekInspirationActivity.this,
									result.getString("info"), Toast.LENGTH_SHORT).show();
							// Also ends the list's refresh indicator, which filldata started for
							// both loads.
							mPTR.onRefreshComplete();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(SeekInspirationActivity.this,
								"获取筛选标签失败", Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Toast.makeText(SeekInspirationActivity.this,
								"获取筛选标签失败，请检查网络", Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

				});
	}
}
