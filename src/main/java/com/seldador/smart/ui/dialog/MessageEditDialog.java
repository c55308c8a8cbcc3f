/*
 * A full-width popup with three text rows, which the caller shows. Each row's view id is its
 * index: 0, 1 or 2. All rows share the one click listener passed in, which tells them apart by
 * getId. The third row reads as cancel and is greyed. Nothing here closes the popup, so the
 * listener has to dismiss it.
 */
package com.seldador.smart.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldador.smart.R;
import com.seldador.smart.ui.utils.Utils;

/**
 * The message list's actions, shown from the bottom: view id 0 marks all read, 1 clears the
 * history, 2 cancels. Each goes to the given click listener.
 */
public class MessageEditDialog extends PopupWindow {

	public MessageEditDialog(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		// The order here fixes the ids: 0 and 1 for the two actions, 2 for cancel.
		String[] items = { "全部标为已读", "清空历史消息", context.getString(R.string.cancel) };
		int pad = Utils.dip2px(context, 14);
		for (int i = 0; i < items.length; i++) {
			TextView tv = new TextView(context);
			// Small literal ids, unique only inside this popup. The listener matches on them.
			tv.setId(i);
			tv.setText(items[i]);
			tv.setTextSize(16);
			tv.setTextColor(i == 2 ? 0xFF607D8B : 0xFF263238);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(pad, pad, pad, pad);
			tv.setOnClickListener(itemsOnClick);
			root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the back key can reach the popup. The half-transparent black background
		// fills the space around the rows.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x80000000));
	}
}
