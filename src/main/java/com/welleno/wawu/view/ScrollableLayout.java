/*
 * Lets a head view scroll out of sight before the content below it scrolls. onMeasure records the
 * head's height as the largest scroll offset, and every scroll is clamped to 0..that height. On
 * each move, dispatchTouchEvent decides whether the layout scrolls itself or the children get the
 * event. On taking over, it sends the children a cancel. When the head reaches a limit, it sends
 * them a synthetic down so the page carries on with the drag. A release after self-scrolling can
 * start a fling, which computeScroll plays out frame by frame.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a head that scrolls away: an upward drag first scrolls
 * the head out of sight, then the rest (e.g. tabs and a pager, which then fill the whole height)
 * scrolls on its own; a downward drag brings the head back once the current page's scrolling
 * view ({@link #getHelper()}) is at its top.
 */
public class ScrollableLayout extends LinearLayout {
    /**
     * Says whether the current page's scrolling view is at its top; callers set that page through
     * getHelper.
     */
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;

    /**
     * Head height in pixels and the largest scroll offset, set in onMeasure.
     */
    private int mMaxY;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * Direction locks, decided at most once per gesture after the finger passes the touch slop.
     */
    private boolean mVerticalDrag;
    private boolean mHorizontalDrag;
    /** the children had a cancel and this layout scrolls itself */
    private boolean mSelfScrolling;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildCount() > 0 ? getChildAt(0) : null;
        // Skipped when there is no child or when the parent gives no height limit.
        if (head != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // The head is measured with unbounded height to get its natural height.
            measureChildWithMargins(head, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            mMaxY = head.getMeasuredHeight();
            // room for the head on top of the full height, so the rest fills the screen once the
            // head has scrolled away
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy and the fling, lands in 0..mMaxY; with a 300 px head,
        // scrollTo(0, 350) stops at 300.
        super.scrollTo(x, Math.max(0, Math.min(mMaxY, y)));
    }

    @Override
    public void computeScroll() {
        // Runs while drawing as long as a fling is active; postInvalidate asks for the next frame
        // until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // One tracker per gesture, created on first use and released on up or cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mVerticalDrag = false;
                mHorizontalDrag = false;
                mSelfScrolling = false;
                // A new touch stops any fling in progress.
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, which is the direction that raises scrollY.
                float delta = mLastY - y;
                mLastY = y;
                if (!mVerticalDrag && !mHorizontalDrag) {
                    float dx = Math.abs(x - mDownX);
                    float dy = Math.abs(y - mDownY);
                    // With a 16 px slop, a move 20 px down and 5 px across locks vertical; once
                    // either flag is set it holds until the next down.
                    if (dy > mTouchSlop && dy > dx) {
                        mVerticalDrag = true;
                    } else if (dx > mTouchSlop && dx > dy) {
                        mHorizontalDrag = true;
                    }
                }
                if (mVerticalDrag) {
                    int scrollY = getScrollY();
                    // The layout scrolls itself when the finger goes up while part of the head is
                    // still showing, or goes down while the head is partly hidden and the page is
                    // at its top.
                    boolean self = (delta > 0 && scrollY < mMaxY)
                            || (delta < 0 && scrollY > 0 && mHelper.isTop());
                    if (self) {
                        if (!mSelfScrolling) {
                            mSelfScrolling = true;
                            // The children get one cancel per takeover so they drop pressed states
                            // and their own scrolling.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        // A delta of 12.4 scrolls 12 px; the event is consumed and the children do
                        // not see it.
                        scrollBy(0, Math.round(delta));
                        return true;
                    } else if (mSelfScrolling) {
                        // the head is done: hand the rest of the drag to the page
                        mSelfScrolling = false;
                        // The synthetic down restarts the page's gesture at the current point, so
                        // later moves scroll the page.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasSelf = mSelfScrolling;
                mSelfScrolling = false;
                if (wasSelf && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Pixels per second, capped at the maximum; the sign is flipped because an
                    // upward finger gives a negative y velocity but must raise scrollY.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinimumVelocity) {
                        // The fling's y stays between 0 and mMaxY.
                        mScroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, mMaxY);
                        postInvalidate();
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // When the layout handled the gesture, the children were already cancelled, so the
                // up is not passed on.
                if (wasSelf) {
                    return true;
                }
                break;
            default:
                break;
        }
        // Every other event reaches the children in the normal way.
        return super.dispatchTouchEvent(ev);
    }
}
