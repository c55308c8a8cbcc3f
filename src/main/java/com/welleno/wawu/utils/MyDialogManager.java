/*
 * Shows a confirm-or-cancel dialog from a layout, with an optional hint text, through one lazily
 * created singleton. Each call builds a new Dialog and stores the callback. Only the sure button
 * runs it, after closing the dialog.
 */
package com.welleno.wawu.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welleno.wawu.R;

/**
 * 单击的dialog的管理
 */
public class MyDialogManager {
    private static MyDialogManager instance;
    private Dialog clickDialog;
    private OnSure currentCancle;
    private TextView tv_hint;

    private MyDialogManager() {

    }

    /**
     * Not synchronized, so it is meant to be called from the main thread, as dialogs are.
     */
    public static MyDialogManager getI() {
        if (instance == null) {
            instance = new MyDialogManager();
        }
        return instance;
    }

    //点击后将要推出的dialog界面
    public void showWithClickDialog(Context context, String hint, OnSure cancle) {
        // Replaces the callback from any earlier call, so only the latest dialog's sure runs a
        // callback.
        currentCancle = cancle;
        clickDialog = new Dialog(context, R.style.Translucent_NoTitle);
        clickDialog.setContentView(R.layout.dialog_zhishiku_del_warm);
        tv_hint = (TextView) clickDialog.findViewById(R.id.tv_upname);
        clickDialog.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDialog.dismiss();
            }
        });
        clickDialog.findViewById(R.id.bt_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before running the callback, so the callback may open a new
                // dialog through this manager.
                clickDialog.dismiss();
                if (currentCancle != null) {
                    currentCancle.sure();
                }
            }
        });
        // An empty or null hint leaves the layout's own text in place.
        if (tv_hint != null && !TextUtils.isEmpty(hint)) {
            tv_hint.setText(hint);
        }
        clickDialog.show();
    }

    public interface OnSure {
        void sure();
    }
}
