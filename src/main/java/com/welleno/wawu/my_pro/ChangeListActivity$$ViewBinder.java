/*
 * Finds the head, multi-state and list views of ChangeListActivity by resource id and assigns them
 * to its fields, with the list cast to XListView. Binding fails when any required id is absent
 * from the layout. unbind sets all three fields back to null after the screen is done with them.
 */
package com.welleno.wawu.my_pro;

import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

public class ChangeListActivity$$ViewBinder<T extends ChangeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.headLayout, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mHead = null;
    target.mMultiStateView = null;
    target.mListView = null;
  }
}
