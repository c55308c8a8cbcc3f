/*
 * Checks that XListViewForPinterest puts each adapter item into whichever of its two columns is
 * shorter at that moment. On a later page it adds only the new items, and it removes views when
 * the adapter shrinks. The Heights adapter gives each item a fixed minimum height and tags the
 * view with its position. tags() reads a column's children back as those positions, so column
 * contents can be compared as lists.
 */
package com.welleno.wawu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welleno.wawu.view.pinterest.XListViewForPinterest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XListViewForPinterestTest {

    /** items of fixed heights, like pictures of known proportions */
    static class Heights extends BaseAdapter {
        /**
         * The test changes this list in place and calls notifyDataSetChanged to act out a new page
         * or a refresh.
         */
        final List<Integer> heights = new ArrayList<Integer>();

        @Override
        public int getCount() {
            return heights.size();
        }

        @Override
        public Object getItem(int position) {
            return heights.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A reused convertView keeps its old height and tag, so both are set again on every
            // call.
            View v = convertView != null ? convertView : new View(parent.getContext());
            v.setMinimumHeight(heights.get(position));
            v.setTag(position);
            return v;
        }
    }

    /**
     * Returns the positions in the column from top to bottom.
     */
    private static List<Object> tags(ViewGroup column) {
        List<Object> tags = new ArrayList<Object>();
        for (int i = 0; i < column.getChildCount(); i++) {
            tags.add(column.getChildAt(i).getTag());
        }
        return tags;
    }

    @Test
    public void eachItemGoesUnderTheShorterColumnAndPagesAppend() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListViewForPinterest list = new XListViewForPinterest(activity);
        activity.setContentView(list);
        Heights adapter = new Heights();
        adapter.heights.addAll(List.of(300, 100, 100, 100));
        list.setAdapter(adapter);

        // Reaches the row holding both columns by child index from the list's first child, so this
        // path depends on the view tree the list builds.
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0);
        ViewGroup left = (ViewGroup) row.getChildAt(0);
        ViewGroup right = (ViewGroup) row.getChildAt(1);
        // Item 0 (300) goes left, because both columns start at 0. The right column is then
        // shorter for items 1, 2 and 3 (100 each), and it ends at 300.
        assertEquals(List.of(0), tags(left));
        assertEquals(List.of(1, 2, 3), tags(right));
        View first = left.getChildAt(0);

        // the next page: the left column (300) is now the shorter of the two (300 vs 300: left)
        adapter.heights.addAll(List.of(50, 400));
        adapter.notifyDataSetChanged();
        // Item 4 (50) goes left on the 300-to-300 tie, making left 350. Item 5 (400) then goes
        // right, where 300 is the shorter height.
        assertEquals(List.of(0, 4), tags(left));
        assertEquals(List.of(1, 2, 3, 5), tags(right));
        // The same view instance shows that the first page's views were kept and only the new
        // items were added.
        assertSame(first, left.getChildAt(0));

        // a refresh with fewer items drops the rest
        adapter.heights.subList(1, adapter.heights.size()).clear();
        adapter.notifyDataSetChanged();
        assertEquals(List.of(0), tags(left));
        assertEquals(List.of(), tags(right));
    }
}
