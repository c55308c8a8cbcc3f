/*
 * Connects three views of a CompleteCaseActivity to its fields. bind looks up the header layout,
 * the list and the state view by id in the source and casts each one to its field type. unbind
 * sets the same fields back to null.
 */
package com.welleno.wawu.decorate.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

public class CompleteCaseActivity$$ViewBinder<T extends CompleteCaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error naming the field when the id is missing, so all three ids
    // must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_xlv, "field 'mXListView'");
    target.mXListView = finder.castView(view, R.id.id_xlv, "field 'mXListView'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mXListView = null;
    target.mMultiStateView = null;
  }
}
