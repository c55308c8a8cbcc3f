/*
 * Binds UserAllPostActivity's header layout and list view to their fields by view id through
 * ButterKnife's Finder, and clears both fields on unbind.
 */
package com.welleno.wawu.neighborhood;

import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

public class UserAllPostActivity$$ViewBinder<T extends UserAllPostActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required; the field name in quotes is used in the error if a view is absent.
    view = finder.findRequiredView(source, R.id.headLayout, "field 'head_Layout'");
    target.head_Layout = finder.castView(view, R.id.headLayout, "field 'head_Layout'");
    view = finder.findRequiredView(source, R.id.id_xlv, "field 'lv_pull'");
    target.lv_pull = finder.castView(view, R.id.id_xlv, "field 'lv_pull'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views.
    target.head_Layout = null;
    target.lv_pull = null;
  }
}
