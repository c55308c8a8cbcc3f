/*
 * Binds three views of the stage list screen's layout to the activity's header, multi-state and
 * list fields, and sets those fields back to null on unbind.
 */
package com.welleno.wawu.my_pro;

import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

public class StepListActvity$$ViewBinder<T extends StepListActvity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to its field's type; the quoted field name is
   * only used in the library's error message if the lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.head_layout, "field 'mHeader'");
    target.mHeader = (WawuHeadLayout) finder.castView(view, R.id.head_layout, "field 'mHeader'");
    view = (View) finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = (MultiStateView) finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (XListView) finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mHeader = null;
    target.mMultiStateView = null;
    target.mListView = null;
  }
}
