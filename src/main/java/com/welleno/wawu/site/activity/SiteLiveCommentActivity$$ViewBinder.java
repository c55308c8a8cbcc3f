/*
 * Binds the comment screen by looking up the header, list, commit view, input field and state
 * container by id in the source, then casting each onto the target's fields. The commit view also
 * forwards debounced clicks to the target's no-argument onClick. unbind nulls the five fields and
 * leaves the listener in place.
 */
package com.welleno.wawu.site.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;

public class SiteLiveCommentActivity$$ViewBinder<T extends com.welleno.wawu.site.activity.SiteLiveCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_xlv, "field 'mXListView'");
    target.mXListView = finder.castView(view, R.id.id_xlv, "field 'mXListView'");
    // The commit view is looked up once and used both as a field and as the click source, which
    // its description reflects.
    view = finder.findRequiredView(source, R.id.id_tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = finder.castView(view, R.id.id_tv_commit, "field 'mTvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.id_et_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.id_et_comment, "field 'mEtComment'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mXListView = null;
    target.mTvCommit = null;
    target.mEtComment = null;
    target.mMultiStateView = null;
  }
}
