package com.welleno.wawu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.welleno.wawu.R;

/**
 * Shows one of four states over the same place: the content (the children from the layout), an
 * error view with a retry button ({@code R.id.retry}), an empty view, or a loading view. The
 * content shows until a state is set.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View mErrorView;
    private View mEmptyView;
    private View mLoadingView;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view of a state: the first content child for 0, else the state's own view (made on
     * first use, so its buttons can be wired before the state is ever shown).
     */
    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_ERROR:
                if (mErrorView == null) {
                    mErrorView = addStateView(R.layout.layout_msv_error);
                }
                return mErrorView;
            case VIEW_STATE_EMPTY:
                if (mEmptyView == null) {
                    mEmptyView = addStateView(R.layout.layout_msv_empty);
                }
                return mEmptyView;
            case VIEW_STATE_LOADING:
                if (mLoadingView == null) {
                    mLoadingView = addStateView(R.layout.layout_msv_loading);
                }
                return mLoadingView;
            default:
                for (int i = 0; i < getChildCount(); i++) {
                    if (!isStateView(getChildAt(i))) {
                        return getChildAt(i);
                    }
                }
                return null;
        }
    }

    /** Shows the view of the state (0 content, 1 error, 2 empty, 3 loading) and hides the rest. */
    public void setViewState(int state) {
        View shown = state == VIEW_STATE_CONTENT ? null : getView(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = isStateView(child) ? child == shown : state == VIEW_STATE_CONTENT;
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isStateView(View v) {
        return v != null && (v == mErrorView || v == mEmptyView || v == mLoadingView);
    }

    private View addStateView(int layout) {
        View v = LayoutInflater.from(getContext()).inflate(layout, this, false);
        v.setVisibility(View.GONE);
        addView(v);
        return v;
    }
}
