/*
 * Stacks a ViewPager and a row of dots in a FrameLayout and turns the pages on a timer.
 * setImageResources copies the urls, installs a new CycleAdapter, rebuilds the marker and
 * schedules the first turn. The mCycle runnable advances one page and re-posts itself through
 * scheduleCycle, which posts only while attached, while cycles() returns true and with two or more
 * pictures. dispatchTouchEvent notes when a finger is down, so a tick during a touch skips its
 * turn, and a lift restarts the wait. buildIndicator, showPage and cycles are the hooks a subclass
 * overrides to change the marker or stop the timer.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welleno.wawu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播: pictures in a pager that turns to the next page every few seconds (and from the
 * last back to the first) while shown and not touched, with a dot per picture marking the page.
 */
public class ImageCycleView extends FrameLayout {
    /**
     * Milliseconds between automatic turns; a finger lift restarts the full wait.
     */
    private static final long CYCLE_DELAY = 3000;

    protected final ViewPager mPager;
    private final LinearLayout mDots;
    /**
     * The view's own copy of the urls; the adapter reads its size as the page count and each entry
     * as a page's picture, and subclasses read it for their marker.
     */
    protected final List<String> mUrls = new ArrayList<String>();
    private ImageCycleViewListener mListener;
    private boolean mAttached;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL passes through dispatchTouchEvent.
     */
    private boolean mTouching;

    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (mUrls.size() > 1 && !mTouching) {
                // The modulo wraps the last page to the first: with 4 pictures, page 3 goes to (3
                // + 1) % 4 = 0. A tick that skips during a touch still reschedules below, so
                // cycling goes on afterwards.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size(), true);
            }
            scheduleCycle();
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        // 8 dp in pixels; at density 2 this is 16 px of padding around the dots.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mDots.setPadding(pad, pad, pad, pad);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Every page selection, by hand or by mCycle, updates the marker through showPage, which a
        // subclass may override.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /** Shows these pictures (loaded through the listener) from the first one on. */
    public void setImageResources(List<String> urls, ImageCycleViewListener listener) {
        mListener = listener;
        // A null list leaves no pictures: the adapter counts zero, buildIndicator makes no dots
        // and scheduleCycle posts nothing.
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        // A new adapter each call, so pages built for the earlier urls are dropped.
        mPager.setAdapter(new CycleAdapter());
        buildIndicator();
        // Setting the adapter does not call onPageSelected for the first page, so its marker is
        // set here directly.
        showPage(0);
        scheduleCycle();
    }

    /** Makes the page marker for the pictures set: here one dot per picture. */
    protected void buildIndicator() {
        mDots.removeAllViews();
        // With zero or one picture no dots are made, and showPage then has no children to mark.
        if (mUrls.size() < 2) {
            return;
        }
        // 4 dp on each side of a dot puts 8 dp between neighbouring dots.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mUrls.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, 0, gap, 0);
            mDots.addView(dot, lp);
        }
    }

    /** Marks the page shown. */
    protected void showPage(int position) {
        // Dots get their picture only here, so newly built dots stay blank until showPage runs.
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(i == position
                    ? R.drawable.view_cycle_dot_focus : R.drawable.view_cycle_dot_blur);
        }
    }

    /** Whether the pages turn by themselves. */
    protected boolean cycles() {
        return true;
    }

    /**
     * Clears any queued tick before posting, so at most one turn is pending whichever caller
     * arrives.
     */
    private void scheduleCycle() {
        removeCallbacks(mCycle);
        if (mAttached && cycles() && mUrls.size() > 1) {
            postDelayed(mCycle, CYCLE_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seen before the event is passed down, so a touch anywhere in the view, on the pager or
        // the dots, counts.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            scheduleCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    /**
     * Makes one ImageView per page when the pager asks for it and removes it when the pager
     * releases it; the view itself is the key that isViewFromObject compares.
     */
    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position the page was built for; a new adapter is set whenever the
                        // urls change, so it matches the current list.
                        mListener.onImageClick(position, image);
                    }
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mListener != null) {
                // Loading is left to the listener; without one the page stays empty and taps do
                // nothing.
                mListener.displayImage(mUrls.get(position), image);
            }
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
