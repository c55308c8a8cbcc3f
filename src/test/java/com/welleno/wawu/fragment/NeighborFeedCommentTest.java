/*
 * Comments on the first post of the neighbourhood tab's all-posts page as a logged-in user. The
 * test opens the third tab, runs the looper two seconds ahead and finds the AllFragment among the
 * tab's child fragments. It waits for the posts list, taps the first row's comment area, types
 * into the input bar that appears and publishes. It passes once the first row, rebound through
 * getView, shows the comment count raised from one to two.
 */
package com.welleno.wawu.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.MainActivity;
import com.welleno.wawu.neighbourfragment.AllFragment;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NeighborFeedCommentTest {

    @Test
    public void aPostInTheFeedIsCommentedOnFromTheInputBarThatOpens() {
        OlderScreens.login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View all = null;
        // The tab fragment holds several page fragments as children; only the AllFragment's view
        // is kept, and all stays null if none matches.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("2").getChildFragmentManager().getFragments()) {
            if (f instanceof AllFragment) {
                all = f.getView();
            }
        }
        final ListView posts = (ListView) all.findViewById(R.id.NbsL4S);
        ScreensTestApp.waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() > 0);
        // getView with a null convertView builds a fresh row outside the list; the test clicks
        // that row and later rebinds it.
        final View row = posts.getAdapter().getView(0, null, posts);
        assertEquals("评论(1)", ((TextView) row.findViewById(R.id.CommentTv)).getText().toString());

        row.findViewById(R.id.CommentLL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, all.findViewById(R.id.CommentLL).getVisibility());
        ((EditText) all.findViewById(R.id.CommentEt)).setText("湖里那家我也去过");
        all.findViewById(R.id.PublishTv).performClick();
        // Passing row back as convertView rebinds that same view, so its count text reflects the
        // adapter's current data after the comment is published.
        ScreensTestApp.waitFor(() -> "评论(2)".equals(((TextView) posts.getAdapter().getView(0, row, posts)
                .findViewById(R.id.CommentTv)).getText().toString()));
        Screens.settle(); // the other pages' answers come in before the next test
    }
}
