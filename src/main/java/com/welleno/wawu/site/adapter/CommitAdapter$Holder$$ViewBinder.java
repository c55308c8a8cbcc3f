/*
 * Butter Knife binder for CommitAdapter.Holder. bind looks up each of the six required views by id
 * in the source view and casts it into the matching holder field. unbind nulls the same fields.
 * The quoted field names label the error raised when a required view is absent.
 */
package com.welleno.wawu.site.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.CircleImageView;
import com.welleno.wawu.view.WawuListView;

public class CommitAdapter$Holder$$ViewBinder<T extends CommitAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view that Holder's constructor passes to ButterKnife.bind. divider is stored
   * as a plain View without a cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_img, "field 'img'");
    target.img = finder.castView(view, R.id.user_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'name'");
    target.name = finder.castView(view, R.id.user_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.commit_num, "field 'commit_num'");
    target.commit_num = finder.castView(view, R.id.commit_num, "field 'commit_num'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.commit_list, "field 'listview'");
    target.listview = finder.castView(view, R.id.commit_list, "field 'listview'");
  }

  /**
   * Clears the references so the holder no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.name = null;
    target.content = null;
    target.commit_num = null;
    target.divider = null;
    target.listview = null;
  }
}
