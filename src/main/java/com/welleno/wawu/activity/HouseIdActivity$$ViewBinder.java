/*
 * Binds HouseIdActivity's layout to its fields and click handlers. bind looks up each required
 * view in the source by id, casts it into the matching field on the target, and attaches click
 * listeners that call go or scan. unbind clears the three view fields.
 */
package com.welleno.wawu.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;
import com.welleno.wawu.view.WawuHeadLayout;

public class HouseIdActivity$$ViewBinder<T extends com.welleno.wawu.activity.HouseIdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = (WawuHeadLayout) finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = (View) finder.findRequiredView(source, R.id.edit_id, "field 'mEditId'");
    target.mEditId = (EditText) finder.castView(view, R.id.edit_id, "field 'mEditId'");
    view = (View) finder.findRequiredView(source, R.id.tv_complete, "field 'mViewComplete' and method 'go'");
    target.mViewComplete = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // runs go only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go();
      }
    });
    // tv_scan gets only a listener and no field, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.tv_scan, "method 'scan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mEditId = null;
    target.mViewComplete = null;
  }
}
