/*
 * Looks up the header and scanner views of a CodeActivity by id and stores them in its fields,
 * then clears those fields on unbind so the activity no longer holds the views.
 */
package com.welleno.wawu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quick.scan.view.ZXingView;
import com.welleno.wawu.R;
import com.welleno.wawu.view.WawuHeadLayout;

public class CodeActivity$$ViewBinder<T extends CodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is missing from the
        // layout, so the layout must contain both ids.
        view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
        target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
        view = finder.findRequiredView(source, R.id.zxingview, "field 'mZXingView'");
        target.mZXingView = finder.castView(view, R.id.zxingview, "field 'mZXingView'");
    }

    @Override
    public void unbind(T target) {
        target.mHeadLayout = null;
        target.mZXingView = null;
    }
}
