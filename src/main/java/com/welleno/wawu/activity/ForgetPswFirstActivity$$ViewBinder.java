/*
 * Binds the header, phone field, code field and get-code button of a ForgetPswFirstActivity to its
 * fields, and routes clicks on the button to the activity's onClick. unbind nulls all four fields
 * but does not remove the click listener set on the button view.
 */
package com.welleno.wawu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;
import com.welleno.wawu.view.ClearEditText;
import com.welleno.wawu.view.WawuHeadLayout;

public class ForgetPswFirstActivity$$ViewBinder<T extends ForgetPswFirstActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
        target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
        view = finder.findRequiredView(source, R.id.id_et_phone, "field 'mEtPhone'");
        target.mEtPhone = finder.castView(view, R.id.id_et_phone, "field 'mEtPhone'");
        view = finder.findRequiredView(source, R.id.id_et_code, "field 'mEtCode'");
        target.mEtCode = finder.castView(view, R.id.id_et_code, "field 'mEtCode'");
        // The button is both stored in a field and given a click handler, so a single lookup
        // serves both bindings.
        view = finder.findRequiredView(source, R.id.id_get_code, "field 'mGetCode' and method 'onClick'");
        target.mGetCode = finder.castView(view, R.id.id_get_code, "field 'mGetCode'");
        // The debouncing listener ignores further clicks that arrive before it re-enables itself,
        // so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mHeadLayout = null;
        target.mEtPhone = null;
        target.mEtCode = null;
        target.mGetCode = null;
    }
}
