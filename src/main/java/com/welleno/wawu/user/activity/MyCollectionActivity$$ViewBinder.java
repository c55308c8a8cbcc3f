/*
 * Looks up the header, the list and the multi-state view in the given source and stores each on
 * the matching field of MyCollectionActivity. unbind sets the same three fields back to null, so
 * the activity stops referring to those views.
 */
package com.welleno.wawu.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each view is found as required and then cast to its field's type. The description string names
   * the field, so a failed lookup or a wrong type reports which field it was for.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View localView = (View)finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = ((WawuHeadLayout)finder.castView(localView, R.id.headLayout, "field 'mHeadLayout'"));
    localView = (View)finder.findRequiredView(source, R.id.id_xlv, "field 'mXListView'");
    target.mXListView = ((XListView)finder.castView(localView, R.id.id_xlv, "field 'mXListView'"));
    localView = (View)finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = ((MultiStateView)finder.castView(localView, R.id.multiStateView, "field 'mMultiStateView'"));
  }

  public void unbind(T target)
  {
    target.mHeadLayout = null;
    target.mXListView = null;
    target.mMultiStateView = null;
  }
}
