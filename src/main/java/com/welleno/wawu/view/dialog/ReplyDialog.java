/*
 * Comment input dialog pinned to the bottom of the screen at full width: the constructor inflates
 * the input layout, then styles the window. Tapping send trims the typed text and hands it to
 * OnSendListener without closing the dialog, so the caller decides when to dismiss. show and
 * dismiss do nothing once the owning Activity is finishing.
 */
package com.welleno.wawu.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.welleno.wawu.R;

/**
 * 评论对话框
 */
public class ReplyDialog extends Dialog {
    private EditText mEdit;
    private Button send;

    private Activity mActivity;
    private OnSendListener mListener;

    /**
     * The Activity serves both as the dialog context and as the subject of the finishing checks in
     * show and dismiss.
     */
    public ReplyDialog(Activity context, OnSendListener l) {
        super(context, R.style.AlertDialogStyle);
        this.mActivity = context;
        this.mListener = l;
        initView();
        setLocation();
    }

    private void initView() {

        View view = LayoutInflater.from(mActivity).inflate(R.layout
                .layout_dlg_reply, null);

        mEdit = (EditText) view.findViewById(R.id.edit);
        send = (Button) view.findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Whitespace-only input arrives as an empty string, and nothing here blocks
                    // it.
                    String sendText = mEdit.getText().toString().trim();
                    mListener.send(sendText);
                }
            }
        });

        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    private void setLocation() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.ActionSheetAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        // Showing or dismissing against a finishing Activity's window can throw, so both calls are
        // skipped in that case.
        if (mActivity != null && !mActivity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (mActivity != null && !mActivity.isFinishing()) {
            super.dismiss();
        }
    }

    /**
     * 发送按钮回调事件
     */
    public interface OnSendListener {
        void send(String text);
    }
}
