/*
 * Loads the inspiration list and the style grid, then picks one style through the filter menu. It
 * checks that the list narrows to that style's single inspiration, and that opening it starts the
 * designer screen with its id.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welleno.wawu.R;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SeekInspirationActivityTest {

    @Test
    public void theFilterMenuNarrowsTheInspirationsToAStyle_andOneOpensItsDesign() {
        SeekInspirationActivity seek = Robolectric.buildActivity(SeekInspirationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final ListView list = ((PullToRefreshListView) seek.findViewById(R.id.PTR)).getRefreshableView();
        final GridView styles = (GridView) seek.findViewById(R.id.StyleGV);
        // The counts are written as data plus extra: three inspirations plus two more rows the
        // list adapter counts, and three styles plus one more grid entry.
        ScreensTestApp.waitFor(() -> list.getAdapter().getCount() == 3 + 2 && styles.getAdapter().getCount() == 1 + 3);

        seek.findViewById(R.id.ScreenBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The style is looked up by name so that the server's order does not matter; north stays
        // at -1 when no name matches.
        int north = -1;
        for (int i = 0; i < styles.getAdapter().getCount(); i++) {
            if ("北欧".equals(((com.welleno.wawu.pojo.ScreenTag) styles.getAdapter().getItem(i)).getName())) {
                north = i;
            }
        }
        styles.performItemClick(null, north, north);
        // Picking a style only marks it; SureTv is what applies the filter.
        seek.findViewById(R.id.SureTv).performClick();
        ScreensTestApp.waitFor(() -> list.getAdapter().getCount() == 1 + 2);
        Screens.settle();
        assertEquals(true, Screens.texts(seek).contains("暖木北欧客厅"));

        // Position 1 is the first inspiration row, and its id, 1, travels in the id extra.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(seek).getNextStartedActivity();
        assertEquals(DesignerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", 0));
    }
}
