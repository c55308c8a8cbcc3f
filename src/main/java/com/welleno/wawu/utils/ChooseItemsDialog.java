/*
 * Builds a bottom-sheet menu in code from a list of strings and reports the index the user taps.
 * The constructor builds the whole view at once, so the list is read only then. After that, show,
 * dismiss and isShow act on the same sheet. Each row is a 45dp centered TextView followed by a 1dp
 * divider, and the rows end with a 10dp spacer and a cancel row.
 */
package com.welleno.wawu.utils;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;

import java.util.List;

public class ChooseItemsDialog {
    private List<String> items;
    private OnItemChooseListener mListener;
    private BottomSheetDialog mDialog;

    /**
     * Gets the zero-based position of the tapped row in the list passed to the constructor.
     */
    public interface OnItemChooseListener {
        void chooseItem(int pos);
    }
    private Activity mContext;

    public ChooseItemsDialog(Activity activity, List<String> list, OnItemChooseListener listener) {
        mContext = activity;
        items = list;
        mListener = listener;
        // Builds the sheet right away, so changes to the list after construction do not show up in
        // it.
        initView();
    }
    private void initView() {


        LinearLayout parent = new LinearLayout(mContext);
        parent.setOrientation(LinearLayout.VERTICAL);

        // A null or empty list produces an empty sheet with no cancel row; for 3 items the layout
        // holds 8 children: 3 rows, 3 dividers, the spacer and the cancel row.
        if (!MyUtils.isListEmpty(items)) {
            int size = MyUtils.getListSize(items);
            for (int i=0; i<size; i++) {
                final String item = items.get(i);
                // Captures a copy of the loop index so that each click listener reports its own
                // row, for example 2 for the third row.
                final int finalI = i;
                TextView tv = getTextView();
                tv.setText(item);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener is allowed; tapping a row then does nothing, and the
                        // sheet stays open because rows never dismiss it.
                        if (mListener != null) {
                            mListener.chooseItem(finalI);
                        }
                    }
                });

                parent.addView(tv);
                parent.addView(getDivider());
            }
            // dipToPx returns a float, which is cut to whole pixels here; at density 3.0, 10dp
            // gives 30px.
            parent.addView(getDivider((int) MyUtils.dipToPx(mContext, 10)));
            parent.addView(initCancelBtn());
        }
        mDialog = new BottomSheetDialog(mContext);
        mDialog.setContentView(parent);


        // Taps outside the sheet are ignored, so only the cancel row or code can close it.
        mDialog.setCanceledOnTouchOutside(false);
    }

    private TextView getTextView() {
        TextView text = new TextView(mContext);
        text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        text.setTextSize(14);
        text.setTextColor(mContext.getResources().getColor(R.color.font_dark));
        text.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_common_selector));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) MyUtils.dipToPx(mContext, 45));
        text.setLayoutParams(lp);
        return text;
    }

    private View getDivider() {
        View view = new View(mContext);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.divider));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) MyUtils.dipToPx(mContext, 1));
        view.setLayoutParams(lp);
        return view;
    }

    private View getDivider(int height) {
        View view = new View(mContext);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.divider));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(lp);
        return view;
    }

    private View initCancelBtn() {
        TextView tv = getTextView();
        tv.setText(mContext.getResources().getString(R.string.cancel));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return tv;
    }


    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        // Dismisses only when the sheet is showing, so repeated calls do nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }



}
