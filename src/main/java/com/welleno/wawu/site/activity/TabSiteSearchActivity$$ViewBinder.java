/*
 * Looks up the search text field and list of a TabSiteSearchActivity by resource id and wires the
 * cancel view to the activity's onClick. findRequiredView fails with the field or method name when
 * a view is missing. Unbind clears only the two fields, so the click listener stays on the cancel
 * view.
 */
package com.welleno.wawu.site.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;

public class TabSiteSearchActivity$$ViewBinder<T extends TabSiteSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_site_search_et, "field 'mSiteSearchEt'");
    target.mSiteSearchEt = finder.castView(view, R.id.id_site_search_et, "field 'mSiteSearchEt'");
    view = finder.findRequiredView(source, R.id.id_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.id_lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.id_site_search_cancel, "method 'onClick'");
    // Butter Knife's debouncing listener drops repeated clicks that arrive before it re-enables
    // itself, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSiteSearchEt = null;
    target.mListView = null;
  }
}
