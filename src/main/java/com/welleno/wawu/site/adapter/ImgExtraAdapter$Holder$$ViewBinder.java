/*
 * Butter Knife binder for ImgExtraAdapter.Holder. bind finds the required R.id.img view in the
 * source and casts it into img, and unbind sets img back to null.
 */
package com.welleno.wawu.site.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welleno.wawu.R;

public class ImgExtraAdapter$Holder$$ViewBinder<T extends ImgExtraAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.img = null;
  }
}
