/*
 * Binds the header and the two password fields of a ForgetPswSecondActivity by id into its fields,
 * and nulls those fields on unbind. Each lookup is required, so the layout must contain all three
 * ids.
 */
package com.welleno.wawu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welleno.wawu.R;
import com.welleno.wawu.view.ClearEditText;
import com.welleno.wawu.view.WawuHeadLayout;

public class ForgetPswSecondActivity$$ViewBinder<T extends ForgetPswSecondActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
        target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
        // The first field holds the new password and the second its repetition; the activity's
        // save step compares the two.
        view = finder.findRequiredView(source, R.id.id_et_psw1, "field 'mEtPsw1'");
        target.mEtPsw1 = finder.castView(view, R.id.id_et_psw1, "field 'mEtPsw1'");
        view = finder.findRequiredView(source, R.id.id_et_psw2, "field 'mEtPsw2'");
        target.mEtPsw2 = finder.castView(view, R.id.id_et_psw2, "field 'mEtPsw2'");
    }

    @Override
    public void unbind(T target) {
        target.mHeadLayout = null;
        target.mEtPsw1 = null;
        target.mEtPsw2 = null;
    }
}
