/*
 * Connects ReplayListAdapter.Holder to its row layout. bind looks up the avatar, name and content
 * views by id and casts each into the matching holder field, and unbind clears those fields again.
 * findRequiredView fails on a missing id and names the field in its message.
 */
package com.welleno.wawu.site.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.CircleImageView;

public class ReplayListAdapter$Holder$$ViewBinder<T extends ReplayListAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.user_img, "field 'img'");
    target.img = (CircleImageView) finder.castView(view, R.id.user_img, "field 'img'");
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.user_name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.name = null;
    target.content = null;
  }
}
