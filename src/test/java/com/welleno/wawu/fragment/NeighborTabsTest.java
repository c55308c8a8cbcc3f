/*
 * Tests the city and district pages inside the neighbourhood tab. page() switches to the third tab
 * and clicks the control for the wanted page. It runs the looper two seconds ahead and returns the
 * view of the first child fragment of the wanted type, or fails if there is none. count() reads a
 * list's item count. Each test logs in first, waits on those counts, and the district test then
 * follows the news tip into a post.
 */
package com.welleno.wawu.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.MainActivity;
import com.welleno.wawu.activity.NeighborDetailActivity;
import com.welleno.wawu.neighbourfragment.CityFragment;
import com.welleno.wawu.neighbourfragment.DistrictFragment;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The neighbourhood tab's city and district pages. */
@RunWith(RobolectricTestRunner.class)
public class NeighborTabsTest {

    /**
     * tab is the id of the control inside the neighbourhood tab's view that switches to the page,
     * such as CityCb or DistrictCb.
     */
    private static View page(MainActivity main, int tab, Class<? extends Fragment> type) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment neighbour = main.getSupportFragmentManager().findFragmentByTag("2");
        neighbour.getView().findViewById(tab).performClick();
        // Two seconds of looper time lets the page's delayed work run before its child fragment is
        // searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Fragment f : neighbour.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int count(View page, int list) {
        ListView l = (ListView) page.findViewById(list);
        // A list with no adapter yet counts as empty, so the waited-on conditions can be checked
        // before the page has loaded.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    @Test
    public void theCityPageListsThePostsOfTheUsersCity() {
        OlderScreens.login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View city = page(main, R.id.CityCb, CityFragment.class);
        // the recommended post is pinned above the others
        ScreensTestApp.waitFor(() -> count(city, R.id.StickL4S) == 1 && count(city, R.id.NbsL4S) == 1);
        Screens.settle(); // the other pages' answers come in before the next test
    }

    @Test
    public void theDistrictPageListsTheAreasPosts_andItsNewsOpenThePostTheyAreAbout() {
        OlderScreens.login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View district = page(main, R.id.DistrictCb, DistrictFragment.class);
        // Only the sum is checked, so the area's single post may land in either the pinned list or
        // the regular list.
        ScreensTestApp.waitFor(() -> count(district, R.id.StickL4S) + count(district, R.id.NbsL4S) == 1);
        final TextView news = (TextView) district.findViewById(R.id.TipTv);
        ScreensTestApp.waitFor(() -> "2条新消息".equals(news.getText().toString()));
        district.findViewById(R.id.NewsLL).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NeighborDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The NeighBourId extra names the post the news is about; in the test data that post has
        // id 1.
        assertEquals(1, opened.getIntExtra("NeighBourId", 0));
        Screens.settle(); // the other pages' answers come in before the next test
    }
}
