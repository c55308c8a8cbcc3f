/*
 * Drives the day page of a site order inside a bare FragmentActivity, signed in as the first
 * sample user. dayPage sets the page's day, order and foreman arguments, commits it, and blocks
 * until the server's answer fills the work-content line. One test taps the like counter and then
 * the work row, and the other sends a question through the dialog. Each then runs the main looper
 * until the server's reply shows on screen.
 */
package com.welleno.wawu.site.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.site.activity.WorkDetailActivity;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewSiteFragmentTest {

    /** The page of day 4 of order 1, as a host would add it with its arguments. */
    private static FragmentActivity dayPage() {
        // Login comes first so the page's requests carry a signed-in user. The user is kept in
        // SharedPreferUtil, which outlives this throwaway Activity.
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewSiteFragment page = new NewSiteFragment();
        Bundle args = new Bundle();
        args.putInt(NewSiteFragment.KEY_DAY, 4);
        args.putInt(NewSiteFragment.KEY_ORDER_ID, 1);
        args.putInt(NewSiteFragment.KEY_FOREMAN_ID, 1002);
        args.putString(NewSiteFragment.KEY_FOREMAN_NAME, "刘师傅");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        // Runs the commit now, so the fragment's views exist before findViewById and the wait
        // below.
        host.getSupportFragmentManager().executePendingTransactions();
        // The work content comes from the server, so the page counts as ready only once this text
        // arrives. A test that started earlier would read empty views.
        ScreensTestApp.waitFor(() -> "墙地砖铺贴".equals(((TextView) host.findViewById(R.id.tv_work_content)).getText().toString()));
        return host;
    }

    @Test
    public void aLikeCountsAndTheDaysWorkOpensInDetail() {
        FragmentActivity host = dayPage();
        final TextView likes = (TextView) host.findViewById(R.id.tv_zan_num);
        // The day starts at one like, so a single tap should read 2 once the server has answered.
        assertEquals("1", likes.getText().toString());
        host.findViewById(R.id.tv_zan).performClick();
        ScreensTestApp.waitFor(() -> "2".equals(likes.getText().toString()));

        // Running the looper lets the click debounce's posted reset run. Without it, the work-row
        // click below would be dropped as a second tap in the same frame.
        Screens.settle(); // one tap per frame
        host.findViewById(R.id.rl_works).performClick();
        // The detail screen is built from the intent the host was asked to start, so it gets the
        // same extras the page put in.
        WorkDetailActivity detail = Robolectric.buildActivity(WorkDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(Screens.texts(detail).contains("工作内容：墙地砖铺贴"));
    }

    @Test
    public void aQuestionAskedOnTheDayJoinsItsBoard() {
        FragmentActivity host = dayPage();
        host.findViewById(R.id.tv_send_box).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.edit)).setText("踢脚线什么时候装？");
        ask.findViewById(R.id.send).performClick();
        final ListView board = (ListView) host.findViewById(R.id.listview_commit);
        // The board starts with one entry, so two means the sent question was stored and the list
        // reloaded.
        ScreensTestApp.waitFor(() -> board.getAdapter().getCount() == 2);
    }
}
