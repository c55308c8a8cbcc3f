/*
 * Checks XListView's two paging paths. A tap on the footer calls onLoadMore, and a pull down past
 * the header calls onRefresh. Each fires at most once until the matching stop call, and never
 * while its path is switched off. setUp wires a listener that records "refresh" and "more" in
 * calls, gives the list three rows, and lays it out at 480×800 before each test. The footer and
 * header hint texts show which state each part is in.
 */
package com.welleno.wawu.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welleno.wawu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    private Activity activity;
    private XListView list;
    /**
     * JUnit makes a new test instance for each test, so every test starts with an empty record.
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        // Sets a fixed size, then measures and lays out by hand, so the header and rows have sizes
        // before the first drag.
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** the footer's content: hidden while paging is off */
    private View footer() {
        return list.findViewById(R.id.xlistview_footer_content);
    }

    /**
     * Clicks the parent of the footer content, which the tests treat as the footer the user taps.
     */
    private void tapFooter() {
        ((View) footer().getParent()).performClick();
    }

    private String footerHint() {
        return ((TextView) list.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString();
    }

    @Test
    public void loadMoreFooterPagesOnlyWhileEnabledAndOneAtATime() {
        // the list's own header and footer count among its header/footer views
        assertEquals(1, list.getHeaderViewsCount());
        // Paging starts off: the content is hidden and a tap records nothing.
        assertEquals(View.GONE, footer().getVisibility());
        tapFooter();
        assertEquals(List.of(), calls);

        list.setPullLoadEnable(true);
        assertEquals(View.VISIBLE, footer().getVisibility());
        assertEquals("查看更多", footerHint());
        tapFooter();
        // The second tap comes while the first load is running, so calls must still hold one
        // "more".
        tapFooter();
        assertEquals(List.of("more"), calls);
        // The hint shows the loading text until stopLoadMore puts the idle text back.
        assertEquals("正在加载…", footerHint());

        list.stopLoadMore();
        assertEquals("查看更多", footerHint());
        tapFooter();
        assertEquals(List.of("more", "more"), calls);

        // the last page turns paging off
        list.stopLoadMore();
        // The stopLoadMore just before this ends the second load; only then is paging turned off,
        // as after the last page.
        list.setPullLoadEnable(false);
        assertEquals(View.GONE, footer().getVisibility());
        tapFooter();
        assertEquals(2, calls.size());
    }

    /**
     * Same gesture shape as in ScrollableLayoutTest, but sent straight to onTouchEvent. The up
     * comes at 120 ms, 20 ms after the last move.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            list.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullingDownPastTheHeaderRefreshesOnceUntilStopped() {
        String hint = ((TextView) list.findViewById(R.id.xlistview_header_hint_textview)).getText().toString();
        assertEquals("下拉刷新", hint);

        // a short pull springs back without refreshing
        drag(100, 140);
        // A 40-pixel pull is expected to fall short of what a refresh needs, so nothing is
        // recorded.
        assertEquals(List.of(), calls);

        // A 300-pixel pull, well past the header.
        drag(100, 400);
        assertEquals(List.of("refresh"), calls);
        assertEquals("正在加载…",
                ((TextView) list.findViewById(R.id.xlistview_header_hint_textview)).getText().toString());

        // pulling again while refreshing starts nothing new
        drag(100, 400);
        // Still one entry: a pull during a running refresh is ignored.
        assertEquals(List.of("refresh"), calls);

        // stopRefresh restores the idle header hint and lets the next pull refresh again.
        list.stopRefresh();
        assertEquals("下拉刷新",
                ((TextView) list.findViewById(R.id.xlistview_header_hint_textview)).getText().toString());
        drag(100, 400);
        assertEquals(List.of("refresh", "refresh"), calls);

        // with refreshing off, a pull does nothing
        list.stopRefresh();
        // The stopRefresh above ends the running refresh before the switch turns pull refresh off.
        list.setPullRefreshEnable(false);
        drag(100, 400);
        assertEquals(2, calls.size());
    }
}
