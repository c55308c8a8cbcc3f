/*
 * Connects the header and the list of an EvaluationActivity to its fields by id, and fails with an
 * error naming the field if either view is missing. unbind clears both fields.
 */
package com.welleno.wawu.decorate.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

public class EvaluationActivity$$ViewBinder<T extends EvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_xlv, "field 'mXListView'");
    target.mXListView = finder.castView(view, R.id.id_xlv, "field 'mXListView'");
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mXListView = null;
  }
}
