/*
 * Shows one order's construction-site screen: staff cards, project details, a per-stage evaluation
 * panel and a pager of daily live-record pages. onCreate reads orderId and showCase from the
 * intent, wires the header menu and the retry button, and labels the four stage buttons from
 * WawuApplication. onResume then calls getData on every resume, which loads a SiteLiveBean into
 * mData and runs setProjectData when the load succeeds. Stage buttons and pager pages stay in step
 * through doChooseStep: tapping a stage moves the pager to that stage's first day, and a page
 * change checks the stage of that day without moving the pager again. Most handlers read mData,
 * which stays null until the first load succeeds.
 */
package com.welleno.wawu.site.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.ImagePagerActivity;
import com.welleno.wawu.activity.WebActivity;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.ProjectOrderBean;
import com.welleno.wawu.bean.SiteLiveBean;
import com.welleno.wawu.bean.WorkDayInfoBean;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.site.adapter.SiteLivePagerAdapter;
import com.welleno.wawu.site.fragment.LiveDayFragment;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.LogUtils;
import com.welleno.wawu.utils.MyUtils;
import com.welleno.wawu.view.CircleImageView;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.PagerSlidingTabStrip;
import com.welleno.wawu.view.RoundedImageView.RoundedImageView;
import com.welleno.wawu.view.ScrollableLayout;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.popwindow.ChooseMorePopUpWindow;

import java.util.ArrayList;
import java.util.List;

