/*
 * Callback for a tapped picture item, giving its position, title and type.
 */
package com.welleno.wawu.view.dialog;

/**
 * 图片信息ITEM点击
 */
public interface OnPicItemClickListener {
    void onOperItemClick(int position, String title, int type);
}
