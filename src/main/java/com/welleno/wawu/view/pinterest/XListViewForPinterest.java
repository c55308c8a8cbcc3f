/*
 * Lays out the adapter's items as a two-column staggered grid inside the scrollable
 * pull-to-refresh container of its base class. The constructor builds one horizontal row holding
 * two equal-weight vertical columns and hands it to setView. setAdapter registers a data observer,
 * and every change rebuilds the whole grid. Each column is emptied, and each item is bound through
 * getView with its previous view offered for reuse, then placed in whichever column is currently
 * shorter. mItemViews keeps the views by position between rebuilds so the adapter can recycle
 * them.
 */
package com.welleno.wawu.view.pinterest;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.welleno.wawu.view.XScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流：the adapter's items in two columns, each item going under the shorter column, with the
 * pull-down-to-refresh header ({@link XListViewHeaderForPinterest}) and the load-more footer of
 * {@link XScrollView}. Items are laid out again whenever the adapter's data changes.
 */
public class XListViewForPinterest extends XScrollView {
    private static final int COLUMNS = 2;

    private final LinearLayout[] mColumns = new LinearLayout[COLUMNS];
    /**
     * Index i holds the view bound for position i at the last rebuild; it is handed back to
     * getView as the convertView.
     */
    private final List<View> mItemViews = new ArrayList<View>();
    private ListAdapter mAdapter;
    /**
     * Both callbacks trigger a full rebuild; nothing is updated incrementally.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutItems();
        }

        @Override
        public void onInvalidated() {
            layoutItems();
        }
    };

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListViewForPinterest(Context context) {
        this(context, null);
    }

    public XListViewForPinterest(Context context, AttributeSet attrs) {
        super(context, attrs, new XListViewHeaderForPinterest(context));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COLUMNS; i++) {
            mColumns[i] = new LinearLayout(context);
            mColumns[i].setOrientation(LinearLayout.VERTICAL);
            // A width of 0 with weight 1 splits the row's width evenly between the columns.
            row.addView(mColumns[i], new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setView(row);
    }

    public void setXListViewListener(final IXListViewListener l) {
        // Adapts the caller's listener to the base class's listener type; a null listener clears
        // it.
        setIXScrollViewListener(l == null ? null : new IXScrollViewListener() {
            @Override
            public void onRefresh() {
                l.onRefresh();
            }

            @Override
            public void onLoadMore() {
                l.onLoadMore();
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter first stops its later changes from rebuilding this grid.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // Views from the old adapter are dropped so they are never offered as convertViews to a
        // different adapter.
        mItemViews.clear();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        layoutItems();
    }

    private int columnWidth() {
        // Before the first layout, getWidth() is 0, so the screen width is used instead. For
        // example, a 1080 px wide screen gives columns of 540 px.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return width / COLUMNS;
    }

    /** Binds every item (reusing its earlier view) and deals it to the shorter column. */
    private void layoutItems() {
        for (LinearLayout column : mColumns) {
            column.removeAllViews();
        }
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Cached views beyond the new count are trimmed so the list never holds more entries than
        // there are positions.
        while (mItemViews.size() > count) {
            mItemViews.remove(mItemViews.size() - 1);
        }
        int[] heights = new int[COLUMNS];
        int widthSpec = MeasureSpec.makeMeasureSpec(columnWidth(), MeasureSpec.EXACTLY);
        // An unspecified height lets each item report its natural height, which is what the column
        // totals need.
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < count; i++) {
            int shortest = 0;
            // Ties go to the lower index. With heights {300, 300} the item goes to column 0; with
            // {300, 200} it goes to column 1.
            for (int c = 1; c < COLUMNS; c++) {
                if (heights[c] < heights[shortest]) {
                    shortest = c;
                }
            }
            View old = i < mItemViews.size() ? mItemViews.get(i) : null;
            View item = mAdapter.getView(i, old, mColumns[shortest]);
            if (i < mItemViews.size()) {
                mItemViews.set(i, item);
            } else {
                mItemViews.add(item);
            }
            // A reused view may still be attached to a parent, and addView throws if the view
            // still has one, so it is detached first.
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            mColumns[shortest].addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The item is measured by hand at the column width so its height is known at once for
            // choosing the column of the next item.
            item.measure(widthSpec, heightSpec);
            heights[shortest] += item.getMeasuredHeight();
        }
    }
}
