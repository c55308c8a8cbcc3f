package com.welleno.wawu.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.welleno.wawu.R;

/**
 * A dialog asking for a line of text (e.g. a reason): confirm hands the trimmed text to the
 * listener, and closes the dialog unless the text is empty (the listener then tells what is
 * missing); cancel closes it.
 */
public class InputDialog extends Dialog {
    private EditText mInput;
    private OnOkListener mListener;

    public interface OnOkListener {
        void onOk(String content);
    }

    public InputDialog(Activity context, OnOkListener listener) {
        super(context, R.style.AlertDialogStyle);
        mListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.view_input_dialog, null);
        mInput = (EditText) view.findViewById(R.id.et_input);
        view.findViewById(R.id.btn_input_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_input_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mInput.getText().toString().trim();
                if (content.length() > 0) {
                    dismiss();
                }
                if (mListener != null) {
                    mListener.onOk(content);
                }
            }
        });
        setContentView(view);
    }
}
