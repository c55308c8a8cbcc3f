/*
 * Binds the choose-day screen's header and list view by resource id, and clears both on unbind.
 * Each view is looked up with findRequiredView, so a layout without one of these ids makes binding
 * throw instead of leaving a field null.
 */
package com.welleno.wawu.user.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.WawuHeadLayout;

public class ChooseOrderDayActivity$$ViewBinder<T extends ChooseOrderDayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.id_listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mListView = null;
  }
}
