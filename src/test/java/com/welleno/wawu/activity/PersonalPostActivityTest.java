/*
 * Logs in and opens another user's post page by the UserId extra. It then checks the name, the
 * single post's text and date, and that clicking the post starts the neighbour detail screen with
 * that same user id.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PersonalPostActivityTest {

    @Test
    public void aNeighboursPageShowsThemAndTheirPosts_andAPostOpens() {
        OlderScreens.login("13800000001", "123456");
        PersonalPostActivity page = Robolectric.buildActivity(PersonalPostActivity.class,
                new Intent().putExtra("UserId", 2)).setup().get();
        // Lets main-looper tasks that fall due within the next two seconds run before the list is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final ListView posts = (ListView) page.findViewById(R.id.NbsL4S);
        // User 2 has one post on the server, so a count of one means loading is done.
        ScreensTestApp.waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 1);
        assertEquals("李女士", ((TextView) page.findViewById(R.id.NameTv)).getText().toString());
        assertTrue(Screens.texts(page).contains("有没有邻居推荐靠谱的窗帘店？"));
        View row = posts.getAdapter().getView(0, null, posts);
        // The month and day views are joined with nothing between them, so the expected text is
        // one view's text followed directly by the other's.
        assertEquals("04月08", ((TextView) row.findViewById(R.id.MonthTv)).getText() + "" + ((TextView) row.findViewById(R.id.DayTv)).getText());
        posts.performItemClick(null, 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NeighborDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("NeighBourId", 0));
    }
}
