/*
 * Shows a loading dialog through static state, keeping at most one dialog it made on screen. show
 * first dismisses the previous dialog, then builds a new one with the given cancel rules. dismiss
 * closes it only while it is showing.
 */
package com.welleno.wawu.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welleno.wawu.R;

/**
 * 请求数据时，加载的圆形加载框
 *
 */
public class ProgressDialogUtil {
    /**
     * The last dialog created; it stays referenced after dismissal until the next show replaces
     * it.
     */
    private static Dialog sDialog;
    private static Context sContext;

    public static void show(Context context, boolean cancelable, boolean otoCancelable) {
        // Closes a dialog still showing from an earlier call before the new one replaces the
        // reference.
        dismiss();
        sContext=context;
        View view= LayoutInflater.from(context).inflate(R.layout.view_dialog_loading,null);
        sDialog = new WawuDialog(context, R.style.WawuDialog, view);
        sDialog.setCancelable(cancelable);
        sDialog.setCanceledOnTouchOutside(otoCancelable);
        sDialog.show();
    }

    public static void dismiss() {
        if (sDialog != null) {
            // sContext is set only by show, so a dialog exists whenever it is non-null; repeated
            // dismiss calls do nothing.
            if (sDialog.isShowing()&&sContext!=null) {
                sDialog.dismiss();
            }
        }
    }

    public static void show(Context context) {
        // Defaults: the back key cancels the dialog, while taps outside it do not.
        show(context, true, false);
    }
}
