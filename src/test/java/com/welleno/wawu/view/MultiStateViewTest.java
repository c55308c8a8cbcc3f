/*
 * Checks that MultiStateView shows content as state 0 and a separate view for each of states 1 to
 * 3, with only the current one visible. The retry listener is wired through
 * getView(VIEW_STATE_ERROR) before any state is set. The test then expects a retry click on state
 * 1's view to reach it, so getView must return views that exist before they are shown.
 */
package com.welleno.wawu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welleno.wawu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiStateViewTest {

    @Test
    public void eachStateShowsItsOwnViewAndRetryReloads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiStateView msv = new MultiStateView(activity);
        TextView content = new TextView(activity);
        // The child added here becomes the content view, returned later by getView(0).
        msv.addView(content);
        activity.setContentView(msv);

        // a screen wires retry before the error is ever shown, then starts loading
        final int[] reloads = {0};
        msv.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(v -> reloads[0]++);
        msv.setViewState(3);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, msv.getView(3).getVisibility());
        // Showing state 3 hides both the content and the state-1 view.
        assertEquals(View.GONE, msv.getView(1).getVisibility());

        msv.setViewState(1);
        assertEquals(View.VISIBLE, msv.getView(1).getVisibility());
        assertEquals(View.GONE, msv.getView(3).getVisibility());
        // A retry click on the state-1 view reaches the listener attached earlier, so the count
        // becomes 1.
        msv.getView(1).findViewById(R.id.retry).performClick();
        assertEquals(1, reloads[0]);

        msv.setViewState(2);
        assertEquals(View.VISIBLE, msv.getView(2).getVisibility());
        assertEquals(View.GONE, msv.getView(1).getVisibility());
        // State 2 also hides the content.
        assertEquals(View.GONE, content.getVisibility());

        msv.setViewState(0);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertSame(content, msv.getView(0));
        // After returning to content, each of states 1 to 3 still has a view, and each is hidden.
        for (int state = 1; state <= 3; state++) {
            assertNotNull(msv.getView(state));
            assertEquals(View.GONE, msv.getView(state).getVisibility());
        }
    }
}
