/*
 * Connects LoanActivity's view fields to the views of its layout, and detaches them again. bind
 * looks up each of nineteen ids in source through the finder, casts the view to the field's type
 * and stores it on target. The clean and commit buttons also get a click listener that forwards to
 * target.onClick. unbind only sets the same nineteen fields back to null, so it belongs after
 * bind, and the fields must not be read once it has run.
 */
package com.welleno.wawu.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;

public class LoanActivity$$ViewBinder<T extends LoanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView fails with the quoted description when the id is
   * missing from source, and castView fails the same way when the view is not of the field's type.
   * A layout change that drops or retypes one of these ids therefore shows up here rather than as
   * a later null dereference.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Its value only matters between a find and the listener
    // set right after it.
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.<WawuHeadLayout>castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.<TextView>castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.<TextView>castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.<TextView>castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_one_money, "field 'mTvOneMoney'");
    target.mTvOneMoney = finder.<TextView>castView(view, R.id.tv_one_money, "field 'mTvOneMoney'");
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'mTvAllMoney'");
    target.mTvAllMoney = finder.<TextView>castView(view, R.id.tv_all_money, "field 'mTvAllMoney'");
    view = finder.findRequiredView(source, R.id.ll_has_daikuan, "field 'llHasDaikuan'");
    target.llHasDaikuan = finder.<LinearLayout>castView(view, R.id.ll_has_daikuan, "field 'llHasDaikuan'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'");
    target.mEtInput = finder.<EditText>castView(view, R.id.et_input, "field 'mEtInput'");
    // The description names both the field and the method because this view serves both. The
    // listener below is attached to the same view that was just cast.
    view = finder.findRequiredView(source, R.id.bt_clean, "field 'mBtClean' and method 'onClick'");
    target.mBtClean = finder.<Button>castView(view, R.id.bt_clean, "field 'mBtClean'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not run onClick twice. target is final so that the anonymous class can
    // capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.<RadioGroup>castView(view, R.id.rg_group, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
    target.mTvBack = finder.<TextView>castView(view, R.id.tv_back, "field 'mTvBack'");
    // Commit shares the same onClick as clean; target.onClick tells the two apart by the view's
    // id.
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onClick'");
    target.mBtCommit = finder.<Button>castView(view, R.id.bt_commit, "field 'mBtCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mouth, "field 'mTvMouth'");
    target.mTvMouth = finder.<TextView>castView(view, R.id.tv_mouth, "field 'mTvMouth'");
    view = finder.findRequiredView(source, R.id.tv_shouxufei, "field 'mTvShouxufei'");
    target.mTvShouxufei = finder.<TextView>castView(view, R.id.tv_shouxufei, "field 'mTvShouxufei'");
    view = finder.findRequiredView(source, R.id.tv_allmoney, "field 'mTvAllmoney'");
    target.mTvAllmoney = finder.<TextView>castView(view, R.id.tv_allmoney, "field 'mTvAllmoney'");
    view = finder.findRequiredView(source, R.id.ll_daikuan, "field 'llDaikuan'");
    target.llDaikuan = finder.<LinearLayout>castView(view, R.id.ll_daikuan, "field 'llDaikuan'");
    view = finder.findRequiredView(source, R.id.iv_question, "field 'mImgQuestion'");
    target.mImgQuestion = finder.<ImageView>castView(view, R.id.iv_question, "field 'mImgQuestion'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.<MultiStateView>castView(view, R.id.multiStateView, "field 'mMultiStateView'");
  }

  /**
   * Clears the fields so that the activity no longer holds the views. The click listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvTime = null;
    target.mTvOneMoney = null;
    target.mTvAllMoney = null;
    target.llHasDaikuan = null;
    target.mEtInput = null;
    target.mBtClean = null;
    target.mRadioGroup = null;
    target.mTvBack = null;
    target.mBtCommit = null;
    target.mTvMouth = null;
    target.mTvShouxufei = null;
    target.mTvAllmoney = null;
    target.llDaikuan = null;
    target.mImgQuestion = null;
    target.mMultiStateView = null;
  }
}
