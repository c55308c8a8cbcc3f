/*
 * Connects AcceptanceActivity's annotated fields to views looked up by id in the given source, and
 * sends taps on the confirm text view to the activity's onClick. Every lookup is required, so a
 * layout without one of these ids makes binding fail rather than leave a field null; unbind clears
 * the same five fields.
 */
package com.welleno.wawu.site.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;

public class AcceptanceActivity$$ViewBinder<T extends AcceptanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.id_tv_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.id_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.id_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.id_tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = finder.castView(view, R.id.id_tv_sure, "field 'mTvSure'");
    // The debouncing listener drops taps that follow too closely, so a quick double tap does not
    // start two submissions through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays attached to the confirm view.
   */
  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mTvNum = null;
    target.mListView = null;
    target.mTvSure = null;
    target.mMultiStateView = null;
  }
}
