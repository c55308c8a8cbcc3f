/*
 * Checks that the neighbourhood tab's all-posts page lists posts and that a logged-in user can
 * praise one. The test logs in, opens the third tab, runs the looper ahead and picks the
 * AllFragment out of the tab's child fragments. It waits for the posts, taps the praise area of a
 * row built from the adapter, and waits until the rebound row shows one praise.
 */
package com.welleno.wawu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.MainActivity;
import com.welleno.wawu.neighbourfragment.AllFragment;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NeighborFragmentTest {

    @Test
    public void theNeighbourhoodTabListsThePosts_andALoggedInUserPraisesOne() {
        OlderScreens.login("13800000001", "123456");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // the lists load a second after they are shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AllFragment all = null;
        // all stays null when no child fragment is an AllFragment, and the line that reads its
        // view then throws.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("2").getChildFragmentManager().getFragments()) {
            if (f instanceof AllFragment) {
                all = (AllFragment) f;
            }
        }
        final ListView posts = (ListView) all.getView().findViewById(R.id.NbsL4S);
        ScreensTestApp.waitFor(() -> posts.getAdapter().getCount() > 0);
        assertTrue(posts.getAdapter().getCount() > 0);

        // a row as the list shows it: the first post has no praise yet
        final View row = posts.getAdapter().getView(0, null, posts);
        // praise is taken from row, so it is the same view that the rebinding below updates.
        final TextView praise = (TextView) row.findViewById(R.id.PraiseTv);
        assertEquals("赞", praise.getText().toString());
        row.findViewById(R.id.PraiseLL).performClick();
        // The row is passed back as convertView, so the adapter rebinds that view instead of
        // making a new one.
        ScreensTestApp.waitFor(() -> "赞(1)".equals(
                ((TextView) posts.getAdapter().getView(0, row, posts).findViewById(R.id.PraiseTv)).getText().toString()));
        // This holds for the praise reference taken earlier only because getView above reused row.
        assertEquals("赞(1)", praise.getText().toString());
    }
}
