/*
 * Connects WiKiActivity's two view fields to views found by id in the given source, and sets them
 * back to null on unbind.
 */
package com.welleno.wawu.wiki;

import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

public class WiKiActivity$$ViewBinder<T extends com.welleno.wawu.wiki.WiKiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field description if the id is absent, and castView
    // checks the view against the field's type. The lv_pull field is looked up under id_xlv.
    view = (View) finder.findRequiredView(source, R.id.headLayout, "field 'headLayout'");
    target.headLayout = (WawuHeadLayout) finder.castView(view, R.id.headLayout, "field 'headLayout'");
    view = (View) finder.findRequiredView(source, R.id.id_xlv, "field 'lv_pull'");
    target.lv_pull = (XListView) finder.castView(view, R.id.id_xlv, "field 'lv_pull'");
  }

  @Override
  public void unbind(T target) {
    target.headLayout = null;
    target.lv_pull = null;
  }
}
