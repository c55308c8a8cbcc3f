/*
 * Looks up the header layout, the multi-state view and the plain ListView in the given source and
 * stores each on the matching field of NewDecorateOrderActivity. unbind nulls those same three
 * fields again, so the activity stops referring to the views.
 */
package com.welleno.wawu.user.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.MultiStateView;
import com.welleno.wawu.view.WawuHeadLayout;

public class NewDecorateOrderActivity$$ViewBinder<T extends NewDecorateOrderActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each required view is looked up and then cast. The quoted field name appears in the error if
   * the id is absent or the type does not match.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View localView = (View)finder.findRequiredView(source, R.id.head_layout, "field 'header'");
    target.header = ((WawuHeadLayout)finder.castView(localView, R.id.head_layout, "field 'header'"));
    localView = (View)finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = ((MultiStateView)finder.castView(localView, R.id.multiStateView, "field 'mMultiStateView'"));
    localView = (View)finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = ((ListView)finder.castView(localView, R.id.listview, "field 'mListView'"));
  }

  public void unbind(T target)
  {
    target.header = null;
    target.mMultiStateView = null;
    target.mListView = null;
  }
}
