/*
 * Shows a four-tab service screen: three tabs hold booking forms (measuring, decoration, soft
 * furnishing), and one holds a paged, pull-to-refresh list of consultations. onCreateView looks up
 * views, wires listeners, then opens the measuring tab. Every tab click goes through clear(),
 * which hides every panel and deselects every tab before one is turned back on. Each booking form
 * is validated, posted to the server behind a progress dialog, and on acceptance the matching
 * applicant count is fetched again through getCount. The consultation list shares startIndex,
 * isRequestData and consultlist between the refresh listener and getServerData.
 */
package com.welleno.wawu.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welleno.network.ManGoHttpClient;
import com.welleno.util.RegValidateUtil;
import com.welleno.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welleno.wawu.R;
import com.welleno.wawu.activity.LoginActivity;
import com.welleno.wawu.activity.PublishConsultActivity;
import com.welleno.wawu.activity.ServiceOrderActivity;
import com.welleno.wawu.adapter.ConsultAdapter;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Consult;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick switch serves every tab and button; the scroll
 * callbacks are registered on the list but contain no code.
 */
public class ServiceFragment extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private View view;

	private LinearLayout mMeasureLL;
	private LinearLayout mDecorateLL;
	private LinearLayout mConsultLL;
	private LinearLayout mSoftDecorateLL;
	private TextView myServiceOrder;

	private TextView mPublishTv;

	/**
	 * Indicator images under the four tabs; the selected tab's one shows san_icon and clear()
	 * empties the rest.
	 */
	private ImageView mIndicate1Iv;
	private ImageView mIndicate2Iv;
	private ImageView mIndicate3Iv;
	private ImageView mIndicate4Iv;

	/**
	 * Detail panels, one per tab; at most one is visible after clear() plus a tab handler.
	 */
	private ScrollView mMeasureDetailLL;
	private ScrollView mDecorateDetailLL;
	private LinearLayout mConsultDetailLL;
	private ScrollView mSoftDecorateDetailLL;

	private ImageView mMeasureIv;
	private ImageView mDecorateIv;
	private ImageView mConsultIv;
	private ImageView mSoftDecorateIv;

	private TextView mMeasureTv;
	private TextView mDecorateTv;
	private TextView mConsultTv;
	private TextView mSoftDecorateTv;

	private PullToRefreshListView mConsultLv;

	/**
	 * Form fields for the three bookings; only the measuring form has an area field.
	 */
	private EditText nameMeasure, nameSoft, nameDecoration, phoneMeasure, areaMeasure,
			phoneSoft, phoneDecoration;
	private Button yuyueMeasure, yuyueSoft, yuyueDecoration;
	private TextView measureNum,softNum,decorationNum;
	
	private int mesaureNumInt; //量房预约数
	private int softNumInt; //软装预约数
	private int decorationNumInt; //装修预约数
	
	private ProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		view = inflater.inflate(R.layout.fragment_service_four_process,
				container, false);
		// The order matters: bindEvent and filldata use the views that initView looks up, and
		// filldata creates consultAdapter, which the pull-down listener later notifies.
		initView();
		bindEvent();
		filldata();
		return view;
	}

	/**
	 * Looks up each view in the inflated layout once and keeps it in a field; the other methods
	 * read these fields without checking them.
	 */
	private void initView() {
		mMeasureLL = (LinearLayout) view.findViewById(R.id.MeasureLL);
		mDecorateLL = (LinearLayout) view.findViewById(R.id.DecorateLL);
		mConsultLL = (LinearLayout) view.findViewById(R.id.ConsultLL);
		mSoftDecorateLL = (LinearLayout) view.findViewById(R.id.SoftDecorateLL);

		mIndicate1Iv = (ImageView) view.findViewById(R.id.Indicate1Iv);
		mIndicate2Iv = (ImageView) view.findViewById(R.id.Indicate2Iv);
		mIndicate3Iv = (ImageView) view.findViewById(R.id.Indicate3Iv);
		mIndicate4Iv = (ImageView) view.findViewById(R.id.Indicate4Iv);

		mMeasureDetailLL = (ScrollView) view
				.findViewById(R.id.MeasureDetailLL);
		mDecorateDetailLL = (ScrollView) view
				.findViewById(R.id.DecorateDetailLL);
		mConsultDetailLL = (LinearLayout) view
				.findViewById(R.id.ConsultDetailLL);
		mSoftDecorateDetailLL = (ScrollView) view
				.findViewById(R.id.SoftDecorateDetailLL);

		mMeasureIv = (ImageView) view.findViewById(R.id.MeasureIv);
		mDecorateIv = (ImageView) view.findViewById(R.id.DecorateIv);
		mConsultIv = (ImageView) view.findViewById(R.id.ConsultIv);
		mSoftDecorateIv = (ImageView) view.findViewById(R.id.SoftDecorateIv);

		mMeasureTv = (TextView) view.findViewById(R.id.MeasureTv);
		mDecorateTv = (TextView) view.findViewById(R.id.DecorateTv);
		mConsultTv = (TextView) view.findViewById(R.id.ConsultTv);
		mSoftDecorateTv = (TextView) view.findViewById(R.id.SoftDecorateTv);

		myServiceOrder = (TextView) view.findViewById(R.id.myServiceOrder);
		mPublishTv = (TextView) view.findViewById(R.id.PublishTv);
		mConsultLv = (PullToRefreshListView) view.findViewById(R.id.ConsultLv);

		nameMeasure = (EditText) view.findViewById(R.id.nameMeasre);
		phoneMeasure = (EditText) view.findViewById(R.id.phoneMeasure);
		areaMeasure = (EditText) view.findViewById(R.id.areaMeasure);
		nameDecoration = (EditText) view.findViewById(R.id.nameDecoration);
		phoneDecoration = (EditText) view.findViewById(R.id.phoneDecoration);
		nameSoft = (EditText) view.findViewById(R.id.nameSoft);
		phoneSoft = (EditText) view.findViewById(R.id.phoneSoft);
		yuyueMeasure = (Button) view.findViewById(R.id.yuyueMeasure);
		yuyueSoft = (Button) view.findViewById(R.id.yuyueSoft);
		yuyueDecoration = (Button) view.findViewById(R.id.yuyueDecoration);
		decorationNum = (TextView)view.findViewById(R.id.decorationNum);
		softNum = (TextView)view.findViewById(R.id.softNum);
		measureNum = (TextView)view.findViewById(R.id.measureNum);
	}

	/**
	 * Opens on the measuring tab with the same steps as the MeasureLL case in onClick, then
	 * attaches the adapter to the shared consultlist, which is still empty here.
	 */
	private void filldata() {
		clear();
		getCount(0);
		mMeasureIv.setSelected(true);

		mMeasureTv.setSelected(true);
		mMeasureDetailLL.setVisibility(View.VISIBLE);
		mIndicate1Iv.setImageResource(R.drawable.san_icon);
		consultAdapter = new ConsultAdapter(getActivity(), consultlist);
		mConsultLv.setAdapter(consultAdapter);
		// BOTH enables pulling from the top and the bottom, which fire the two callbacks set in
		// bindEvent.
		mConsultLv.setMode(PullToRefreshBase.Mode.BOTH);
	}

	private void bindEvent() {
		myServiceOrder.setOnClickListener(this);
		mMeasureLL.setOnClickListener(this);
		mDecorateLL.setOnClickListener(this);
		mConsultLL.setOnClickListener(this);
		mSoftDecorateLL.setOnClickListener(this);
		mPublishTv.setOnClickListener(this);
		yuyueMeasure.setOnClickListener(this);
		yuyueSoft.setOnClickListener(this);
		yuyueDecoration.setOnClickListener(this);

		mConsultLv.setOnScrollListener(this);
		// Tapping a consultation only shows a toast.
		mConsultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Toast.makeText(getActivity(), "点击", Toast.LENGTH_SHORT).show();
			}
		});
		mConsultLv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting to 0 makes getServerData clear consultlist before adding the
						// reply, so a pull-down replaces the list instead of appending to it.
						startIndex = 0;
						consultAdapter.notifyDataSetChanged();
						mConsultLv.setRefreshing(true);
						getServerData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// isRequestData turns false once a reply held less than a full page,
						// meaning no more rows; then no request is sent.
						if (isRequestData) {
							// Advances by one less than the page size because getServerData asks
							// for a full page but keeps only pageSize - 1 rows, using the extra
							// row as a sign that more exist. With a page size of 10, requests
							// start at 0, 9, 18 and so on.
							startIndex += Constants.COMMON_PAGESIZE - 1;
							mConsultLv.setRefreshing(true);
							getServerData();
						} else {
							// No request will end the pull-up indicator, so it is closed by hand
							// after a one-second delay.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									mConsultLv.onRefreshComplete();
								}
							}, 1000);
						}
					}

				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.PublishTv:
			Intent intent = new Intent();
			intent.setClass(getActivity(), PublishConsultActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.SoftDecorateLL:
			clear();
			// Type codes passed to getCount are 0 for measuring, 1 for soft furnishing and 2 for
			// decoration; getCount uses the same codes to pick which counter label to write.
			getCount(1);
			mSoftDecorateDetailLL.setVisibility(View.VISIBLE);
			mSoftDecorateIv.setSelected(true);
			mSoftDecorateTv.setSelected(true);
			mIndicate4Iv.setImageResource(R.drawable.san_icon);
			break;

		case R.id.DecorateLL:
			clear();
			getCount(2);
			mDecorateDetailLL.setVisibility(View.VISIBLE);
			mDecorateIv.setSelected(true);
			mDecorateTv.setSelected(true);
			mIndicate2Iv.setImageResource(R.drawable.san_icon);
			break;

		case R.id.myServiceOrder:
			//判断用户是否登录
			if(MyApp.getInstance_2().readLoginUser() == null){
				Intent intent2=new Intent(getActivity(), LoginActivity.class);
				intent2.putExtra("url", "ServiceOrderActivity");
				startActivity(intent2);
			}else{
				Intent intent2 = new Intent(getActivity(),
						ServiceOrderActivity.class);
				startActivity(intent2);
			}
			
			break;

		case R.id.MeasureLL:
			clear();
			getCount(0);
			mMeasureDetailLL.setVisibility(View.VISIBLE);
			mMeasureIv.setSelected(true);
			mMeasureTv.setSelected(true);
			mIndicate1Iv.setImageResource(R.drawable.san_icon);
			break;

		case R.id.ConsultLL:
			// Consultations are fetched here only while consultlist is empty; later visits reuse
			// the loaded rows, and fresh data comes from pulling the list.
			if (consultlist.size() == 0) {
				getServerData();
			}
			clear();
			mConsultDetailLL.setVisibility(View.VISIBLE);
			mConsultIv.setSelected(true);
			mConsultTv.setSelected(true);
			mIndicate3Iv.setImageResource(R.drawable.san_icon);
			break;

		case R.id.yuyueMeasure:
			doSendMeasure();
			break;

		case R.id.yuyueDecoration:
			doSendDecoration();
			break;

		case R.id.yuyueSoft:
			doSendSoft();
			break;

		default:
			break;
		}
	}

	/**
	 * Resets all four tabs to unselected and hidden; each tab handler calls it first and then
	 * turns on only its own icon, label, indicator and panel.
	 */
	private void clear() {
		mMeasureIv.setSelected(false);
		mDecorateIv.setSelected(false);
		mConsultIv.setSelected(false);
		mSoftDecorateIv.setSelected(false);

		mMeasureTv.setSelected(false);
		mDecorateTv.setSelected(false);
		mConsultTv.setSelected(false);
		mSoftDecorateTv.setSelected(false);

		// Passing null removes the indicator image; the chosen tab sets san_icon again afterwards.
		mIndicate1Iv.setImageBitmap(null);
		mIndicate2Iv.setImageBitmap(null);
		mIndicate3Iv.setImageBitmap(null);
		mIndicate4Iv.setImageBitmap(null);

		mMeasureDetailLL.setVisibility(View.GONE);
		mDecorateDetailLL.setVisibility(View.GONE);
		mConsultDetailLL.setVisibility(View.GONE);
		mSoftDecorateDetailLL.setVisibility(View.GONE);
	}

	@SuppressLint("ShowToast")
	private void doSendMeasure() {
		String contact=nameMeasure.getText().toString().trim();
		String contactPhone=phoneMeasure.getText().toString().trim();
		String areaName=areaMeasure.getText().toString().trim();
		
		if (isValidInput(contact,contactPhone,areaName)) {
			RequestParams params = new RequestParams();
			params.put("contact", contact);
			params.put("contactPhone", contactPhone);
			params.put("areaName", areaName);

			// Kept in the shared dialog field so the response callbacks can reach it; each
			// callback below dismisses it first, whatever the outcome.
			dialog = ProgressDialog.show(getActivity(), null, "正在预约...");

			ManGoHttpClient.post(Constants.ServerURL.newMeasure, params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							dialog.dismiss();

							com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response
									.toString());
							// The server reports rejection with success false in the body; its
							// info text is shown in both branches, and only acceptance refreshes
							// the count.
							if (!result.getBoolean("success")) {
								Toast.makeText(getActivity(),
										result.getString("info"),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getActivity(),
										result.getString("info"),
										Toast.LENGTH_SHORT).show();
								getCount(0);
							}
						}

						// One onFailure overload handles a non-JSON error body and the other a
						// JSON one; both must dismiss the dialog or it stays on screen.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							dialog.dismiss();
							Toast.makeText(getActivity(), "预约失败", Toast.LENGTH_SHORT).show();
							super.onFailure(statusCode, headers,
									responseString, throwable);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							dialog.dismiss();
							Toast.makeText(getActivity(), "预约失败，请检查网络",
									Toast.LENGTH_SHORT).show();
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
						}

					});
		}
	}

	@SuppressLint("ShowToast")
	private void doSendDecoration() {
		String contact=nameDecoration.getText().toString().trim();
		String contactPhone=phoneDecoration.getText().toString().trim();
		
		if (isValidInput(contact,contactPhone)) {
			RequestParams params = new RequestParams();
			params.put("contact", contact);
			params.put("contactPhone", contactPhone);

			dialog = ProgressDialog.show(getActivity(), null, "正在预约...");

			ManGoHttpClient.post(Constants.ServerURL.newDecoration, params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							dialog.dismiss();

							com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response
									.toString());
							if (!result.getBoolean("success")) {
								Toast.makeText(getActivity(),
										result.getString("info"),
										Toast.LENGTH_SHORT).show();
							} else {

								Toast.makeText(getActivity(),
										result.getString("info"),
										Toast.LENGTH_SHORT).show();
								getCount(2);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							dialog.dismiss();
							Toast.makeText(getActivity(), "预约失败", Toast.LENGTH_SHORT).show();
							super.onFailure(statusCode, headers,
									responseString, throwable);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							dialog.dismiss();
							Toast.makeText(getActivity(), "预约失败，请检查网络",
									Toast.LENGTH_SHORT).show();
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
						}
					});
		}
	}

	@SuppressLint("ShowToast")
	private void doSendSoft() {
		String contact=nameSoft.getText().toString().trim();
		String contactPhone=phoneSoft.getText().toString().trim();
		if (isValidInput(contact,contactPhone)) {
			RequestParams params = new RequestParams();
			params.put("contact", contact);
			params.put("contactPhone", contactPhone);

			dialog = ProgressDialog.show(getActivity(), null, "正在预约...");

			ManGoHttpClient.post(Constants.ServerURL.newSoft, params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							dialog.dismiss();

							com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response
									.toString());
							if (!result.getBoolean("success")) {
								Toast.makeText(getActivity(),
										result.getString("info"),
										Toast.LENGTH_SHORT).show();
							} else {

								Toast.makeText(getActivity(),
										result.getString("info"),
										Toast.LENGTH_SHORT).show();
								getCount(1);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							dialog.dismiss();
							Toast.makeText(getActivity(), "预约失败", Toast.LENGTH_SHORT).show();
							super.onFailure(statusCode, headers,
									responseString, throwable);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							dialog.dismiss();
							Toast.makeText(getActivity(), "预约失败，请检查网络",
									Toast.LENGTH_SHORT).show();
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
						}

					});
		}
	}
	
	@SuppressLint("ShowToast")
	private void getCount(final int serviceType) {
		RequestParams params = new RequestParams();
		params.put("type", serviceType);
		
		ManGoHttpClient.post(
				Constants.ServerURL.getServiceOrderCounts, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						
						com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response
								.toString());
						if (!result.getBoolean("success")) {
							Toast.makeText(getActivity(),
									result.getString("info"),
									Toast.LENGTH_SHORT).show();
						} else {
							int count = result.getIntValue("count");
							if (serviceType == 0) {
								mesaureNumInt = count;
								measureNum.setText("已有"+mesaureNumInt+"位业主申请");
							}
							if(serviceType == 2){
								decorationNumInt = count;
								decorationNum.setText("已有"+decorationNumInt+"位业主申请");
							}
							if(serviceType == 1){
								softNumInt = count;
								softNum.setText("已有"+softNumInt+"位业主申请");
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(getActivity(), "获取申请数量失败", Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Toast.makeText(getActivity(), "获取申请数量失败，请检查网络",
								Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

				});
	
	}

	/**
	 * Checks name, phone presence, phone format and then area, in that order; the first failing
	 * check shows its own toast and returns false, so the user sees one message at a time.
	 */
	private boolean isValidInput(String name, String phone,String area) {
		if (StringUtils.isBlank(name)) {
			Toast.makeText(getActivity(), "请输入昵称", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.isBlank(phone)) {
			Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.isNotBlank(phone)
				&& !RegValidateUtil.validatePhone(phone)) {
			Toast.makeText(getActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT)
					.show();
			return false;
		} else if(StringUtils.isBlank(area)){
			Toast.makeText(getActivity(), "请输入您所在小区", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Two-field form of the check above, without the area step, used by the decoration and soft
	 * furnishing bookings.
	 */
	private boolean isValidInput(String name, String phone) {
		if (StringUtils.isBlank(name)) {
			Toast.makeText(getActivity(), "请输入昵称", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.isBlank(phone)) {
			Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
			return false;
		} else if (StringUtils.isNotBlank(phone)
				&& !RegValidateUtil.validatePhone(phone)) {
			Toast.makeText(getActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT)
					.show();
			return false;
		} 
		return true;
	}

	/**
	 * Created in filldata over consultlist; the pull-down listener notifies it.
	 */
	private ConsultAdapter consultAdapter;
	/**
	 * Offset of the next consultation page; the pull listeners move it and getServerData winds it
	 * back on failure.
	 */
	private int startIndex = 0;
	/**
	 * Rows shown by the list; the same instance is handed to the adapter, and getServerData clears
	 * it only for a request at offset 0.
	 */
	private List<Consult> consultlist = new ArrayList<Consult>();
	/**
	 * Whether a pull-up should fetch more; set from the size of the last reply.
	 */
	private boolean isRequestData = true;

	/**
	 * Required by OnScrollListener; paging is driven by the pull-to-refresh callbacks, not by
	 * scrolling.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@SuppressLint("ShowToast")
	public void getServerData() {
		final int requestIndex = startIndex;
		RequestParams params = new RequestParams();
		params.put("startIndex", requestIndex);
		params.put("pageSize", Constants.COMMON_PAGESIZE);

		ManGoHttpClient.post(Constants.ServerURL.getConsults, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);

						com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response
								.toString());
						Log.i("json", response.toString());
						List<Consult> oLists = com.alibaba.fastjson.JSONObject.parseArray(result.getString("list"),
								Consult.class);
						// A request from offset 0 replaces the list; later offsets append to it.
						if (requestIndex == 0) {
							consultlist.clear();
						}
						// An empty or missing list means nothing more to load; changeData still
						// runs so the refresh indicator closes.
						if (oLists == null || oLists.size() == 0) {
							Toast.makeText(getActivity(), "木有数据了~", Toast.LENGTH_SHORT)
									.show();
							isRequestData = false;
							changeData();
						} else {
							// A short page is the last one and is kept whole.
							if (oLists.size() < Constants.COMMON_PAGESIZE) {
								consultlist.addAll(oLists);
								isRequestData = false;
								changeData();
							} else {
								// A full page means more rows may follow; its last row is dropped
								// because the next request, advanced by pageSize - 1, starts at
								// that row and returns it again.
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
						// Undoes the pull-up advance so the next pull retries the same page, but
						// only if no other pull has moved startIndex since; a failed request at
						// offset 0 needs no undo. With a page size of 10, a failed request at 9
						// returns startIndex to 0.
						if (requestIndex > 0 && startIndex == requestIndex) {
							startIndex = requestIndex - (Constants.COMMON_PAGESIZE - 1);
						}
						// Closed here because changeData, which normally ends the indicator, runs
						// only on success.
						mConsultLv.onRefreshComplete();
						Toast.makeText(getActivity(), "获取咨询失败", Toast.LENGTH_SHORT)
								.show();
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						if (requestIndex > 0 && startIndex == requestIndex) {
							startIndex = requestIndex - (Constants.COMMON_PAGESIZE - 1);
						}
						mConsultLv.onRefreshComplete();
						Toast.makeText(getActivity(), "获取咨询失败，请检查网络",
								Toast.LENGTH_SHORT).show();
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}
				});
	}

	/**
	 * Hands consultlist to the adapter, redraws the list and ends the pull indicator; every
	 * success path in getServerData goes through here.
	 */
	private void changeData() {
		consultAdapter.setData(consultlist);
		consultAdapter.notifyDataSetChanged();
		mConsultLv.onRefreshComplete();
	}

}
