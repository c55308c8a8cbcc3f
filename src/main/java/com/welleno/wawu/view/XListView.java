/*
 * Adds pull-down refresh and load-more to a list. Moves at the list's top grow the header, and
 * moves at its bottom grow the footer's bottom margin, both damped by OFFSET_RADIO. On release, a
 * header or footer pulled past its threshold starts a refresh or a load and calls the
 * IXListViewListener. The header or footer is then sprung back through one Scroller that
 * computeScroll steps. The list registers itself as its own scroll listener to track the item
 * count, and forwards every scroll event to the caller's listener.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.welleno.wawu.R;

/**
 * A ListView with pull-down-to-refresh (its own header, the first header view) and load-more
 * (its own footer, shown while loading more is on: pulled up past the last row or tapped).
 * Refreshing and loading each run until {@link #stopRefresh()} / {@link #stopLoadMore()}.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Tells computeScroll whether the running animation belongs to the header or the footer; set
     * by the last reset.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    /**
     * Spring-back duration in milliseconds.
     */
    private static final int SCROLL_DURATION = 400;
    /** pulls are damped: the header grows by the finger's move divided by this */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no previous touch position; it is set again each time a gesture ends.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private XListViewHeader mHeaderView;
    /**
     * The height the header must exceed to become ready, and the height it rests at while
     * refreshing.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;

    private XListViewFooter mFooterView;
    /**
     * Footer bottom margin beyond which a release starts loading.
     */
    private int mPullLoadDelta;
    /**
     * Off until setPullLoadEnable(true), which also shows the footer.
     */
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Ensures the footer is added only once, however often setAdapter is called.
     */
    private boolean mIsFooterReady;
    /**
     * Item count from the last onScroll, header and footer included; atBottom compares against it.
     */
    private int mTotalItemCount;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** A scroll listener that also hears the header and footer springing back. */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Calls super so the list itself receives scroll events; the overridden
        // setOnScrollListener stores the caller's listener instead.
        super.setOnScrollListener(this);
        mHeaderView = new XListViewHeader(context);
        mHeaderViewHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        // Added in the constructor, before any adapter, so the header sits at position 0.
        addHeaderView(mHeaderView);
        mFooterView = new XListViewFooter(context);
        // Stays hidden until load-more is enabled.
        mFooterView.hide();
        mPullLoadDelta = getResources().getDimensionPixelSize(R.dimen.xlistview_footer_height);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes last, after any footer the caller added before
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // The footer is added before super.setAdapter so the list wraps the adapter with it.
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Closes an open header at once, without animation.
            mHeaderView.setVisiableHeight(0);
        }
    }

    /** Shows ("查看更多") or hides the load-more footer. */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Clears any earlier loading so a tap or pull can start a load again.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        // Acts only while refreshing; with the flag cleared, resetHeaderHeight springs the header
        // fully closed.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void invokeOnScrolling() {
        // Only listeners that implement OnXScrollListener hear the spring-back.
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    private boolean atTop() {
        // At the top when the first row (the header) is visible and its top is not above the
        // padding; an empty list counts as at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean atBottom() {
        // True when the last item, the footer included, is visible; false until onScroll has
        // reported items.
        return mTotalItemCount > 0 && getLastVisiblePosition() == mTotalItemCount - 1;
    }

    private void updateHeaderHeight(float delta) {
        // A negative delta shrinks the header when the finger moves back up.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (!mPullRefreshing) {
            // With a 60 px threshold, 70 px visible shows READY and 50 px shows NORMAL; while
            // refreshing, the state is left alone.
            mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderViewHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Keeps the list on its first row while the header grows.
        setSelection(0);
    }

    /** Springs the header back: to its full height while refreshing, else closed. */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        // There is nothing to animate when the header is closed, or when it is refreshing and no
        // taller than its resting height.
        if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
            return;
        }
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScrollBack = SCROLLBACK_HEADER;
        // Animates from the current height to the target; 150 px down to 60 px while refreshing is
        // a dy of -90, applied in computeScroll.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The delta is positive when pulling up, so the margin grows.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (!mPullLoading) {
            mFooterView.setState(height > mPullLoadDelta
                    ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            // Animates the bottom margin back to 0.
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored when load-more is off or a load is running, so a tap and a pull can't start a
        // second load.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An event arriving with no recorded position uses its own, so its delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header takes the move at the top when it is already open or the pull is
                // downward, so pulling up on an open header shrinks it first.
                if (mEnablePullRefresh && atTop()
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // An 18 px finger move grows the header by 10 px.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (mEnablePullLoad && atBottom()
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // Negated so that an upward pull, a negative deltaY, grows the margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Any other action, including up and cancel, ends the pull.
            default:
                mLastY = -1;
                if (mHeaderView.getVisiableHeight() > 0) {
                    // A refresh starts only on a release taller than the threshold;
                    // resetHeaderHeight then springs the header to its resting height, or closes
                    // it.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (mFooterView.getBottomMargin() > 0) {
                    // The footer follows the same rule with mPullLoadDelta as its threshold.
                    if (mFooterView.getBottomMargin() > mPullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Every event also goes to ListView, so normal scrolling and clicks continue.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The one Scroller drives either the header's visible height or the footer's bottom
            // margin.
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored for atBottom before the event is forwarded.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
