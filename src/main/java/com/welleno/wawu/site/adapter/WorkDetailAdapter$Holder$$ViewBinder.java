/*
 * Binds the views of WorkDetailAdapter.Holder for Butter Knife. bind looks up each required view
 * by id in the source, casts it and stores it in the matching Holder field. unbind clears those
 * same fields.
 */
package com.welleno.wawu.site.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welleno.wawu.R;

public class WorkDetailAdapter$Holder$$ViewBinder<T extends WorkDetailAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the layout lacks the id, so
        // every one of these ids must exist in the item layout.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.stander_img, "field 'standerImg'");
        target.standerImg = finder.castView(view, R.id.stander_img, "field 'standerImg'");
        view = finder.findRequiredView(source, R.id.stander_text, "field 'standerText'");
        target.standerText = finder.castView(view, R.id.stander_text, "field 'standerText'");
        view = finder.findRequiredView(source, R.id.real_img, "field 'realImg'");
        target.realImg = finder.castView(view, R.id.real_img, "field 'realImg'");
        view = finder.findRequiredView(source, R.id.real_text, "field 'realText'");
        target.realText = finder.castView(view, R.id.real_text, "field 'realText'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each field so the holder no longer references the views.
        target.title = null;
        target.standerImg = null;
        target.standerText = null;
        target.realImg = null;
        target.realText = null;
    }
}
