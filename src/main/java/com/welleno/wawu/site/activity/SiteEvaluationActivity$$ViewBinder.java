/*
 * Binds the evaluation screen's five views by id from the source onto the target's fields, casting
 * each one to its field's type. The commit button, which is also a field, forwards debounced
 * clicks to the target's no-argument onClick. unbind nulls all five fields.
 */
package com.welleno.wawu.site.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;

public class SiteEvaluationActivity$$ViewBinder<T extends com.welleno.wawu.site.activity.SiteEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.id_et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.id_tv_length, "field 'mTvLength'");
    target.mTvLength = finder.castView(view, R.id.id_tv_length, "field 'mTvLength'");
    view = finder.findRequiredView(source, R.id.id_rb, "field 'mRb'");
    target.mRb = finder.castView(view, R.id.id_rb, "field 'mRb'");
    // A single lookup serves both the field and the click handler, so its error description names
    // both.
    view = finder.findRequiredView(source, R.id.id_btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = finder.castView(view, R.id.id_btn_commit, "field 'mBtnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Listeners set in bind stay attached to the views after this runs.
   */
  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mEtContent = null;
    target.mTvLength = null;
    target.mRb = null;
    target.mBtnCommit = null;
  }
}
