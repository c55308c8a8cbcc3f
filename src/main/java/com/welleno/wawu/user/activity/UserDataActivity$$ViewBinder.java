/*
 * Binds the seven annotated views of UserDataActivity from its layout into the activity's fields
 * and wires their click handling, then clears those fields on unbind. bind looks up each id as a
 * required view, casts it to the field's type and stores it. For the header image, city and
 * address views it also installs a debouncing click listener that passes the view to the
 * activity's single onClick. unbind only nulls the field references set by bind.
 */
package com.welleno.wawu.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.welleno.wawu.R;
import com.welleno.wawu.view.CircleImageView;
import com.welleno.wawu.view.WawuHeadLayout;

public class UserDataActivity$$ViewBinder<T extends com.welleno.wawu.user.activity.UserDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // source, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.circleImg_header, "field 'mImgHeader' and method 'onClick'");
    target.mImgHeader = finder.castView(view, R.id.circleImg_header, "field 'mImgHeader'");
    // The listener goes on the same view that was just cast; debouncing drops extra taps that
    // arrive before the previous click has been handled, so one tap opens one picker.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onClick'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Listeners set in bind stay on the views; only the activity's references are cleared.
   */
  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mMapView = null;
    target.mImgHeader = null;
    target.mEtName = null;
    target.mTvPhone = null;
    target.mTvCity = null;
    target.mTvAddress = null;
  }
}
