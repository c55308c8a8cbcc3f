/*
 * Drives the news screen under Robolectric with the ScreensTestApp application. Each test builds
 * the activity, waits for the tab strip and then a page's list to fill, and reads rows through the
 * list's adapter. Pages are NewsItemFragment instances in the support fragment manager, told apart
 * by the int "type" in their arguments: 0 for the first tab and 2 for the third. Row positions are
 * offset by the list's header count, because the adapter of a list with headers counts those
 * headers too.
 */
package com.welleno.wawu.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.WebActivity;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class NewsActivityTest {

    @Test
    public void theAllTabListsTheServersNewsAndATapOpensTheArticle() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        // Tabs only appear after loading, so checking the count before this wait would see zero.
        ScreensTestApp.waitFor(() -> tabs.getTabCount() > 0);
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());

        final XListView list = firstPageList(activity);
        // The adapter's count includes header and footer views, so data has arrived only when the
        // count is above both together. For example, one header and one footer need a count of at
        // least 3.
        ScreensTestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount()
                > list.getHeaderViewsCount() + list.getFooterViewsCount());
        ListAdapter adapter = list.getAdapter();
        int first = list.getHeaderViewsCount();
        TextView title = (TextView) adapter.getView(first, null, list).findViewById(R.id.tv_title);
        assertEquals("水电改造的五个要点", title.getText().toString());

        // The position passed here is the adapter position, header included, and that is what the
        // item click listener receives. No row view is passed, so the assertions rely only on the
        // position.
        list.performItemClick(null, first, 0);
        // getNextStartedActivity returns the intent the click recorded. The article's address and
        // title travel in the "url" and "title" extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://www.example.com/article/1", started.getStringExtra("url"));
        assertEquals("水电改造的五个要点", started.getStringExtra("title"));
    }

    @Test
    public void aTypesTabListsOnlyThatTypesNews() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        ScreensTestApp.waitFor(() -> tabs.getTabCount() > 0);
        assertEquals("材料选购", tabs.getTabAt(2).getText().toString());
        // Selecting index 2 makes the third page current before its fragment is looked up below.
        tabs.getTabAt(2).select();
        XListView list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsItemFragment && f.getArguments().getInt("type") == 2) {
                list = (XListView) f.getView().findViewById(R.id.listview);
            }
        }
        // The lambda needs a final local, but list is reassigned inside the loop. If no page
        // matched, this stays null.
        final XListView materials = list;
        ScreensTestApp.waitFor(() -> materials.getAdapter().getCount() > materials.getHeaderViewsCount() + materials.getFooterViewsCount());
        // Exactly one data row is expected: the adapter count minus headers and footers.
        assertEquals(1, materials.getAdapter().getCount() - materials.getHeaderViewsCount() - materials.getFooterViewsCount());
        assertEquals("如何挑选环保乳胶漆", ((TextView) materials.getAdapter().getView(materials.getHeaderViewsCount(), null, materials)
                .findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Returns the list view of the first tab's page, found by its "type" argument 0. It throws
     * AssertionError instead of returning null, so a missing page fails at this point.
     */
    private static XListView firstPageList(NewsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsItemFragment && f.getArguments().getInt("type") == 0) {
                return (XListView) f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no 全部 page");
    }
}
