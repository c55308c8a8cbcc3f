/*
 * Generated ButterKnife binder for DesignerActivity. bind finds the header, the list and the
 * multi-state view by id in source, casts each one and assigns it to its field. unbind nulls the
 * same three fields. The activity's initView uses these fields, so bind must run before it.
 */
package com.welleno.wawu.pic.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

public class DesignerActivity$$ViewBinder<T extends com.welleno.wawu.pic.activity.DesignerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = (WawuHeadLayout) finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_xlv, "field 'mXListView'");
    target.mXListView = (XListView) finder.castView(view, R.id.id_xlv, "field 'mXListView'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = (MultiStateView) finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
  }

  /**
   * Clearing the fields releases the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mXListView = null;
    target.mMultiStateView = null;
  }
}
