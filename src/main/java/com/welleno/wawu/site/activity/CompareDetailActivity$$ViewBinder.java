/*
 * Wires the compare-detail screen to its views. bind looks up six required views by id in the
 * source, casts each one to its field's type and stores it on the target. It then attaches click
 * handlers to the previous and next buttons, which forward the clicked view to the target's
 * onClick. unbind clears the six view fields but leaves the listeners attached to the views.
 */
package com.welleno.wawu.site.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;

public class CompareDetailActivity$$ViewBinder<T extends com.welleno.wawu.site.activity.CompareDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.id_tv_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.id_img_standard, "field 'mImgStandard'");
    target.mImgStandard = finder.castView(view, R.id.id_img_standard, "field 'mImgStandard'");
    view = finder.findRequiredView(source, R.id.id_tv_standard, "field 'mTvStandard'");
    target.mTvStandard = finder.castView(view, R.id.id_tv_standard, "field 'mTvStandard'");
    view = finder.findRequiredView(source, R.id.id_img_live, "field 'mImgLive'");
    target.mImgLive = finder.castView(view, R.id.id_img_live, "field 'mImgLive'");
    view = finder.findRequiredView(source, R.id.id_tv_live, "field 'mTvLive'");
    target.mTvLive = finder.castView(view, R.id.id_tv_live, "field 'mTvLive'");
    view = finder.findRequiredView(source, R.id.id_before, "method 'onClick'");
    // Both buttons forward to one onClick, which tells them apart by view id. The debouncing
    // wrapper ignores a second click that lands before the main thread has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mTvNum = null;
    target.mImgStandard = null;
    target.mTvStandard = null;
    target.mImgLive = null;
    target.mTvLive = null;
  }
}
