/*
 * Generated ButterKnife binder for NewsActivity. bind looks up each of the four required views by
 * resource id in source, casts it to the field's type and assigns it. unbind clears the same four
 * fields. The description strings name the field in the error raised when a view is missing or has
 * the wrong type.
 */
package com.welleno.wawu.news;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;

public class NewsActivity$$ViewBinder<T extends com.welleno.wawu.news.NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = (WawuHeadLayout) finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = (MultiStateView) finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_page, "field 'mVp'");
    target.mVp = (ViewPager) finder.castView(view, R.id.view_page, "field 'mVp'");
  }

  /**
   * Nulls every bound field so the activity drops its view references; bind has to run again
   * before the fields are used.
   */
  @Override public void unbind(T target) {
    target.mHeader = null;
    target.mMultiStateView = null;
    target.mTabLayout = null;
    target.mVp = null;
  }
}
