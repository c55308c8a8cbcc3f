/*
 * Binds the free-measurement form: the header, the three clearable inputs for name, phone and
 * community, and the text showing the applicant count. Each view is found by resource id and cast
 * to its field's type. unbind sets all five fields back to null so the activity stops holding the
 * views.
 */
package com.welleno.wawu.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.ClearEditText;
import com.welleno.wawu.view.WawuHeadLayout;

public class FreeRoomActivity$$ViewBinder<T extends FreeRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.id_cet_name, "field 'mCetName'");
    target.mCetName = finder.castView(view, R.id.id_cet_name, "field 'mCetName'");
    view = finder.findRequiredView(source, R.id.id_cet_phone, "field 'mCetPhone'");
    target.mCetPhone = finder.castView(view, R.id.id_cet_phone, "field 'mCetPhone'");
    view = finder.findRequiredView(source, R.id.id_cet_community, "field 'mCetCommunity'");
    target.mCetCommunity = finder.castView(view, R.id.id_cet_community, "field 'mCetCommunity'");
    // If the view has the wrong class, castView reports the field description rather than a bare
    // cast failure.
    view = finder.findRequiredView(source, R.id.id_tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.id_tv_num, "field 'mTvNum'");
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mCetName = null;
    target.mCetPhone = null;
    target.mCetCommunity = null;
    target.mTvNum = null;
  }
}
