/*
 * Connects a NewSiteFragment to its inflated layout. bind looks up each required view by resource
 * id in source, casts it to the field's declared type and stores it on the target. It also
 * attaches click listeners that forward to the fragment's check, detail, zan and sendCommit
 * methods. unbind drops those view references again. The fragment calls ButterKnife.bind right
 * after inflating, so every field below is set before initData touches any of them.
 */
package com.welleno.wawu.site.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;

/**
 * T lets the same binder serve subclasses of NewSiteFragment. Fields are assigned directly on
 * target, so the fragment must keep them non-private.
 */
public class NewSiteFragment$$ViewBinder<T extends NewSiteFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source, using the quoted text to name the
   * field or method in its error. The layout must therefore contain every id listed here,
   * including the three that are only click targets.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multi_state_view, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.scroll_content, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_content, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.rl_pro_commit, "field 'mRlProCommit'");
    // mRlProCommit, mBtnCheck, extra and mViewCommit are declared as plain View, so they are
    // stored without a castView step.
    target.mRlProCommit = view;
    view = finder.findRequiredView(source, R.id.img_user, "field 'mImgUser'");
    target.mImgUser = finder.castView(view, R.id.img_user, "field 'mImgUser'");
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'mTvProName'");
    target.mTvProName = finder.castView(view, R.id.tv_project_name, "field 'mTvProName'");
    view = finder.findRequiredView(source, R.id.tv_project_time, "field 'mTvProTime'");
    target.mTvProTime = finder.castView(view, R.id.tv_project_time, "field 'mTvProTime'");
    view = finder.findRequiredView(source, R.id.tv_star, "field 'mTvStar'");
    target.mTvStar = finder.castView(view, R.id.tv_star, "field 'mTvStar'");
    view = finder.findRequiredView(source, R.id.rate_bar, "field 'mRateBar'");
    target.mRateBar = finder.castView(view, R.id.rate_bar, "field 'mRateBar'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    view = finder.findRequiredView(source, R.id.tv_cur_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_cur_date, "field 'mTvDate'");
    // btn_check is both a field and a click target, which is why its description names the field
    // and the method together.
    view = finder.findRequiredView(source, R.id.btn_check, "field 'mBtnCheck' and method 'check'");
    target.mBtnCheck = view;
    // DebouncingOnClickListener suppresses further clicks until the main thread re-enables it, so
    // a quick double tap calls check() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.check();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_content, "field 'mTvWorkContent'");
    target.mTvWorkContent = finder.castView(view, R.id.tv_work_content, "field 'mTvWorkContent'");
    view = finder.findRequiredView(source, R.id.tv_work_num, "field 'mTvWorkNum'");
    target.mTvWorkNum = finder.castView(view, R.id.tv_work_num, "field 'mTvWorkNum'");
    view = finder.findRequiredView(source, R.id.tv_work_state, "field 'mTvWorkState'");
    target.mTvWorkState = finder.castView(view, R.id.tv_work_state, "field 'mTvWorkState'");
    view = finder.findRequiredView(source, R.id.img_work1, "field 'mImgWork1'");
    target.mImgWork1 = finder.castView(view, R.id.img_work1, "field 'mImgWork1'");
    view = finder.findRequiredView(source, R.id.img_work2, "field 'mImgWork2'");
    target.mImgWork2 = finder.castView(view, R.id.img_work2, "field 'mImgWork2'");
    view = finder.findRequiredView(source, R.id.img_work3, "field 'mImgWork3'");
    target.mImgWork3 = finder.castView(view, R.id.img_work3, "field 'mImgWork3'");
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_mark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.tv_extra, "field 'extra'");
    target.extra = view;
    view = finder.findRequiredView(source, R.id.grid_extra, "field 'mGridExtra'");
    target.mGridExtra = finder.castView(view, R.id.grid_extra, "field 'mGridExtra'");
    view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'mTvZanNum'");
    target.mTvZanNum = finder.castView(view, R.id.tv_zan_num, "field 'mTvZanNum'");
    view = finder.findRequiredView(source, R.id.ll_commit, "field 'mViewCommit'");
    target.mViewCommit = view;
    view = finder.findRequiredView(source, R.id.listview_commit, "field 'mListCommit'");
    target.mListCommit = finder.castView(view, R.id.listview_commit, "field 'mListCommit'");
    // rl_works, tv_zan and tv_send_box are bound only for clicks. Nothing is stored for them on
    // the fragment, which is why unbind has no matching line.
    view = finder.findRequiredView(source, R.id.rl_works, "method 'detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.detail();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zan, "method 'zan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.zan();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_box, "method 'sendCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendCommit();
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned. The click listeners stay on the views; only the
   * fragment's references to them are dropped.
   */
  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.mScrollView = null;
    target.mRlProCommit = null;
    target.mImgUser = null;
    target.mTvProName = null;
    target.mTvProTime = null;
    target.mTvStar = null;
    target.mRateBar = null;
    target.mTvCommit = null;
    target.mTvDate = null;
    target.mBtnCheck = null;
    target.mTvWorkContent = null;
    target.mTvWorkNum = null;
    target.mTvWorkState = null;
    target.mImgWork1 = null;
    target.mImgWork2 = null;
    target.mImgWork3 = null;
    target.mTvRemark = null;
    target.extra = null;
    target.mGridExtra = null;
    target.mTvZanNum = null;
    target.mViewCommit = null;
    target.mListCommit = null;
  }
}
