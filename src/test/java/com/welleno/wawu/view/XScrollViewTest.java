/*
 * Checks the same two paths on XScrollView, with a TextView placed inside through setView. A
 * 300-pixel downward pull calls onRefresh once. The footer calls onLoadMore only after
 * setPullLoadEnable(true), and once per load until stopLoadMore. The listener records each call in
 * order, so the final list shows the refresh followed by both loads.
 */
package com.welleno.wawu.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welleno.wawu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XScrollViewTest {

    @Test
    public void homePagePullRefreshesAndFooterLoadsMoreOnlyWhenOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XScrollView scroll = new XScrollView(activity);
        final List<String> calls = new ArrayList<String>();
        scroll.setIXScrollViewListener(new XScrollView.IXScrollViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        TextView content = new TextView(activity);
        content.setText("首页");
        scroll.setView(content);
        activity.setContentView(scroll);

        long t = SystemClock.uptimeMillis();
        // The down is at y 100, then ten moves of 30 pixels each reach 400, then the up is at 400.
        scroll.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            scroll.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + 30 * i, 0));
        }
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 400, 0));
        assertEquals(List.of("refresh"), calls);
        // Ends the refresh so that the later assertions concern loading only.
        scroll.stopRefresh();

        View footerContent = scroll.findViewById(R.id.xlistview_footer_content);
        // As in XListViewTest, the content's parent is clicked as the footer.
        View footer = (View) footerContent.getParent();
        footer.performClick();
        // Loading is off by default, so the click adds nothing and the content stays hidden.
        assertEquals(View.GONE, footerContent.getVisibility());
        scroll.setPullLoadEnable(true);
        footer.performClick();
        // The second click comes while the first load runs, so only one "more" is added.
        footer.performClick();
        assertEquals(List.of("refresh", "more"), calls);
        scroll.stopLoadMore();
        footer.performClick();
        assertEquals(List.of("refresh", "more", "more"), calls);
    }
}
