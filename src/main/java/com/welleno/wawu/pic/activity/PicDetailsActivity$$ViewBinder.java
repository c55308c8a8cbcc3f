/*
 * Binds a picture details screen's views. It looks up the collection checkbox and the pager by id
 * and stores them in the target's fields, then routes taps on four views to the target's single
 * onClick, which switches on the view id.
 */
package com.welleno.wawu.pic.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;
import com.welleno.wawu.view.HackyViewPager;

public class PicDetailsActivity$$ViewBinder<T extends com.welleno.wawu.pic.activity.PicDetailsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field or method in the error raised when the id is absent from the
    // layout, so every one of these ids must exist.
    view = finder.findRequiredView(source, R.id.id_cb_collection, "field 'mCbCollection'");
    target.mCbCollection = finder.castView(view, R.id.id_cb_collection, "field 'mCbCollection'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.id_save_img, "method 'onClick'");
    // The debouncing listener drops a rapid repeat tap, so one action isn't run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_collection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_atlas, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners stay attached to their views.
    target.mCbCollection = null;
    target.mViewPager = null;
  }
}
