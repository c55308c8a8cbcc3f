/*
 * Wraps a header, a holder for one content view and a load-more footer in a vertical LinearLayout,
 * the ScrollView's single child. Drags at either end become changes of header height or footer
 * bottom margin. On release, onTouchEvent compares those sizes with thresholds to start a refresh
 * or a load. A Scroller then animates the header or footer back while computeScroll applies each
 * step. mPullRefreshing is cleared only by stopRefresh, and mPullLoading only by stopLoadMore or
 * by enabling loading again, so the owner must call the stop methods when its work ends.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.welleno.wawu.R;
import com.welleno.wawu.view.pinterest.XListViewHeaderForPinterest;

/**
 * A ScrollView around one content view ({@link #setView}) with the pull-down-to-refresh header
 * and the load-more footer of {@link XListView}: the footer shows while loading more is on, and
 * a pull up past the end, or a tap on it, loads more.
 */
public class XScrollView extends ScrollView {
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /**
     * Divides finger travel, so a 90 px drag grows the header or footer by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private LinearLayout mLayout;
    private LinearLayout mContentLayout;
    /** an XListViewHeader, or the pinterest list's own header */
    private View mHeaderView;
    /**
     * Header height beyond which a release refreshes; also the height the header settles at while
     * refreshing.
     */
    private int mHeaderViewHeight;
    private XListViewFooter mFooterView;
    private int mPullLoadDelta;

    /**
     * -1 means no gesture is tracked, so onTouchEvent reseeds it from the next event.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Tells computeScroll whether the running Scroller drives the header height or the footer
     * margin.
     */
    private int mScrollBack;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private IXScrollViewListener mListener;

    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XScrollView(Context context) {
        this(context, null);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, new XListViewHeader(context));
    }

    /** For lists that bring their own header (same states and heights as XListViewHeader). */
    protected XScrollView(Context context, AttributeSet attrs, View header) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mHeaderViewHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        mPullLoadDelta = getResources().getDimensionPixelSize(R.dimen.xlistview_footer_height);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mHeaderView = header;
        mLayout.addView(mHeaderView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.addView(mContentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterView = new XListViewFooter(context);
        mFooterView.hide();
        mLayout.addView(mFooterView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A ScrollView holds one direct child, so the header, content and footer all live in
        // mLayout.
        addView(mLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Puts the view to scroll between the header and the footer, in place of any before. */
    public void setView(View content) {
        mContentLayout.removeAllViews();
        if (content != null) {
            mContentLayout.addView(content, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setIXScrollViewListener(IXScrollViewListener l) {
        mListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling loading clears any load still flagged, so a later pull or tap can start a
            // new one.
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
        if (mPullRefreshing) {
            // The flag is cleared before resetHeaderHeight, so the header animates to 0 rather
            // than to its resting height.
            mPullRefreshing = false;
            setHeaderState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    private void setHeaderState(int state) {
        // The header must be one of these two types; any other View fails the cast.
        if (mHeaderView instanceof XListViewHeaderForPinterest) {
            ((XListViewHeaderForPinterest) mHeaderView).setState(state);
        } else {
            ((XListViewHeader) mHeaderView).setState(state);
        }
    }

    private void setHeaderHeight(int height) {
        if (mHeaderView instanceof XListViewHeaderForPinterest) {
            ((XListViewHeaderForPinterest) mHeaderView).setVisiableHeight(height);
        } else {
            ((XListViewHeader) mHeaderView).setVisiableHeight(height);
        }
    }

    private int getHeaderHeight() {
        if (mHeaderView instanceof XListViewHeaderForPinterest) {
            return ((XListViewHeaderForPinterest) mHeaderView).getVisiableHeight();
        }
        return ((XListViewHeader) mHeaderView).getVisiableHeight();
    }

    private boolean atBottom() {
        // True once the visible bottom reaches the layout's end, e.g. scrollY 500 plus height 800
        // against a layout 1300 high.
        return getScrollY() + getHeight() >= mLayout.getHeight();
    }

    private void updateHeaderHeight(float delta) {
        setHeaderHeight((int) delta + getHeaderHeight());
        // Pull hints are not set during a refresh, so they do not replace the refreshing state.
        if (!mPullRefreshing) {
            setHeaderState(getHeaderHeight() > mHeaderViewHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
    }

    private void resetHeaderHeight() {
        int height = getHeaderHeight();
        // Nothing moves when the header is collapsed, or when refreshing at or below the resting
        // height, so a small pull during a refresh stays open.
        if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
            return;
        }
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScrollBack = SCROLLBACK_HEADER;
        // Animates y from the current height by the difference, e.g. 150 down to a resting 60
        // gives dy -90. invalidate then lets computeScroll run the steps.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (!mPullLoading) {
            mFooterView.setState(height > mPullLoadDelta
                    ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(height);
        // Scrolls to the end after this event, so the stretched footer stays in view.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // Only a stretched footer is animated, and always back to 0.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        // The flag is set before onRefresh, so a listener that calls stopRefresh at once clears
        // it.
        mPullRefreshing = true;
        setHeaderState(XListViewHeader.STATE_REFRESHING);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Guards both the tap and the pull path: nothing starts while loading is off or a load is
        // running.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Moves can arrive without an ACTION_DOWN reaching this method, so the first event seeds
        // mLastY and yields a delta of 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header takes precedence over the footer. At the top it takes downward drags,
                // and, once open, upward drags that shrink it. Returning true keeps the ScrollView
                // from also scrolling.
                if (mEnablePullRefresh && getScrollY() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    return true;
                } else if (mEnablePullLoad && atBottom()
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // Negated so that an upward drag stretches the footer, e.g. a deltaY of -36
                    // adds 20 to the margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                    return true;
                }
                break;
            // Every other action, including ACTION_UP and ACTION_CANCEL, ends the gesture.
            default:
                mLastY = -1;
                if (getHeaderHeight() > 0) {
                    // A refresh starts only when enabled, not already running, and pulled past the
                    // threshold. resetHeaderHeight then settles the header at its resting height
                    // or at 0.
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (mFooterView.getBottomMargin() > 0) {
                    // The margin is animated back to 0 whether or not the pull went far enough to
                    // load.
                    if (mFooterView.getBottomMargin() > mPullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its current y, and postInvalidate schedules
        // the next frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                setHeaderHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }
}
