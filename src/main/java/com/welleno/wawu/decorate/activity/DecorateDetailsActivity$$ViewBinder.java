/*
 * Connects three views of a DecorateDetailsActivity to its fields. bind finds the header, the tab
 * strip and the pager by id and casts each one to its field's type. unbind clears the same three
 * fields.
 */
package com.welleno.wawu.decorate.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.PagerSlidingTabStrip;
import com.welleno.wawu.view.WawuHeadLayout;

public class DecorateDetailsActivity$$ViewBinder<T extends DecorateDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw an error naming the field, so the layout must
    // contain every view bound here.
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_pagerStrip, "field 'mPagerStrip'");
    target.mPagerStrip = finder.castView(view, R.id.id_pagerStrip, "field 'mPagerStrip'");
    view = finder.findRequiredView(source, R.id.id_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_viewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mPagerStrip = null;
    target.mViewPager = null;
  }
}
