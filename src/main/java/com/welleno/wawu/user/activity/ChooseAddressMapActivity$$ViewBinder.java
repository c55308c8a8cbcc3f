/*
 * Binds the views of ChooseAddressMapActivity: bind looks up each id in source, casts it into the
 * matching target field, and routes clicks on tv_city and img_search to target.onClick through a
 * debouncing listener, while unbind clears the fields again.
 */
package com.welleno.wawu.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;

public class ChooseAddressMapActivity$$ViewBinder<T extends ChooseAddressMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every id, so a layout missing any of them fails at bind time
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_address, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, R.id.et_address, "field 'mEtAddress'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.id_listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    // img_search gets a click handler only, with no field.
    view = finder.findRequiredView(source, R.id.img_search, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mTvCity = null;
    target.mEtAddress = null;
    target.mListview = null;
    target.mMapView = null;
  }
}
