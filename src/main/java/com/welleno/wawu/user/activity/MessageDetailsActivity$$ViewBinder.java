/*
 * Connects MessageDetailsActivity's header, content and time fields to its layout, and routes taps
 * on the details area to the activity's no-argument onClick. Each lookup is required and fails
 * with its quoted description if the id is missing or of the wrong type. unbind clears the three
 * fields but leaves the click listener in place.
 */
package com.welleno.wawu.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;
import com.welleno.wawu.view.WawuHeadLayout;

public class MessageDetailsActivity$$ViewBinder<T extends MessageDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.<WawuHeadLayout>castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.<TextView>castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.<TextView>castView(view, R.id.tv_time, "field 'mTvTime'");
    // Only a listener is bound to this view, so no field receives it.
    view = finder.findRequiredView(source, R.id.layout_details, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mTvContent = null;
    target.mTvTime = null;
  }
}
