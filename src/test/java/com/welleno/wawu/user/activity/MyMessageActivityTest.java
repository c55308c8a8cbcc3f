/*
 * Covers the message centre under ScreensTestApp, whose onCreate points the app at the test
 * server. A signed-in user's messages and notices sit on two ViewPager pages. page finds a page's
 * list by fragment type, and titles waits for the server and joins the shown titles. The second
 * test follows a notice into its detail screen and then on to the site live screen.
 */
package com.welleno.wawu.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.site.activity.SiteLiveActivity;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.user.fragment.MessageFragment;
import com.welleno.wawu.user.fragment.NoticeFragment;
import com.welleno.wawu.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class MyMessageActivityTest {

    @Test
    public void theTwoTabsListTheUsersMessagesAndNotices() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // The first page holds the messages, and its titles include the welcome message.
        assertTrue(titles(page(activity, MessageFragment.class)).contains("欢迎使用"));

        activity.findViewById(R.id.rb_notice).performClick();
        // The notice button moves the pager to page index 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(titles(page(activity, NoticeFragment.class)).contains("验收提醒"));
    }

    @Test
    public void aNoticeOpensItsDetailWhichLeadsToTheSite() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        activity.findViewById(R.id.rb_notice).performClick();
        XListView list = page(activity, NoticeFragment.class);
        // Called only for its wait, so that the row search below sees the loaded notices.
        titles(list);
        View row = null;
        // Stops at the first row whose title matches. If none does, row stays null and the click
        // below throws.
        for (int i = list.getHeaderViewsCount(); row == null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if ("验收提醒".equals(((TextView) v.findViewById(R.id.id_tv_title)).getText().toString())) {
                row = v;
            }
        }
        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        MessageDetailsActivity detail = Robolectric.buildActivity(MessageDetailsActivity.class, open).setup().get();
        assertEquals("您的水电阶段已完工，请尽快验收",
                ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        detail.findViewById(R.id.layout_details).performClick();
        Intent site = shadowOf(detail).getNextStartedActivity();
        assertEquals(SiteLiveActivity.class.getName(), site.getComponent().getClassName());
        // The detail links to the site live screen for order 1, passed as the orderId extra.
        assertEquals(1, site.getIntExtra("orderId", 0));
    }

    /**
     * Finds the activity's fragment of the given type and returns its list. If that page has not
     * been created, the lookup fails instead of returning null.
     */
    private static XListView page(MyMessageActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (XListView) f.getView().findViewById(R.id.id_xlv);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The titles the list shows, once the server has answered. */
    private static String titles(final XListView list) {
        // Waits until at least one data row sits between the headers and footers.
        ScreensTestApp.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        StringBuilder out = new StringBuilder();
        // Titles are joined one per line, so a contains check matches a whole title or part of
        // one.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.id_tv_title)).getText())
                    .append('\n');
        }
        return out.toString();
    }
}
