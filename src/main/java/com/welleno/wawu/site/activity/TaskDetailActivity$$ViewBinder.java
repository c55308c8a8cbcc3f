/*
 * Binds the task detail screen's six views into its fields and routes taps on the send button to
 * its send method. Call bind after the layout is inflated; unbind clears the same six fields.
 */
package com.welleno.wawu.site.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;

public class TaskDetailActivity$$ViewBinder<T extends TaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field when the id is absent from the
    // layout. castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.head_layout, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.head_layout, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_commit, "field 'mLLComment'");
    // No cast is needed here because the field is declared as a plain View.
    target.mLLComment = view;
    view = finder.findRequiredView(source, R.id.edit_commit, "field 'mEditCommit'");
    target.mEditCommit = finder.castView(view, R.id.edit_commit, "field 'mEditCommit'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'send'");
    target.mBtnSend = view;
    // A debouncing listener ignores clicks that arrive in quick succession, so one tap triggers
    // send only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.send(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays on the button view.
    target.mHead = null;
    target.mMultiStateView = null;
    target.mListView = null;
    target.mLLComment = null;
    target.mEditCommit = null;
    target.mBtnSend = null;
  }
}
