/*
 * Binds ApplyChangeActivity's four view fields from their layout ids and routes clicks on the
 * cancel and confirm buttons to its cancel() and comfirm() methods. bind must run on the inflated
 * layout before the fields are used; unbind clears the four fields but leaves the click listeners
 * in place.
 */
package com.welleno.wawu.my_pro;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;

public class ApplyChangeActivity$$ViewBinder<T extends com.welleno.wawu.my_pro.ApplyChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id here
    // must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.headLayout, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a fast double tap calls cancel() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_comfirm, "method 'comfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comfirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mHead = null;
    target.mMultiStateView = null;
    target.mListView = null;
    target.mTvTip = null;
  }
}
