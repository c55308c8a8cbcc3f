/*
 * Binds the work detail screen's state view and list into fields, and routes taps on the back icon
 * to close. The back icon gets only a click handler, so unbind clears just the two fields.
 */
package com.welleno.wawu.site.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;

public class WorkDetailActivity$$ViewBinder<T extends WorkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multi_state_view, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multi_state_view, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    // No field is bound for this view; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'close'");
    // Repeated quick taps are collapsed into one call to close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.close();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mListView = null;
  }
}
