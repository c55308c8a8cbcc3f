package com.welleno.wawu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager inside another pager: it keeps a horizontal swipe for itself while it has a page
 * in that direction, and leaves the swipe to the outer pager at its first and last page.
 */
public class ChildViewPager extends ViewPager {
    private float mDownX;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // a finger moving right shows the page before, moving left the page after
                boolean canGo = dx > 0 ? canScrollHorizontally(-1) : canScrollHorizontally(1);
                getParent().requestDisallowInterceptTouchEvent(dx == 0 || canGo);
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
