/*
 * Looks up the head layout and map view of a SiteVisitActivity by resource id and stores them in
 * its fields, with findRequiredView raising an error naming the field when a view is absent.
 * Unbind clears both fields.
 */
package com.welleno.wawu.site.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.welleno.wawu.R;
import com.welleno.wawu.view.WawuHeadLayout;

public class SiteVisitActivity$$ViewBinder<T extends SiteVisitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mMapView = null;
  }
}
