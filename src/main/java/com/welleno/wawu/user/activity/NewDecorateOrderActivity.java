/*
 * Shows the user's decoration orders or, when there are none, a header that offers a free
 * room-measurement booking. onResume and the retry button both call initProData, which sends a
 * request only for a logged-in user and fetches ongoing projects. With orders, the list shows
 * them, and tapping a row opens SiteLiveActivity. Without orders, initHeader adds the booking
 * header once, and getDataForNeed fetches booking details to choose between a booked state and a
 * book button. An OK result from FreeRoomActivity fetches those details again.
 */
package com.welleno.wawu.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanDecorateDetail;
import com.welleno.wawu.bean.IngProjectListBean;
import com.welleno.wawu.decorate.adapter.ProjectListAdapter;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.site.activity.SiteLiveActivity;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.utils.ToastUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.CircleImageView;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;

public class NewDecorateOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	@Bind(R.id.multiStateView)
	MultiStateView mMultiStateView;
	@Bind(R.id.head_layout)
	WawuHeadLayout header;

	@Bind(R.id.listview)
	ListView mListView;
	private ProjectListAdapter mAdapter;
	private View mTip;
	private TextView mTvInfo;
	private View mArrow;
	private View mTipDesigner;
	private View mLLBookSuccess;
	private TextView mTvBook;
	private View mLLBookAgain;
	private TextView mTvBookInfo;
	private TextView mTvProUserInfo;
	private View mLLDesigner;
	private CircleImageView mIvDesigner;
	private TextView mTvDesignerInfo;
	/**
	 * Request code used to recognise the FreeRoomActivity result in onActivityResult.
	 */
	private static final int REQUEST_CODE_FREE_ROOM = 0x00;
	/**
	 * Booking details from the last getDataForNeed reply. When this is non-null, the header shows
	 * the booked state instead of the book button.
	 */
	private BeanDecorateDetail.TransferData mTransferData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		header.setMidTextView("装修订单");
		header.setHeadClickListener(true, false, false);
		header.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
			@Override
			public void clickHead(int code) {
				finish();
			}
		});
		mListView.setOnItemClickListener(this);
		// 1: error state view holding the retry button
		mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initProData();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including right after onCreate, so the first load
		// happens here and later visits reload.
		initProData();
	}

	@Override
	protected int layoutRes() {
		return R.layout.activity_new_decorate_order;
	}

	private void initHeader() {
		// Because loads repeat on each resume, the header is added only the first time. Every
		// header view field is assigned only inside this block, and getDataForNeed uses those
		// fields.
		if (mListView.getHeaderViewsCount() <= 0) {
			View mHeader = LayoutInflater.from(mActivity).inflate(R.layout.header_book_measure, null, false);
			TextView mTvBookMeasure = (TextView) mHeader.findViewById(R.id.tv_book_measure);
			mArrow = mHeader.findViewById(R.id.iv_arrow);
			mTvInfo = (TextView) mHeader.findViewById(R.id.tv_info);
			mTvInfo.setText("a.墙、顶、门窗、地饰面、电气、卫生间的闭水、设计师现场规划\nb.现场手绘房型改造平面图\nc.采光功能区规划利用的专业建议\nd.激光专业检测仪器，免费量房\ne.现场预估大类项目的预算报价");
			mTip = mHeader.findViewById(R.id.fl_action);
			mTipDesigner = mHeader.findViewById(R.id.tv_tip2);
			mTvBook = (TextView) mHeader.findViewById(R.id.tv_book);
			mLLBookSuccess = mHeader.findViewById(R.id.ll_book_success);
			mTvProUserInfo = (TextView) mHeader.findViewById(R.id.tv_user_pro_info);
			mLLDesigner = mHeader.findViewById(R.id.ll_designer);
			mIvDesigner = (CircleImageView) mHeader.findViewById(R.id.iv_designer);
			mTvDesignerInfo = (TextView) mHeader.findViewById(R.id.tv_designer_info);
			mLLBookAgain = mHeader.findViewById(R.id.ll_book_again);
			mTvBookInfo = (TextView) mHeader.findViewById(R.id.tv_book_info);

			mTvBookMeasure.setText(Html.fromHtml("<font color=\"#DE373C\">1.</font>预约量房"));
			// Points the arrow sideways by rotating it a quarter turn counter-clockwise.
			mArrow.setRotation(-90);

			// The header is added with no data and as not selectable, so tapping it does not act
			// as an order row.
			mListView.addHeaderView(mHeader, null, false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The header count is subtracted so the position indexes the adapter's own rows.
		IngProjectListBean.IngProjectBean bean = mAdapter.getItem(position - mListView.getHeaderViewsCount());
		if (bean != null) {
			SiteLiveActivity.go(mActivity, bean.id);
		}
	}

	private void initProData() {
		// 3: loading state
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		// A fresh adapter is built on each load, so rows from an earlier load are dropped when it
		// is set on the list.
		mAdapter = new ProjectListAdapter(mActivity);
		if (Tools.isLoginNoHint()) {
			mHttpApi.getIngProInfo(mActivity, mSp.getUserId(), mSp.getUserTokenId(), mSp.getUserToken(), new WawuHttpClient.ResponseListener() {
				@Override
				public void onOK(Object object) {
					IngProjectListBean bean = (IngProjectListBean) object;
					if (bean.isSuccess()) {
						// The preference is set to true whenever the reply reports success, even
						// if the order list is empty, and to false otherwise.
						SharedPreferUtil.getInstance().setUserOrder(true);
						// With no orders, the screen adds the booking header and an empty list,
						// then leaves the loading state for getDataForNeed to end.
						if (MyUtils.isListEmpty(bean.orders)) {
							initHeader();
							mListView.setAdapter(mAdapter);
							getDataForNeed();
						} else {
							mListView.setAdapter(mAdapter);
							mAdapter.resetData(bean.orders);
							mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
						}
					} else {
						SharedPreferUtil.getInstance().setUserOrder(false);
						mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
					}
				}

				@Override
				public void onNg(String errMsg) {
					// A failed project request shows the booking header over an empty list as
					// content, not the error view, and booking details are not fetched.
					initHeader();
					mListView.setAdapter(mAdapter);
					mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
				}
			});
		}
	}

	private void getDataForNeed() {
		mHttpApi.postOrderDetail(mActivity, mSp.getUserId(), mSp.getUserTokenId(), mSp.getUserToken(), mSp.getUserPhone(), new WawuHttpClient.ResponseListener() {
			@Override
			public void onOK(Object object) {
				BeanDecorateDetail bean = (BeanDecorateDetail) object;
				if (bean == null) {
					mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
				} else {
					mTransferData = bean.getTransfer();
					// A booking exists: the intro text, designer block and book-again block are
					// hidden, and the success block shows contact, phone and area. The book label
					// turns into a non-clickable success badge with an icon.
					if (mTransferData != null) {
						mTvInfo.setVisibility(View.GONE);
						mLLDesigner.setVisibility(View.GONE);
						mLLBookAgain.setVisibility(View.GONE);
						mLLBookSuccess.setVisibility(View.VISIBLE);
						mTipDesigner.setVisibility(View.VISIBLE);
						mTvProUserInfo.setText(mTransferData.getContact() + "  " + mTransferData.getContactPhone() + "\n " + mTransferData.getAreaName());
						mTvBook.setText("预约成功");
						Drawable drawable = getResources().getDrawable(R.mipmap.sub_success);
						// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						mTvBook.setCompoundDrawables(drawable, null, null, null);
						mTvBook.setCompoundDrawablePadding(10);
						mTvBook.setPadding(10, 0, 0, 10);
						mTvBook.setClickable(false);
					} else {
						// No booking: the extra blocks are hidden, and the book label opens
						// FreeRoomActivity for a result.
						mLLBookSuccess.setVisibility(View.GONE);
						mLLDesigner.setVisibility(View.GONE);
						mTipDesigner.setVisibility(View.GONE);
						mLLBookAgain.setVisibility(View.GONE);
						mTvBook.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(mActivity, FreeRoomActivity.class);
								startActivityForResult(intent, REQUEST_CODE_FREE_ROOM);
							}
						});
					}
					mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
				}
			}

			@Override
			public void onNg(String errMsg) {
				mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
				ToastUtil.show(errMsg);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for the booking request reloads the booking details. Every other
		// result goes to the superclass.
		if (requestCode == REQUEST_CODE_FREE_ROOM && resultCode == Activity.RESULT_OK) {
			mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
			getDataForNeed();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
