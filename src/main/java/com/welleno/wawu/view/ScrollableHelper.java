package com.welleno.wawu.view;

import android.view.View;

/**
 * Tells {@link ScrollableLayout} whether the scrolling view of the current page (e.g. the list of
 * the pager's visible fragment) is at its top, so that a downward pull may open the head again.
 */
public class ScrollableHelper {
    private ScrollableContainer mCurrent;

    /** A page whose view scrolls by itself inside a ScrollableLayout. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrent = container;
    }

    /** True when there is nothing above to scroll back to (or no scrolling view yet). */
    public boolean isTop() {
        View view = mCurrent == null ? null : mCurrent.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
