/*
 * Holds a horizontal LinearLayout of TextView tabs inside a HorizontalScrollView and draws an
 * underline, a moving indicator and dividers over it. setViewPager moves the PageListener onto the
 * new pager and rebuilds the tabs from its adapter. From then on the listener records the page and
 * scroll fraction, scrolls the strip, redraws and recolors the selected tab, and then passes each
 * event on to the optional delegate. onDraw reads mCurrentPosition and mCurrentOffset to slide the
 * indicator between two tabs. setViewPager must be called before anything reads mPager, since
 * notifyDataSetChanged and the tab clicks use it.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;

import java.util.Locale;

/**
 * The tabs of a ViewPager: one tab per page with the adapter's page title; a tap opens the page,
 * and an indicator under the tabs follows the pager as it scrolls. Tabs fill the strip when they
 * fit, else the strip scrolls to keep the current tab in view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;
    private ViewPager mPager;
    /**
     * Optional listener that gets each pager event after the strip's own handling; the strip does
     * not add it to the pager.
     */
    private ViewPager.OnPageChangeListener mDelegate;
    private final PageListener mPageListener = new PageListener();

    private int mTabCount;
    /**
     * The left page of the scroll in progress; onDraw places the indicator from this tab.
     */
    private int mCurrentPosition;
    /**
     * The fraction of the way toward the next page, from 0 up to just below 1; onDraw blends the
     * indicator between the two tabs by it.
     */
    private float mCurrentOffset;
    /**
     * The selected page, the only tab drawn in the selected text color; it changes on
     * onPageSelected, not during a scroll.
     */
    private int mSelectedPosition;
    /**
     * The last x passed to scrollTo, so a repeated target skips the call.
     */
    private int mLastScrollX;

    private int mIndicatorHeight;
    private int mUnderlineHeight;
    private int mDividerPadding;
    private int mTabPadding;
    /**
     * How far in from the left edge a tab is kept once the strip scrolls; the first tab at rest is
     * not shifted.
     */
    private int mScrollOffset;
    private int mTabBackground;
    private boolean mShouldExpand;
    private boolean mTextAllCaps;
    private int mTextColor;
    private int mSelectedTextColor;
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorColor;
    private int mUnderlineColor;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tabs container stretch to the strip's width when the tabs are narrower, so
        // their weights can spread them.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; this turns it on so the lines and indicator are
        // drawn.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        mIndicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_indicatorColor,
                getResources().getColor(R.color.view_accent));
        mUnderlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_underlineColor,
                getResources().getColor(R.color.view_line));
        // Defaults to fully transparent, so dividers are invisible unless the attribute gives a
        // color.
        mDividerPaint.setColor(a.getColor(R.styleable.PagerSlidingTabStrip_dividerColor, 0x00000000));
        // Pixel sizes default to dp values scaled by density: at density 2 the indicator is 4 px
        // tall.
        mIndicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_indicatorHeight, (int) (2 * dp));
        mUnderlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_underlineHeight, (int) (1 * dp));
        mDividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_dividerPadding, (int) (12 * dp));
        mTabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_tabPaddingLeftRight, (int) (16 * dp));
        mScrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_scrollOffset, (int) (52 * dp));
        mTabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_tabBackground, 0);
        mShouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_shouldExpand, false);
        mTextAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_textAllCaps, false);
        mSelectedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_selectedTabTextColor,
                getResources().getColor(R.color.view_accent));
        a.recycle();
        // The unselected text color comes only from the resource, not from an attribute.
        mTextColor = getResources().getColor(R.color.view_text_dark);
        mDividerPaint.setStrokeWidth(1 * dp);
    }

    /** Builds the tabs from the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        // Detaching from an earlier pager stops it from driving this strip.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /** Hears the pager's page changes after the strip has followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegate = listener;
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        // No adapter means no tabs; onDraw then draws nothing.
        mTabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        mSelectedPosition = mPager.getCurrentItem();
        mCurrentPosition = mSelectedPosition;
        mCurrentOffset = 0;
        updateTabStyles();
        // Posted because the new tabs have no positions until they are laid out; scrolling now
        // would read left edges of 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(mCurrentPosition, 0);
            }
        });
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(mTextAllCaps ? title.toUpperCase(Locale.getDefault()) : title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        if (mTabBackground != 0) {
            tab.setBackgroundResource(mTabBackground);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(position);
            }
        });
        // With shouldExpand the tabs start at zero width and share the width equally by weight;
        // otherwise they keep their text width, and the weight only spreads leftover space when
        // they are narrower than the strip.
        LinearLayout.LayoutParams lp = mShouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
        mTabsContainer.addView(tab, lp);
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(
                    i == mSelectedPosition ? mSelectedTextColor : mTextColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (mTabCount == 0 || position >= mTabCount) {
            return;
        }
        // offset is the number of pixels past the tab's left edge as the scroll moves toward the
        // next tab.
        int newScrollX = mTabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            // Any position except the first tab at rest is kept mScrollOffset in from the left
            // edge: a tab at 300 px with a 104 px offset scrolls to 196.
            newScrollX -= mScrollOffset;
        }
        if (newScrollX != mLastScrollX) {
            mLastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabCount == 0) {
            return;
        }
        int height = getHeight();
        mRectPaint.setColor(mUnderlineColor);
        // Drawn in the same coordinates as the tabs' edges, across the whole container, so it
        // scrolls with them.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);

        View current = mTabsContainer.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // The last tab has no next one, so its indicator is not blended.
        if (mCurrentOffset > 0f && mCurrentPosition < mTabCount - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // A linear blend: at offset 0.5 between a tab at 0–100 and the next at 100–250, the
            // indicator runs from 50 to 175.
            left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
            right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
        }
        mRectPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mRectPaint);

        // One divider after each tab except the last, inset by mDividerPadding at top and bottom.
        for (int i = 0; i < mTabCount - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding, mDividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stored before invalidate so the redraw puts the indicator at the new place.
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            // Skips the scroll for a position with no tab.
            if (position < mTabCount) {
                // The scroll target moves with the fraction: 40% of the way across a 200 px tab
                // adds 80 px.
                scrollToChild(position, (int) (positionOffset * mTabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (mDelegate != null) {
                mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling settles, snaps to the current page's tab with no fractional
                // offset.
                scrollToChild(mPager.getCurrentItem(), 0);
            }
            if (mDelegate != null) {
                mDelegate.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Recoloring happens here rather than in onPageScrolled, so the text color switches
            // once per selection.
            mSelectedPosition = position;
            updateTabStyles();
            if (mDelegate != null) {
                mDelegate.onPageSelected(position);
            }
        }
    }
}
