/*
 * Binds the activity's top bar and picture grid by looking each view up by id in the source,
 * casting it and assigning it to the matching field; unbind sets both fields back to null.
 */
package com.welleno.wawu.LocalImageManager;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.WawuHeadLayout;

public class PhotoSelectActivity$$ViewBinder<T extends com.welleno.wawu.LocalImageManager.PhotoSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is absent, and the text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.top_bar, "field 'top_bar'");
    target.top_bar = (WawuHeadLayout) finder.castView(view, R.id.top_bar, "field 'top_bar'");
    view = (View) finder.findRequiredView(source, R.id.gv_pic, "field 'gv_pic'");
    target.gv_pic = (GridView) finder.castView(view, R.id.gv_pic, "field 'gv_pic'");
  }

  @Override public void unbind(T target) {
    target.top_bar = null;
    target.gv_pic = null;
  }
}
