/*
 * Connects SiteLiveActivity's view fields and click handlers to the inflated layout. For each id,
 * bind looks the view up through the Finder, casts it to the field's declared type and stores it
 * on the target. The quoted description passed with each lookup names the field or method that
 * needed the id, for use in the Finder's error report. Clickable ids get a
 * DebouncingOnClickListener that forwards taps to an activity method. unbind sets to null every
 * field that bind assigned, so it belongs after bind; the click listeners stay attached to the
 * views.
 */
package com.welleno.wawu.site.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;

public class SiteLiveActivity$$ViewBinder<T extends com.welleno.wawu.site.activity.SiteLiveActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, because each field needs the view only for the
		// lookup, cast and listener steps that follow it.
		View view;
		// findRequiredView fails instead of returning null when the id is absent from source, so a
		// layout without any of these ids stops binding at that id.
		view = finder.findRequiredView(source, R.id.headLayout, "field 'mHead'");
		target.mHead = finder.castView(view, R.id.headLayout, "field 'mHead'");
		view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
		target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
		view = finder.findRequiredView(source, R.id.id_scrollablelayout, "field 'mScrollablelayout'");
		target.mScrollablelayout = finder.castView(view, R.id.id_scrollablelayout, "field 'mScrollablelayout'");
		// This id serves both a field and a click method, so the description names both for the
		// error report.
		view = finder.findRequiredView(source, R.id.ll_accept_check, "field 'mViewAccept' and method 'goCheck'");
		// The field is typed as a plain View, so the found view is stored without castView.
		target.mViewAccept = view;
		// The listener captures the final target and calls goCheck on it; debouncing drops a
		// second tap that lands before the first one has been handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goCheck();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_check_tip, "field 'mTvCheckTip'");
		target.mTvCheckTip = finder.castView(view, R.id.tv_check_tip, "field 'mTvCheckTip'");
		view = finder.findRequiredView(source, R.id.tv_check_time, "field 'mTvCheckTime'");
		target.mTvCheckTime = finder.castView(view, R.id.tv_check_time, "field 'mTvCheckTime'");
		view = finder.findRequiredView(source, R.id.iv_manager, "field 'mIvManager'");
		target.mIvManager = finder.castView(view, R.id.iv_manager, "field 'mIvManager'");
		view = finder.findRequiredView(source, R.id.tv_manager, "field 'mTvManager'");
		target.mTvManager = finder.castView(view, R.id.tv_manager, "field 'mTvManager'");
		view = finder.findRequiredView(source, R.id.iv_designer, "field 'mIvDesigner'");
		target.mIvDesigner = finder.castView(view, R.id.iv_designer, "field 'mIvDesigner'");
		view = finder.findRequiredView(source, R.id.tv_designer, "field 'mTvDesigner'");
		target.mTvDesigner = finder.castView(view, R.id.tv_designer, "field 'mTvDesigner'");
		view = finder.findRequiredView(source, R.id.iv_watcher, "field 'mIvWatcher'");
		target.mIvWatcher = finder.castView(view, R.id.iv_watcher, "field 'mIvWatcher'");
		view = finder.findRequiredView(source, R.id.tv_watcher, "field 'mTvWatcher'");
		target.mTvWatcher = finder.castView(view, R.id.tv_watcher, "field 'mTvWatcher'");
		view = finder.findRequiredView(source, R.id.iv_adviser, "field 'mIvAdviser'");
		target.mIvAdviser = finder.castView(view, R.id.iv_adviser, "field 'mIvAdviser'");
		view = finder.findRequiredView(source, R.id.tv_adviser, "field 'mTvAdviser'");
		target.mTvAdviser = finder.castView(view, R.id.tv_adviser, "field 'mTvAdviser'");
		view = finder.findRequiredView(source, R.id.iv_managers_pic, "field 'mChooseImg'");
		target.mChooseImg = finder.castView(view, R.id.iv_managers_pic, "field 'mChooseImg'");
		view = finder.findRequiredView(source, R.id.tv_managers_name, "field 'mTvChooseName'");
		target.mTvChooseName = finder.castView(view, R.id.tv_managers_name, "field 'mTvChooseName'");
		view = finder.findRequiredView(source, R.id.tv_managers_job, "field 'mTvChooseJob'");
		target.mTvChooseJob = finder.castView(view, R.id.tv_managers_job, "field 'mTvChooseJob'");
		view = finder.findRequiredView(source, R.id.tv_managers_phone, "field 'mTvChoosePhone'");
		target.mTvChoosePhone = finder.castView(view, R.id.tv_managers_phone, "field 'mTvChoosePhone'");
		view = finder.findRequiredView(source, R.id.tv_design_type, "field 'mTvDesignStyle'");
		target.mTvDesignStyle = finder.castView(view, R.id.tv_design_type, "field 'mTvDesignStyle'");
		view = finder.findRequiredView(source, R.id.tv_project_day, "field 'mTvWorkDate'");
		target.mTvWorkDate = finder.castView(view, R.id.tv_project_day, "field 'mTvWorkDate'");
		// The cast result goes to mTvProjectAddress, but the listener below is set on the same
		// object through the local view, so tapping the address runs goAddress.
		view = finder.findRequiredView(source, R.id.tv_site_address, "field 'mTvProjectAddress' and method 'goAddress'");
		target.mTvProjectAddress = finder.castView(view, R.id.tv_site_address, "field 'mTvProjectAddress'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goAddress();
			}
		});
		view = finder.findRequiredView(source, R.id.rl_ownner_step_result, "field 'mViewStep'");
		target.mViewStep = view;
		view = finder.findRequiredView(source, R.id.iv_ownner, "field 'mIvOwnner'");
		target.mIvOwnner = finder.castView(view, R.id.iv_ownner, "field 'mIvOwnner'");
		view = finder.findRequiredView(source, R.id.tv_ownner_name, "field 'mTvOwnnerName'");
		target.mTvOwnnerName = finder.castView(view, R.id.tv_ownner_name, "field 'mTvOwnnerName'");
		view = finder.findRequiredView(source, R.id.tv_send_time, "field 'mTvSendDay'");
		target.mTvSendDay = finder.castView(view, R.id.tv_send_time, "field 'mTvSendDay'");
		view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvStep'");
		target.mTvStep = finder.castView(view, R.id.tv_level, "field 'mTvStep'");
		view = finder.findRequiredView(source, R.id.rate_bar, "field 'mRateScore'");
		target.mRateScore = finder.castView(view, R.id.rate_bar, "field 'mRateScore'");
		view = finder.findRequiredView(source, R.id.tv_result, "field 'mTvResult'");
		target.mTvResult = finder.castView(view, R.id.tv_result, "field 'mTvResult'");
		view = finder.findRequiredView(source, R.id.tv_go_rate, "field 'mViewComment' and method 'goStepComment'");
		target.mViewComment = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goStepComment();
			}
		});
		// The four stage buttons share chooseStep and pass the clicked view p0, because the
		// activity reads the stage id from that view's tag.
		view = finder.findRequiredView(source, R.id.rb_step1, "field 'mRbStep1' and method 'chooseStep'");
		target.mRbStep1 = finder.castView(view, R.id.rb_step1, "field 'mRbStep1'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.chooseStep(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rb_step2, "field 'mRbStep2' and method 'chooseStep'");
		target.mRbStep2 = finder.castView(view, R.id.rb_step2, "field 'mRbStep2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.chooseStep(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rb_step3, "field 'mRbStep3' and method 'chooseStep'");
		target.mRbStep3 = finder.castView(view, R.id.rb_step3, "field 'mRbStep3'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.chooseStep(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rb_step4, "field 'mRbStep4' and method 'chooseStep'");
		target.mRbStep4 = finder.castView(view, R.id.rb_step4, "field 'mRbStep4'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.chooseStep(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.id_viewPager, "field 'mViewPager'");
		target.mViewPager = finder.castView(view, R.id.id_viewPager, "field 'mViewPager'");
		view = finder.findRequiredView(source, R.id.id_pagerStrip, "field 'mPagerStrip'");
		target.mPagerStrip = finder.castView(view, R.id.id_pagerStrip, "field 'mPagerStrip'");
		// These four rows have no field, so the description names only the method; chooseWorker
		// tells them apart by p0's id.
		view = finder.findRequiredView(source, R.id.ll_manager, "method 'chooseWorker'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.chooseWorker(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_watcher, "method 'chooseWorker'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.chooseWorker(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_designer, "method 'chooseWorker'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.chooseWorker(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_adviser, "method 'chooseWorker'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.chooseWorker(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mHead = null;
		target.mMultiStateView = null;
		target.mScrollablelayout = null;
		target.mViewAccept = null;
		target.mTvCheckTip = null;
		target.mTvCheckTime = null;
		target.mIvManager = null;
		target.mTvManager = null;
		target.mIvDesigner = null;
		target.mTvDesigner = null;
		target.mIvWatcher = null;
		target.mTvWatcher = null;
		target.mIvAdviser = null;
		target.mTvAdviser = null;
		target.mChooseImg = null;
		target.mTvChooseName = null;
		target.mTvChooseJob = null;
		target.mTvChoosePhone = null;
		target.mTvDesignStyle = null;
		target.mTvWorkDate = null;
		target.mTvProjectAddress = null;
		target.mViewStep = null;
		target.mIvOwnner = null;
		target.mTvOwnnerName = null;
		target.mTvSendDay = null;
		target.mTvStep = null;
		target.mRateScore = null;
		target.mTvResult = null;
		target.mViewComment = null;
		target.mRbStep1 = null;
		target.mRbStep2 = null;
		target.mRbStep3 = null;
		target.mRbStep4 = null;
		target.mViewPager = null;
		target.mPagerStrip = null;
	}
}
