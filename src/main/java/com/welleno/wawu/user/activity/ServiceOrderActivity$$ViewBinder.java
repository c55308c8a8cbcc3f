/*
 * Connects ServiceOrderActivity's annotated fields to the views in its inflated layout and sends
 * clicks on the four row layouts to the activity's onClick. bind looks up each id on the source
 * through the Finder, casts the view into the matching field on the target, and attaches a click
 * listener to each of the four layout_* rows. unbind later clears every field that bind filled in.
 * bind needs the layout to be inflated already, because findRequiredView fails when an id is
 * absent from it.
 */
package com.welleno.wawu.user.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;

public class ServiceOrderActivity$$ViewBinder<T extends com.welleno.wawu.user.activity.ServiceOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup. Each listener is added right after its row's
   * cast, while view still points at that row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the failure message when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_num_room, "field 'mNumRoom'");
    target.mNumRoom = finder.castView(view, R.id.id_num_room, "field 'mNumRoom'");
    // The description names both the field and onClick because this row's view is also used to
    // register the click handler.
    view = finder.findRequiredView(source, R.id.layout_room, "field 'layoutRoom' and method 'onClick'");
    target.layoutRoom = finder.castView(view, R.id.layout_room, "field 'layoutRoom'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap cannot start the same screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // p0 is the clicked row. onClick switches on its id to pick the screen to open, so all
          // four listeners can share one handler.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_num_soft, "field 'mNumSoft'");
    target.mNumSoft = finder.castView(view, R.id.id_num_soft, "field 'mNumSoft'");
    view = finder.findRequiredView(source, R.id.layout_soft, "field 'layoutSoft' and method 'onClick'");
    target.layoutSoft = finder.castView(view, R.id.layout_soft, "field 'layoutSoft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_num_subscribe, "field 'mNumSubscribe'");
    target.mNumSubscribe = finder.castView(view, R.id.id_num_subscribe, "field 'mNumSubscribe'");
    view = finder.findRequiredView(source, R.id.layout_subscribe, "field 'layoutSubscribe' and method 'onClick'");
    target.layoutSubscribe = finder.castView(view, R.id.layout_subscribe, "field 'layoutSubscribe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_num_consult, "field 'mNumConsult'");
    target.mNumConsult = finder.castView(view, R.id.id_num_consult, "field 'mNumConsult'");
    view = finder.findRequiredView(source, R.id.layout_consult, "field 'layoutConsult' and method 'onClick'");
    target.layoutConsult = finder.castView(view, R.id.layout_consult, "field 'layoutConsult'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // mMultiStateView gets no listener. The activity only changes its state around the orders
    // request.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
  }

  /**
   * Nulls the ten fields set in bind so the target no longer holds its views. The click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mNumRoom = null;
    target.layoutRoom = null;
    target.mNumSoft = null;
    target.layoutSoft = null;
    target.mNumSubscribe = null;
    target.layoutSubscribe = null;
    target.mNumConsult = null;
    target.layoutConsult = null;
    target.mMultiStateView = null;
  }
}
