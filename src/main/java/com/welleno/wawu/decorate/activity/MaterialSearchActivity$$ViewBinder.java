/*
 * Connects MaterialSearchActivity to its layout. bind finds the search field and the list view by
 * id, casts them into the target's fields, and makes a click on the cancel button call
 * target.onClick(). unbind sets the two fields back to null.
 */
package com.welleno.wawu.decorate.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;

public class MaterialSearchActivity$$ViewBinder<T extends MaterialSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_site_search_et, "field 'mSiteSearchEt'");
    target.mSiteSearchEt = finder.castView(view, R.id.id_site_search_et, "field 'mSiteSearchEt'");
    view = finder.findRequiredView(source, R.id.id_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.id_lv, "field 'mListView'");
    // The cancel button is kept in no field, so unbind leaves it alone. Its listener ignores
    // clicks that follow too quickly.
    view = finder.findRequiredView(source, R.id.id_site_search_cancel, "method 'onClick'");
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
