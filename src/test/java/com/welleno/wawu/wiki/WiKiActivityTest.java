/*
 * Runs WiKiActivity under ScreensTestApp. open() starts it and waits until the hot-tag grid shows
 * four tags and the list's wrapped adapter holds three articles; it waits instead of asserting at
 * once. One test taps a hot tag, which narrows the articles to one, then taps that article and
 * checks that WiKiDetailActivity starts with its id. The other checks the banner caption, and that
 * tapping the page in view starts WebActivity with that video's url and title.
 */
package com.welleno.wawu.wiki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.WebActivity;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wiki, as the home tab's "更多" opens it. */
@RunWith(RobolectricTestRunner.class)
public class WiKiActivityTest {

    private static WiKiActivity open() {
        final WiKiActivity wiki = Robolectric.buildActivity(WiKiActivity.class).setup().get();
        final ListView list = (ListView) wiki.findViewById(R.id.id_xlv);
        final GridView tags = (GridView) wiki.findViewById(R.id.gv_tags);
        // The list carries headers, so its adapter is a HeaderViewListAdapter. getWrappedAdapter
        // gives the article count without them.
        ScreensTestApp.waitFor(() -> tags.getChildCount() == 4 && list.getAdapter() instanceof android.widget.HeaderViewListAdapter
                && ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3);
        return wiki;
    }

    @Test
    public void aHotTagNarrowsTheArticlesAndATappedOneOpensItsDetail() {
        WiKiActivity wiki = open();
        final ListView list = (ListView) wiki.findViewById(R.id.id_xlv);
        // The third cell of the tag grid (index 2) holds the radio button used here.
        RadioButton materials = (RadioButton) ((GridView) wiki.findViewById(R.id.gv_tags)).getChildAt(2).findViewById(R.id.rb_hottag);
        assertEquals("材料选购", materials.getText().toString());
        materials.performClick();
        // Waits for the narrowed result after the tap instead of asserting at once.
        ScreensTestApp.waitFor(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);

        list.performItemClick(null, 2, 0); // after the list's two headers
        // Robolectric records the started intent instead of launching the screen, so its target
        // and extras can be read.
        Intent detail = shadowOf(wiki).getNextStartedActivity();
        assertEquals(WiKiDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0)); // 如何挑选环保乳胶漆
    }

    @Test
    public void theBannerShowsTheFirstVideosTitleAndOpensItsLink() {
        WiKiActivity wiki = open();
        final ViewPager banners = (ViewPager) wiki.findViewById(R.id.vp_banner);
        // Banner pages appear after open() returns, so the test waits for at least one child.
        ScreensTestApp.waitFor(() -> banners.getChildCount() > 0);
        assertEquals("瓷砖铺贴工艺", ((TextView) wiki.findViewById(R.id.tv_banner_title)).getText().toString());

        // Only the page whose left edge matches the pager's scroll is clicked, so a single intent
        // is started, for the page showing.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) { // the page in view
                banners.getChildAt(i).findViewById(R.id.iv_banner).performClick();
            }
        }
        Intent web = shadowOf(wiki).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.com/video/2", web.getStringExtra("url"));
        assertEquals("瓷砖铺贴工艺", web.getStringExtra("title"));
    }
}
