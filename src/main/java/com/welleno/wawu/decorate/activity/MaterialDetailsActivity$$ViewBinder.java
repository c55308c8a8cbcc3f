/*
 * Connects MaterialDetailsActivity to its layout by finding the header and the view pager by id
 * and casting them into the target's fields. unbind sets both fields back to null; no listeners
 * are attached here.
 */
package com.welleno.wawu.decorate.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.WawuHeadLayout;

public class MaterialDetailsActivity$$ViewBinder<T extends MaterialDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mViewPager = null;
  }
}
