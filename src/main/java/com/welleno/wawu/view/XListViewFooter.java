/*
 * Reshapes an inflated footer through its content view's layout params, and switches its hint and
 * progress bar among three states. A scrolling container calls setState as a pull crosses its
 * threshold. It stretches the space under the content with setBottomMargin, and collapses or
 * restores the content with hide and show.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;

/**
 * Load-more footer of {@link XListView}, {@link XScrollView} and the pinterest list: "查看更多",
 * "松开载入更多" while pulled far enough, or a progress bar while loading. Hidden while loading
 * more is off.
 */
public class XListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private View mContent;
    private View mProgress;
    private TextView mHint;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the inflated children.
        View root = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, true);
        mContent = root.findViewById(R.id.xlistview_footer_content);
        mProgress = root.findViewById(R.id.xlistview_footer_progressbar);
        mHint = (TextView) root.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
        mProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            mHint.setText(R.string.footer_hint_load_ready);
        } else if (state == STATE_LOADING) {
            mHint.setText(R.string.footer_hint_load_loading);
        } else {
            mHint.setText(R.string.footer_hint_load_normal);
        }
    }

    public void setBottomMargin(int height) {
        // Clamped so that a pull which reverses past its start leaves a margin of 0.
        if (height < 0) {
            height = 0;
        }
        // The cast requires the content's params to be LinearLayout params. setLayoutParams is
        // called again because editing the object alone does not request a new layout.
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        lp.bottomMargin = height;
        mContent.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContent.getLayoutParams()).bottomMargin;
    }

    /** Collapses the footer so that it takes no room. */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        lp.height = 0;
        mContent.setLayoutParams(lp);
        mContent.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        // Restores a fixed height from the dimension that XScrollView also uses as its load
        // threshold, undoing both changes made by hide.
        lp.height = getResources().getDimensionPixelSize(R.dimen.xlistview_footer_height);
        mContent.setLayoutParams(lp);
        mContent.setVisibility(View.VISIBLE);
    }
}
