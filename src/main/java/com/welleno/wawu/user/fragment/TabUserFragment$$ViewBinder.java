/*
 * Connects TabUserFragment to its inflated layout in bind and releases it in unbind. For each id,
 * finder.findRequiredView looks the view up in source and castView stores it in the matching field
 * of target. For the clickable ids, a DebouncingOnClickListener forwards the tap to
 * target.onClick. Eight fields are set and nine ids get click listeners; unbind returns the same
 * eight fields to null but leaves the listeners on the views. The text passed with each lookup
 * names the field or method and appears in the error raised when that view is missing.
 */
package com.welleno.wawu.user.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welleno.wawu.R;

public class TabUserFragment$$ViewBinder<T extends TabUserFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched into the reused local variable view and is then cast into a field, given
   * a listener, or both.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headLayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.headLayout, "field 'mHeadLayout'");
    // id_login is both stored as mLogin and wired to onClick, so its lookup text names both.
    view = finder.findRequiredView(source, R.id.id_login, "field 'mLogin' and method 'onClick'");
    target.mLogin = finder.castView(view, R.id.id_login, "field 'mLogin'");
    // DebouncingOnClickListener calls doClick only for clicks it lets through, so a rapid repeated
    // tap is dropped before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_img_user, "field 'mImgUser'");
    target.mImgUser = finder.castView(view, R.id.id_img_user, "field 'mImgUser'");
    view = finder.findRequiredView(source, R.id.id_tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.id_tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.id_tv_account, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.id_tv_account, "field 'mTvAccount'");
    view = finder.findRequiredView(source, R.id.layout_user_info, "field 'mLayout' and method 'onClick'");
    target.mLayout = finder.castView(view, R.id.layout_user_info, "field 'mLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_num_post, "field 'mNumPost'");
    target.mNumPost = finder.castView(view, R.id.id_num_post, "field 'mNumPost'");
    view = finder.findRequiredView(source, R.id.id_num_msg, "field 'mNumMsg'");
    target.mNumMsg = finder.castView(view, R.id.id_num_msg, "field 'mNumMsg'");
    // From here on the ids are only wired to onClick; no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.layout_decorate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_loan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_consult, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_post, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_collection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_unbind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this runs, the fragment's bound fields read null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mHeadLayout = null;
    target.mLogin = null;
    target.mImgUser = null;
    target.mTvName = null;
    target.mTvAccount = null;
    target.mLayout = null;
    target.mNumPost = null;
    target.mNumMsg = null;
  }
}
