/*
 * Callback for a tapped dialog operation item, carrying the standard AdapterView click arguments.
 */
package com.welleno.wawu.view.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Dialog操作项点击事件
 */
public interface OnOperItemClickListener {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
