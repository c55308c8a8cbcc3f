/*
 * Binds three fields of PublishPostActivity (the content editor, the picture grid and the
 * mCb_isopen checkbox) to their views in a given source, and clears them again on unbind.
 */
package com.welleno.wawu.neighborhood;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.welleno.wawu.R;

public class PublishPostActivity$$ViewBinder<T extends PublishPostActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up by resource id and cast to the field's type; the quoted string names
     * the field in the error ButterKnife raises when a required view is absent.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ContentEt, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.ContentEt, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.gv_pic, "field 'gv_pic'");
        target.gv_pic = finder.castView(view, R.id.gv_pic, "field 'gv_pic'");
        view = finder.findRequiredView(source, R.id.mCb_isopen, "field 'mCb_isopen'");
        target.mCb_isopen = finder.castView(view, R.id.mCb_isopen, "field 'mCb_isopen'");
    }

    /**
     * Nulls all three fields so the target stops holding the views after unbinding.
     */
    @Override public void unbind(T target) {
        target.et_content = null;
        target.gv_pic = null;
        target.mCb_isopen = null;
    }
}
