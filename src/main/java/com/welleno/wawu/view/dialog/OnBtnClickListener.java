/*
 * Callback with no arguments, invoked when a dialog button is clicked.
 */
package com.welleno.wawu.view.dialog;

/**
 * button 点击接口
 */
public interface OnBtnClickListener {
    void onBtnClick();
}
