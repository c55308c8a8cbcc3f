/*
 * Checks PagerSlidingTabStrip against a ViewPager. The strip builds one tab per page, titled by
 * the adapter, and a tap on a tab switches the page. The listener set on the strip hears
 * selections made by a tap or by the pager. The listener is registered before setViewPager, so the
 * strip must keep it and forward selections once the pager is attached. The test also checks that
 * the selected tab's text colour moves with the page.
 */
package com.welleno.wawu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    @Test
    public void tappingATabOpensItsPageAndTheScreenHearsTheChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        ViewPager pager = new ViewPager(activity);
        // Fixed sizes give the strip and pager real widths when laid out.
        root.addView(strip, new LinearLayout.LayoutParams(480, 60));
        root.addView(pager, new LinearLayout.LayoutParams(480, 600));
        activity.setContentView(root);
        final String[] titles = {"水电", "泥木", "油漆"};
        // Three pages, each a plain View, with titles taken from the array by position.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are their own keys, so a view matches only the object returned for it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // the screen listens before the pager is set, as the site screen does
        final List<Integer> selected = new ArrayList<Integer>();
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        strip.setViewPager(pager);

        // The strip's first child holds the tab views, one per page.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        // Tab 1 carries the second title.
        assertEquals("泥木", ((TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // One tap gives exactly one selection event, for page 2.
        assertEquals(List.of(2), selected);
        int selectedColor = ((TextView) tabs.getChildAt(2)).getCurrentTextColor();
        int otherColor = ((TextView) tabs.getChildAt(0)).getCurrentTextColor();
        // The selected tab's text colour differs from an unselected one.
        assertNotEquals(selectedColor, otherColor);

        pager.setCurrentItem(0);
        // Moving the pager directly is also heard, and the colours swap, with tab 0 taking the
        // selected colour and tab 2 the other.
        assertEquals(List.of(2, 0), selected);
        assertEquals(selectedColor, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertEquals(otherColor, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
    }
}
