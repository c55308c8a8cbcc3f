/*
 * Wraps an Android Dialog, inflated from a layout, in a chainable builder. builder() must be
 * called first, because it inflates the view and creates the Dialog that every setter and show()
 * use. Every button click goes through the button() wrapper, so the caller's listener runs and
 * then the dialog closes.
 */
package com.welleno.wawu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welleno.wawu.R;

/**
 * A confirm dialog: {@code new MyAlertDialog(ctx).builder().setTitle(..).setMsg(..)
 * .setNegativeButton(..).setPositiveButton(..).show()}. A button runs its listener (if any) and
 * closes the dialog; with no button set, a single "确定" closes it.
 */
public class MyAlertDialog {
    private Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private TextView mMsg;
    private Button mNeg;
    private Button mPos;

    public MyAlertDialog(Context context) {
        mContext = context;
    }

    public MyAlertDialog builder() {
        // Inflated with a null parent because the Dialog, not a view group, becomes its container
        // through setContentView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_alert_dialog, null);
        mTitle = (TextView) view.findViewById(R.id.tv_alert_title);
        mMsg = (TextView) view.findViewById(R.id.tv_alert_msg);
        mNeg = (Button) view.findViewById(R.id.btn_alert_neg);
        mPos = (Button) view.findViewById(R.id.btn_alert_pos);
        // The positive button gets a close-only listener up front, so a dialog whose positive
        // button is never configured can still be closed; setPositiveButton replaces this
        // listener.
        mPos.setOnClickListener(button(null));
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        mMsg.setText(msg);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        mPos.setText(text);
        mPos.setOnClickListener(button(listener));
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        mNeg.setText(text);
        // The negative button is made visible only here; without this call it keeps whatever
        // visibility the layout gives it.
        mNeg.setVisibility(View.VISIBLE);
        mNeg.setOnClickListener(button(listener));
        return this;
    }

    /**
     * The caller's listener, if there is one, runs before dismiss, so it still sees the dialog
     * showing; a null listener just closes the dialog.
     */
    private View.OnClickListener button(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                mDialog.dismiss();
            }
        };
    }

    public void show() {
        mDialog.show();
    }

    /** Closes the dialog; true if it was showing. */
    public boolean dismiss() {
        // The null check covers dismiss() being called before builder() has created the dialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            return true;
        }
        return false;
    }
}
