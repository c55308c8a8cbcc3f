/*
 * Binds the consult screen's header, pull-to-refresh list, state container and two buttons, and
 * sends clicks on both buttons to the activity's onClick. The clicks go through
 * DebouncingOnClickListener, which ignores a second click that arrives before the first has been
 * handled, so a quick double tap does not open two screens. unbind nulls every bound field but
 * leaves the click listeners on the views.
 */
package com.welleno.wawu.user.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

public class ConsultActivity$$ViewBinder<T extends ConsultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_xlv, "field 'mXListView'");
    target.mXListView = finder.castView(view, R.id.id_xlv, "field 'mXListView'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    // The description names both the field and the method, so the error for a missing id covers
    // the click binding as well.
    view = finder.findRequiredView(source, R.id.bt_fb, "field 'mBt_fb' and method 'onClick'");
    target.mBt_fb = finder.castView(view, R.id.bt_fb, "field 'mBt_fb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_kefu, "field 'mBt_kefu' and method 'onClick'");
    target.mBt_kefu = finder.castView(view, R.id.bt_kefu, "field 'mBt_kefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mXListView = null;
    target.mMultiStateView = null;
    target.mBt_fb = null;
    target.mBt_kefu = null;
  }
}
