/*
 * Connects StageDetailsActivity to its layout. bind finds the header, the tab strip and the view
 * pager by id and casts each into the matching field of the target. The finder fails if a required
 * view is missing. unbind sets all three fields back to null, and no listeners are set here.
 */
package com.welleno.wawu.decorate.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.PagerSlidingTabStrip;
import com.welleno.wawu.view.WawuHeadLayout;

public class StageDetailsActivity$$ViewBinder<T extends StageDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
