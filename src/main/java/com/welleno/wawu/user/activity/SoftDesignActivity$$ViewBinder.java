/*
 * Connects SoftDesignActivity's header, its two editable fields and its count label to views in
 * the inflated layout. bind fills all four fields through the Finder and fails if any id is
 * missing. unbind nulls the same four fields afterwards. No click listeners are set here; the
 * header routes its own clicks.
 */
package com.welleno.wawu.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.ClearEditText;
import com.welleno.wawu.view.WawuHeadLayout;

public class SoftDesignActivity$$ViewBinder<T extends com.welleno.wawu.user.activity.SoftDesignActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and cast in layout order, and the description string appears only in
   * the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_cet_name, "field 'mCetName'");
    target.mCetName = finder.castView(view, R.id.id_cet_name, "field 'mCetName'");
    view = finder.findRequiredView(source, R.id.id_cet_phone, "field 'mCetPhone'");
    target.mCetPhone = finder.castView(view, R.id.id_cet_phone, "field 'mCetPhone'");
    view = finder.findRequiredView(source, R.id.id_tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.id_tv_num, "field 'mTvNum'");
  }

  /**
   * Clears exactly the four fields that bind set, so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mCetName = null;
    target.mCetPhone = null;
    target.mTvNum = null;
  }
}