public class SiteLiveActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Read from the intent, defaulting to 0; it is sent with the data request and with the price,
	 * evaluation and acceptance screens.
	 */
	private int orderId;
	/**
	 * Only changes the header title; the data loaded is the same either way.
	 */
	private boolean showCase;
	@Bind(R.id.headLayout) WawuHeadLayout mHead;
	@Bind(R.id.multiStateView) MultiStateView mMultiStateView;
	@Bind(R.id.id_scrollablelayout) ScrollableLayout mScrollablelayout;
	/** 验收提示 */
	@Bind(R.id.ll_accept_check) View mViewAccept;
	@Bind(R.id.tv_check_tip) TextView mTvCheckTip;
	@Bind(R.id.tv_check_time) TextView mTvCheckTime;
	/** 人员 */
	@Bind(R.id.iv_manager) CircleImageView mIvManager;
	@Bind(R.id.tv_manager) TextView mTvManager;
	@Bind(R.id.iv_designer) CircleImageView mIvDesigner;
	@Bind(R.id.tv_designer) TextView mTvDesigner;
	@Bind(R.id.iv_watcher) CircleImageView mIvWatcher;
	@Bind(R.id.tv_watcher) TextView mTvWatcher;
	@Bind(R.id.iv_adviser) CircleImageView mIvAdviser;
	@Bind(R.id.tv_adviser) TextView mTvAdviser;
	/** 选择人 */
	@Bind(R.id.iv_managers_pic) RoundedImageView mChooseImg;
	@Bind(R.id.tv_managers_name) TextView mTvChooseName;
	@Bind(R.id.tv_managers_job) TextView mTvChooseJob;
	@Bind(R.id.tv_managers_phone) TextView mTvChoosePhone;
	/** 工程情况 */
	@Bind(R.id.tv_design_type) TextView mTvDesignStyle;
	@Bind(R.id.tv_project_day) TextView mTvWorkDate;
	@Bind(R.id.tv_site_address) TextView mTvProjectAddress;
	/** 评价 */
	@Bind(R.id.rl_ownner_step_result) View mViewStep;
	@Bind(R.id.iv_ownner) CircleImageView mIvOwnner;
	@Bind(R.id.tv_ownner_name) TextView mTvOwnnerName;
	@Bind(R.id.tv_send_time) TextView mTvSendDay;
	@Bind(R.id.tv_level) TextView mTvStep;
	@Bind(R.id.rate_bar) RatingBar mRateScore;
	@Bind(R.id.tv_result) TextView mTvResult;
	@Bind(R.id.tv_go_rate) View mViewComment;
	/** 阶段选择 */
	@Bind(R.id.rb_step1) RadioButton mRbStep1;
	@Bind(R.id.rb_step2) RadioButton mRbStep2;
	@Bind(R.id.rb_step3) RadioButton mRbStep3;
	@Bind(R.id.rb_step4) RadioButton mRbStep4;
	/** 直播数据显示 */
	@Bind(R.id.id_viewPager) ViewPager mViewPager;
	@Bind(R.id.id_pagerStrip) PagerSlidingTabStrip mPagerStrip;
	private ChooseMorePopUpWindow mPopWindow;
	/**
	 * Replaced on every successful getData, so handlers always see the latest response.
	 */
	private SiteLiveBean mData;
	private SiteLivePagerAdapter mPageAdapter;
	/**
	 * One LiveDayFragment per work day; the same list is cleared and refilled on each load.
	 */
	private List<LiveDayFragment> mFragments;
	private String proName;
	/**
	 * Set only when setEvaluationData finds an evaluation for the stage, so after a stage with no
	 * evaluation it still holds the previous stage.
	 */
	private int needStep; //需要评测阶段

	/**
	 * Opens the live view with showCase left false.
	 */
	public static void go(Context context, int orderId) {
		Intent intent = new Intent(context, SiteLiveActivity.class);
		intent.putExtra("orderId", orderId);
		context.startActivity(intent);
	}

	/**
	 * Same screen and data as go, but the showCase extra switches the header title.
	 */
	public static void goCompleteCase(Context context, int orderId) {
		Intent intent = new Intent(context, SiteLiveActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("showCase", true);
		context.startActivity(intent);
	}

	@Override
	protected int layoutRes() {
		return R.layout.activity_site_live;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getIntExtra("orderId", 0);
		showCase = getIntent().getBooleanExtra("showCase", false);
		if (showCase) {
			mHead.setMidTextView("完工案例");
		} else {
			mHead.setMidTextView("工地直播");
		}
		mHead.setRight2Drawable(R.drawable.ic_action_more);
		mHead.setHeadClickListener(true, false, true);
		// Code 1 goes back; any other header code opens the menu, but only once mData has loaded.
		mHead.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
			@Override
			public void clickHead(int code) {
				if (code == 1) {
					SiteLiveActivity.this.onBackPressed();
				} else if (mData != null) {
					if (mPopWindow == null) {
						// The popup is created on first use and then reused; its handlers read
						// mData when tapped, so they see data from later loads.
						mPopWindow = new ChooseMorePopUpWindow(mActivity, new ChooseMorePopUpWindow.OnChooseItemListener() {
							@Override
							public void lookPics() {
								if (mData != null && mData.order != null) {
									ArrayList<String> list = new ArrayList<String>();
									// 3D picture names come before 2D ones, and each
									// comma-separated name gets the image base path prefix; e.g.
									// pic3d "a,b" and pic2d "c" yield three URLs in the order a,
									// b, c, with the pager opened at the first.
									if (!TextUtils.isEmpty(mData.order.pic3d)) {
										String[] array = mData.order.pic3d.split(",");
										if (array != null && array.length > 0) {
											for (String item : array) {
												list.add("http://img.decor-app.example/images/" + item);
											}
										}
									}
									if (!TextUtils.isEmpty(mData.order.pic2d)) {
										String[] array = mData.order.pic2d.split(",");
										if (array != null && array.length > 0) {
											for (String item : array) {
												list.add("http://img.decor-app.example/images/" + item);
											}
										}
									}
									Intent intent = new Intent(mActivity, ImagePagerActivity.class);
									intent.putExtra("image_urls", list);
									intent.putExtra("image_index", 0);
									mActivity.startActivity(intent);
								}
							}

							@Override
							public void lookPrice() {
								// Opens the order's price list page in the web screen, built from
								// orderId alone.
								WebActivity.go(mActivity, mHttpApi.getProjectPriceUrl(orderId), "报价清单");
							}
						});
					}
					mPopWindow.showAsDropDown(mHead.getRightView());
				}
			}
		});
		// state 1 is the error view holding the retry button
		mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry simply repeats the full load, which shows the loading state first.
				getData();
			}
		});
		// Keeps a default avatar on the chosen-worker card until a worker is shown.
		mChooseImg.setImageResource(R.mipmap.default_head);
		mPagerStrip.setOnPageChangeListener(this);
		// The stage buttons get their tags here, before any data arrives, because chooseStep and
		// getTagValue match against those tags.
		initData();
	}

	private void initData() {
		// Positions 0 to 3 map to the four buttons; each tag holds the stage id that evaluations
		// and work days are compared with.
		mRbStep1.setText(WawuApplication.getInstance().getStepNameByPos(0));
		mRbStep1.setTag(WawuApplication.getInstance().getStepIdByPos(0));
		mRbStep2.setText(WawuApplication.getInstance().getStepNameByPos(1));
		mRbStep2.setTag(WawuApplication.getInstance().getStepIdByPos(1));
		mRbStep3.setText(WawuApplication.getInstance().getStepNameByPos(2));
		mRbStep3.setTag(WawuApplication.getInstance().getStepIdByPos(2));
		mRbStep4.setText(WawuApplication.getInstance().getStepNameByPos(3));
		mRbStep4.setTag(WawuApplication.getInstance().getStepIdByPos(3));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume shows changes made on the evaluation or acceptance screens
		// after the user comes back.
		getData();
	}

	private void getData() {
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		mHttpApi.getSiteLiveData(mActivity, orderId, mSp.getUserId(), new WawuHttpClient.ResponseListener() {
			@Override
			public void onOK(Object bean) {
				// Drops the result once the activity is finishing, so views are not updated on a
				// closing screen.
				if (mActivity != null && (!(mActivity != null && mActivity.isFinishing()))) {
					mData = (SiteLiveBean) bean;
					// A successful call with no bean is shown as the error view, with retry
					// available.
					if (mData == null) {
						mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
					} else {
						// Views are filled before the content state is shown, so the content never
						// appears half-filled.
						setProjectData();
						mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
					}
				}
			}

			@Override
			public void onNg(String errMsg) {
				if (mActivity != null && (!(mActivity != null && mActivity.isFinishing()))) {
					mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
				}
			}
		});
	}

	@OnClick(R.id.tv_site_address)
	void goAddress() {
		if (mData != null && mData.order != null) {
			SiteVisitActivity.go(mActivity, mData.order.id, mData.order.projectName, String.valueOf(mData.order.latitude), String.valueOf(mData.order.longitude));
		}
	}

	private void setProjectData() {
		// With no order, the staff, address and evaluation sections keep their previous values,
		// but the pager and stage selection below still run.
		if (mData.order != null) {
			proName = mData.order.projectName;
			// The acceptance banner appears only when the logged-in user owns the order and the
			// order reports that the owner is needed.
			if (mSp.getUserId() == mData.order.userId && mData.order.isNeedOwnner()) {
				mViewAccept.setVisibility(View.VISIBLE);
				mTvCheckTip.setText(WawuApplication.getInstance().getStepNameById(mData.order.itemType) + "已完成，请尽快验收>>");
				mTvCheckTime.setText("还剩" + mData.order.showTime + "自动验收");
			} else {
				mViewAccept.setVisibility(View.GONE);
			}
			// Each staff slot shows the worker's avatar and name, or a default avatar when the
			// worker is missing; the name text is not cleared in that case.
			if (mData.order.executive != null) {
				ImageLoaderUtil.getInstance().displayAvatar("http://img.decor-app.example/images/" + mData.order.executive.headPic, mIvManager);
				mTvManager.setText(mData.order.executive.name);
			} else {
				mIvManager.setImageResource(R.mipmap.default_head);
			}
			if (mData.order.design != null) {
				ImageLoaderUtil.getInstance().displayAvatar("http://img.decor-app.example/images/" + mData.order.design.headPic, mIvDesigner);
				mTvDesigner.setText(mData.order.design.name);
			} else {
				mIvDesigner.setImageResource(R.mipmap.default_head);
			}
			if (mData.order.receipter != null) {
				ImageLoaderUtil.getInstance().displayAvatar("http://img.decor-app.example/images/" + mData.order.receipter.headPic, mIvWatcher);
				mTvWatcher.setText(mData.order.receipter.name);
			} else {
				mIvWatcher.setImageResource(R.mipmap.default_head);
			}
			if (mData.order.sale != null) {
				ImageLoaderUtil.getInstance().displayAvatar("http://img.decor-app.example/images/" + mData.order.sale.headPic, mIvAdviser);
				mTvAdviser.setText(mData.order.sale.name);
			} else {
				mIvAdviser.setImageResource(R.mipmap.default_head);
			}
			// Passes the manager row so the first load fills the chosen-worker card through the
			// same switch a tap would use.
			chooseWorker(findViewById(R.id.ll_manager));
			mTvDesignStyle.setText(mData.order.designTypeStr);
			mTvWorkDate.setText(mData.order.workTime + "至" + mData.order.endTime);
			// The trailing "a" is a placeholder for the icon; the space keeps the icon apart from
			// the text. For address "Road 5", the builder holds "Road 5 a", length 8, and the span
			// covers index 7 to 8, the "a".
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(mData.order.address);
			builder.append(" a");
			Drawable d = getResources().getDrawable(R.drawable.ic_pro_address);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
			int length = builder.length();
			builder.setSpan(span, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mTvProjectAddress.setText(builder);
			// Shows the evaluation for the order's current stage; the chooseStep call at the end
			// then switches it to the first stage.
			setEvaluationData(mData.order.nowType);
		}
		// The pager is rebuilt only when work days exist; with none, the old pager and fragments
		// stay as they were.
		int size = MyUtils.getListSize(mData.orderWorkDays);
		if (size > 0) {
			if (mFragments == null) {
				mFragments = new ArrayList<LiveDayFragment>();
			}
			mFragments.clear();
			for (int i = 0; i < size; i++) {
				mFragments.add(LiveDayFragment.newInstance(mData.orderWorkDays.get(i), proName));
			}
			mPageAdapter = new SiteLivePagerAdapter(getSupportFragmentManager(), mFragments);
			mViewPager.setOffscreenPageLimit(1);
			mViewPager.setAdapter(mPageAdapter);
			mViewPager.setCurrentItem(0);
			mPagerStrip.setViewPager(mViewPager);
			// Points the scrollable layout at the first page's fragment so its scrolling follows
			// the page shown after the reset to item 0.
			mScrollablelayout.getHelper().setCurrentScrollableContainer(mFragments.get(0));
		}
		// Always ends on the first stage, so the evaluation panel and pager show stage 1 after
		// every load, whatever nowType was.
		chooseStep(mRbStep1);
	}

	/**
	 * Returns the index of the first work day whose type matches, or -1. E.g. day types [1, 1, 2,
	 * 3] and type 2 give 2.
	 */
	private int getPosByType(int type) {
		int size = MyUtils.getListSize(mData.orderWorkDays);
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				if (mData.orderWorkDays.get(i).type == type) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Uses the first evaluation whose step equals type and hides the panel when the list is empty
	 * or nothing matches. An evaluation with empty content and 0 stars counts as not yet rated:
	 * the rating is cleared, grey prompt text is shown and the comment button appears. Otherwise
	 * the stars and content are shown and the button is hidden.
	 */
	private void setEvaluationData(int type) {
		if (!MyUtils.isListEmpty(mData.Evaluations)) {
			SiteLiveBean.Evaluation bean = null;
			for (SiteLiveBean.Evaluation item : mData.Evaluations) {
				if (item.step == type) {
					bean = item;
					break;
				}
			}
			if (bean != null) {
				needStep = type;
				mViewStep.setVisibility(View.VISIBLE);
				ImageLoaderUtil.getInstance().displayAvatar("http://img.decor-app.example/images/" + bean.pic, mIvOwnner);
				mTvOwnnerName.setText(proName + "-" + bean.name);
				mTvSendDay.setText(bean.createtime);
				// The stage name, with one substring replaced, serves as the rating label.
				mTvStep.setText(WawuApplication.getInstance().getStepNameById(bean.step).replace("阶段", "星级:"));
				if (TextUtils.isEmpty(bean.content) && bean.star == 0) {
					mRateScore.setRating(0);
					mTvResult.setTextColor(Color.parseColor("#969696"));
					mTvResult.setText("您还未对该阶段做出评价哦，赶快去写下您的宝贵意见和问题吧。");
					mViewComment.setVisibility(View.VISIBLE);
				} else {
					mRateScore.setRating(bean.star);
					mTvResult.setTextColor(Color.parseColor("#323232"));
					mTvResult.setText(bean.content);
					mViewComment.setVisibility(View.GONE);
				}
			} else {
				mViewStep.setVisibility(View.GONE);
			}
		} else {
			mViewStep.setVisibility(View.GONE);
		}

	}

	@OnClick(R.id.tv_go_rate)
	void goStepComment() {
		// Sends the stage held in needStep, which is the stage of the evaluation panel last shown.
		Intent intent = new Intent(mActivity, SiteEvaluationActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("type", needStep);
		startActivity(intent);
	}

	@OnClick({ R.id.rb_step1, R.id.rb_step2, R.id.rb_step3, R.id.rb_step4 })
	void chooseStep(View view) {
		// Buttons whose tag was never set are ignored.
		Integer value = (Integer) view.getTag();
		if (value != null) {
			doChooseStep(value, true);
		}
	}

	/**
	 * isGoFirst is true for button taps, so the pager moves; page changes pass false, so the pager
	 * stays on the page the user picked.
	 */
	private void doChooseStep(int value, boolean isGoFirst) {
		setEvaluationData(value);
		getTagValue(mRbStep1, value, isGoFirst);
		getTagValue(mRbStep2, value, isGoFirst);
		getTagValue(mRbStep3, value, isGoFirst);
		getTagValue(mRbStep4, value, isGoFirst);
	}

	/**
	 * Checks the button whose tag equals v and, when isGoFirst is set, moves the pager to that
	 * stage's first day; buttons with other tags are left as they are.
	 */
	private void getTagValue(RadioButton view, int v, boolean isGoFirst) {
		if (view != null) {
			Integer value = (Integer) view.getTag();
			if (value != null) {
				if (value == v) {
					view.setChecked(true);
					if (isGoFirst) {
						int pos = getPosByType(v);
						if (pos > -1) {
							// When the page changes, onPageSelected calls doChooseStep again with
							// isGoFirst false, so the chain stops after one step.
							mViewPager.setCurrentItem(pos);
						}
					}
				}
			}
		}
	}

	/**
	 * Maps each staff row to its worker. A null worker, or no order at all, leaves the card
	 * unchanged.
	 */
	@OnClick({ R.id.ll_manager, R.id.ll_watcher, R.id.ll_adviser, R.id.ll_designer })
	void chooseWorker(View view) {
		if (mData.order == null) {
			return;
		}
		// Each row id selects the matching worker from the order; other ids do nothing.
		switch (view.getId()) {
		case R.id.ll_manager:
			chooseWorker(mData.order.executive);
			break;
		case R.id.ll_watcher:
			chooseWorker(mData.order.receipter);
			break;
		case R.id.ll_adviser:
			chooseWorker(mData.order.sale);
			break;
		case R.id.ll_designer:
			chooseWorker(mData.order.design);
			break;
		}
	}

	/**
	 * Label prefixes come from string resources; a null worker leaves the card showing the
	 * previous worker.
	 */
	private void chooseWorker(ProjectOrderBean.Worker w) {
		if (w != null) {
			ImageLoaderUtil.getInstance().displayAvatar("http://img.decor-app.example/images/" + w.headPic, mChooseImg);
			mTvChooseName.setText(getResources().getString(R.string.worker_name) + w.name);
			mTvChooseJob.setText(getResources().getString(R.string.worker_job) + w.typeString);
			mTvChoosePhone.setText("电话号码：" + w.phone);
		}
	}

	@OnClick(R.id.ll_accept_check)
	void goCheck() {
		if (mData.order == null) {
			return;
		}
		// Passes the order id, item id and item type the acceptance screen needs.
		AcceptanceActivity.go(mActivity, mData.order.id, mData.order.orderItemId, mData.order.itemType);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The page position indexes mFragments, which has one entry per work day, so it also
		// matches orderWorkDays.
		mScrollablelayout.getHelper().setCurrentScrollableContainer(mFragments.get(position));
		// The work day's type selects the stage, which checks its button and shows its evaluation
		// without moving the pager.
		if (position >= 0 && position < MyUtils.getListSize(mData.orderWorkDays)) {
			WorkDayInfoBean item = mData.orderWorkDays.get(position);
			if (item != null) {
				LogUtils.e("position:" + position + ", item.type:" + item.type);
				doChooseStep(item.type, false);
			}
		}
	}
}
