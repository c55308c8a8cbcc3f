/*
 * Keeps up to nine urls with one ImageView child per url, reusing existing children and trimming
 * extras on each setImagesData call. The grid's shape comes from three hooks, columns, cellWidth
 * and cellHeight, each chosen by the child count. onMeasure sizes every child exactly to one cell
 * and the view's height to the rows needed, and onLayout places the children row by row in index
 * order. A subclass changes the grid by overriding only these hooks.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welleno.wawu.utils.ImageLoaderUtil;
import com.welleno.wawu.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片: up to nine pictures of a post in a grid: one picture shows larger, four in two
 * rows of two, others in rows of three. A tap on a picture opens the pictures full screen at it.
 */
public class NineGridlayout extends ViewGroup {
    private static final int MAX = 9;

    private final List<String> mUrls = new ArrayList<String>();
    private final int mGap;

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setImagesData(List<String> urls) {
        mUrls.clear();
        if (urls != null) {
            // Entries after the ninth are dropped.
            mUrls.addAll(urls.subList(0, Math.min(MAX, urls.size())));
        }
        // Extra children left from a longer earlier list are removed from the end, so the first
        // children stay in place for reuse.
        while (getChildCount() > mUrls.size()) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < mUrls.size(); i++) {
            ImageView image;
            if (i < getChildCount()) {
                image = (ImageView) getChildAt(i);
            } else {
                image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The captured index stays right when the child is reused, since child i always
                // shows url i; the tap passes a copy of the list, so a later setImagesData call
                // does not change the list the viewer received.
                final int position = i;
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.gotoImagePagerAct(getContext(), position, new ArrayList<String>(mUrls));
                    }
                });
                addView(image);
            }
            ImageLoaderUtil.getInstance().display(mUrls.get(i), image);
        }
        // The size and layout depend on the child count, which may have changed, so a new measure
        // pass is requested.
        requestLayout();
    }

    /** Columns for this many pictures. */
    protected int columns(int count) {
        if (count == 1) {
            return 1;
        }
        // Four pictures form two rows of two instead of three and one; every other count above one
        // takes three columns.
        return count == 4 ? 2 : 3;
    }

    /** Width of one picture in a grid this wide. */
    protected int cellWidth(int count, int width) {
        if (count == 1) {
            // A lone picture takes two thirds of the width: at 300 px it is 200 px wide, and
            // cellHeight makes it 150 px tall.
            return width * 2 / 3;
        }
        // Three cells and two gaps fill the width: 300 px with an 8 px gap gives (300 - 16) / 3 =
        // 94 px cells; four pictures use this size too.
        return (width - 2 * mGap) / 3;
    }

    /** Height of one picture of this width. */
    protected int cellHeight(int count, int cellWidth) {
        return count == 1 ? cellWidth * 3 / 4 : cellWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int cellW = cellWidth(count, width);
            int cellH = cellHeight(count, cellW);
            // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows.
            int rows = (count + columns(count) - 1) / columns(count);
            // Gaps come only between rows: 2 rows of 94 px with an 8 px gap are 196 px tall.
            height = rows * cellH + (rows - 1) * mGap;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int columns = columns(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each step is one measured cell plus the gap; index 4 in 3 columns sits at column 1,
            // row 1.
            int left = getPaddingLeft() + (i % columns) * (child.getMeasuredWidth() + mGap);
            int top = getPaddingTop() + (i / columns) * (child.getMeasuredHeight() + mGap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
