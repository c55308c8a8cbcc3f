/*
 * Checks MyPostActivity's two tabs for a signed-in neighbour: the posts they wrote and the posts
 * they replied to. Each tab's list is found through listOf and waited on until its adapter holds
 * one post plus the header and footer. rowTexts then gathers the text of every TextView under the
 * laid-out rows, and a replied-to row is clicked to start NeighborDetailActivity with that post's
 * id.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welleno.wawu.R;
import com.welleno.wawu.mypostfragment.MyPostFragment;
import com.welleno.wawu.mypostfragment.ReBackPostFragment;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPostActivityTest {

    private static ListView listOf(MyPostActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.MyPostPLV)).getRefreshableView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Only laid-out child rows are read, so callers settle first; a child that is not a ViewGroup
     * is skipped.
     */
    private static List<String> rowTexts(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof android.view.ViewGroup) {
                collect(row, out);
            }
        }
        return out;
    }

    /**
     * Depth-first: a TextView adds its text, a ViewGroup visits its children in order, and any
     * other view adds nothing.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void myPostsAndThePostsIRepliedToAreListed_andOneOpens() {
        OlderScreens.login("13800000002", "123456");
        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final ListView posts = listOf(mine, MyPostFragment.class);
        ScreensTestApp.waitFor(() -> posts.getAdapter().getCount() == 1 + 2);
        Screens.settle();
        assertTrue(rowTexts(posts).contains("有没有邻居推荐靠谱的窗帘店？"));
        // The date shows as separate month and day labels, here 04月 and 08.
        assertTrue(rowTexts(posts).containsAll(Arrays.asList("04月", "08")));

        // Checking ReBackCb switches to the replied tab, and its fragment is looked up only after
        // that.
        mine.findViewById(R.id.ReBackCb).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final ListView replied = listOf(mine, ReBackPostFragment.class);
        ScreensTestApp.waitFor(() -> replied.getAdapter().getCount() == 1 + 2);
        Screens.settle();
        assertTrue(rowTexts(replied).contains("新家水电完工啦，师傅很专业！"));
        assertTrue(rowTexts(replied).containsAll(Arrays.asList("04月", "07")));
        // Position 1 is the single replied post below the header.
        replied.performItemClick(null, 1, 1);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(NeighborDetailActivity.class.getName(), next.getComponent().getClassName());
        // The replied post's id reaches the detail screen through the NeighBourId extra, here 1.
        assertEquals(1, next.getIntExtra("NeighBourId", 0));
    }
}
