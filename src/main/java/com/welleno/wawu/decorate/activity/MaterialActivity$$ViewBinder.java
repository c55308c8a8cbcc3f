/*
 * Connects MaterialActivity to its layout. bind finds the header, the scroll view and the
 * multi-state view by id and casts each one into the matching field of the target. It also makes a
 * click on the search tab call target.onClick(). unbind sets the three fields back to null.
 */
package com.welleno.wawu.decorate.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XScrollView;

public class MaterialActivity$$ViewBinder<T extends MaterialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_xsl, "field 'mXScrollView'");
    target.mXScrollView = finder.castView(view, R.id.id_xsl, "field 'mXScrollView'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    // The search tab is looked up only to attach a listener and is kept in no field, so unbind has
    // nothing to clear for it. The debouncing listener ignores clicks that follow one another too
    // quickly.
    view = finder.findRequiredView(source, R.id.id_tab_site_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mXScrollView = null;
    target.mMultiStateView = null;
  }
}
