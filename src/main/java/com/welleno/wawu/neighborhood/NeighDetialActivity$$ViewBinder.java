/*
 * Connects NeighDetialActivity's view fields to its layout. bind looks up each required view by
 * resource id in the source and casts it into the matching target field. It also gives the
 * add-reply and publish views debounced click listeners that forward to the target's onClick.
 * unbind clears the same nine fields, so the fields are set only between the two calls and nothing
 * may read them before bind.
 */
package com.welleno.wawu.neighborhood;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;

public class NeighDetialActivity$$ViewBinder<T extends com.welleno.wawu.neighborhood.NeighDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, quoting the field description, when an id is absent from the source,
   * so every id here must exist in the inflated layout. castView then fits the view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.headLayout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.id_xlv, "field 'lv_pull'");
    target.lv_pull = finder.castView(view, R.id.id_xlv, "field 'lv_pull'");
    view = finder.findRequiredView(source, R.id.tv_num_zan, "field 'tv_Num_Zan'");
    target.tv_Num_Zan = finder.castView(view, R.id.tv_num_zan, "field 'tv_Num_Zan'");
    view = finder.findRequiredView(source, R.id.tv_num_replay, "field 'tv_Num_Replay'");
    target.tv_Num_Replay = finder.castView(view, R.id.tv_num_replay, "field 'tv_Num_Replay'");
    view = finder.findRequiredView(source, R.id.tv_num_see, "field 'tv_Num_See'");
    target.tv_Num_See = finder.castView(view, R.id.tv_num_see, "field 'tv_Num_See'");
    view = finder.findRequiredView(source, R.id.tv_add_replay, "field 'tv_Add_Replay' and method 'onClick'");
    target.tv_Add_Replay = finder.castView(view, R.id.tv_add_replay, "field 'tv_Add_Replay'");
    // Both listeners call the same target onClick, which tells the two views apart by id. The
    // debouncing base drops clicks that arrive too close together.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.CommentEt, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.CommentEt, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.PublishTv, "field 'tv_publish' and method 'onClick'");
    target.tv_publish = finder.castView(view, R.id.PublishTv, "field 'tv_publish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.CommentLL, "field 'll_comment'");
    target.ll_comment = finder.castView(view, R.id.CommentLL, "field 'll_comment'");
  }

  /**
   * Nulls exactly the nine fields that bind assigned. The click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.headLayout = null;
    target.lv_pull = null;
    target.tv_Num_Zan = null;
    target.tv_Num_Replay = null;
    target.tv_Num_See = null;
    target.tv_Add_Replay = null;
    target.et_content = null;
    target.tv_publish = null;
    target.ll_comment = null;
  }
}
