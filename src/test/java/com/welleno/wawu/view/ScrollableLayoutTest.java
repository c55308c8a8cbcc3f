/*
 * Checks that ScrollableLayout, holding a 150-pixel head above a 60-row ListView, scrolls the head
 * out of view before the page moves, and brings it back only while the page shows its first row.
 * The drag helper sends each gesture through dispatchTouchEvent, so the layout's own touch
 * handling decides what scrolls. The helper's current scrollable container is set to the list
 * before any drag. Each step starts from the scroll the step before left, so the order of drags
 * matters.
 */
package com.welleno.wawu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScrollableLayoutTest {
    private ScrollableLayout layout;

    /**
     * Sends a down, then ten evenly spaced moves 10 ms apart, then an up. For drag(600, 500) the
     * moves land at 590, 580 and so on down to 500.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // a slow lift: no fling
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void theHeadScrollsAwayFirstAndComesBackOnlyWhenThePageIsAtItsTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new ScrollableLayout(activity);
        View head = new View(activity);
        layout.addView(head, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150));
        final ListView page = new ListView(activity);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            rows.add("day " + i);
        }
        page.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        layout.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        activity.setContentView(layout);
        layout.getHelper().setCurrentScrollableContainer(() -> page);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measuring at 480×800 and laying out by hand gives the head, the page and the scroll
        // range their sizes before the first touch.
        layout.layout(0, 0, 480, layout.getMeasuredHeight());
        // once the head is gone, the page fills the whole height
        assertEquals(800, page.getMeasuredHeight());

        // Pulls up 100 pixels. Any result above 50 and up to the head's full 150 is accepted, so
        // the exact travel is left to the layout.
        drag(600, 500);
        int afterUp = layout.getScrollY();
        assertTrue(afterUp > 50 && afterUp <= 150);

        // A 40-pixel downward pull, with the page still at row 0, must bring part of the head
        // back.
        drag(300, 340);
        assertTrue(layout.getScrollY() < afterUp);
        int atTop = layout.getScrollY();

        // a page scrolled down keeps the head away
        page.setSelection(30);
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Lays the page out just below the 150-pixel head, so the selection takes effect and the
        // first visible position reads 30 without waiting for a frame.
        page.layout(0, 150, 480, 950);
        assertEquals(30, page.getFirstVisiblePosition());
        drag(300, 400);
        // An unchanged scroll shows the downward pull went to the page and not to the head.
        assertEquals(atTop, layout.getScrollY());

        // A 600-pixel upward pull is more than the head's height, so the scroll stops at 150.
        drag(700, 100);
        assertEquals(150, layout.getScrollY());
    }
}
