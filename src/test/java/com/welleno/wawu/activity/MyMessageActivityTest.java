/*
 * Tests MyMessageActivity's two tabs, system messages and notices, each held in a fragment with a
 * pull-to-refresh list. listOf finds the fragment of the wanted type and returns its inner
 * ListView; readFirstThenNext checks that a detail screen shows the expected content and that its
 * next link moves to another item. The last test tears the screen down before the notice load can
 * come back and passes as long as nothing throws while the looper and clock run on.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welleno.wawu.R;
import com.welleno.wawu.mymessagefragment.MyMessageFragment;
import com.welleno.wawu.mymessagefragment.MyNoticeFragment;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    /**
     * Fragments are matched by type, not tag; if none of that type is attached the test fails
     * naming it.
     */
    private static ListView listOf(MyMessageActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.PRL)).getRefreshableView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the first row's detail, then steps to the next one. */
    private static void readFirstThenNext(Activity detail, String firstContent) {
        final TextView content = (TextView) detail.findViewById(R.id.ContentTv);
        final TextView next = (TextView) detail.findViewById(R.id.NextTitleTv);
        // Waiting for the 下一条: prefix means the detail has been filled before its content is
        // compared.
        ScreensTestApp.waitFor(() -> next.getText().toString().startsWith("下一条:"));
        assertEquals(firstContent, content.getText().toString());
        next.performClick();
        // The content changing away from the first text shows that the next item was loaded.
        ScreensTestApp.waitFor(() -> !firstContent.equals(content.getText().toString()));
    }

    @Test
    public void theSystemMessagesListAndOneIsReadStepByStep() {
        OlderScreens.login("13800000001", "123456");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final ListView list = listOf(messages, MyMessageFragment.class);
        // 2 + 2 is two loaded rows plus the header and footer that the pull-to-refresh list adds,
        // all of which the adapter counts.
        ScreensTestApp.waitFor(() -> list.getAdapter().getCount() == 2 + 2);
        // Position 1 is the first loaded row, just after the header at 0.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), started.getComponent().getClassName());
        readFirstThenNext(Robolectric.buildActivity(MessageDetailActivity.class, started).setup().get(),
                "本周推荐设计师张设计的北欧作品");
    }

    @Test
    public void theNoticesTabListsTheUsersNotices_andOneIsReadStepByStep() {
        OlderScreens.login("13800000001", "123456");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // The notice tab is chosen before the looper runs, so its list is the one that loads.
        messages.findViewById(R.id.NoticeCb).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final ListView list = listOf(messages, MyNoticeFragment.class);
        ScreensTestApp.waitFor(() -> list.getAdapter().getCount() == 2 + 2);
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(messages).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), started.getComponent().getClassName());
        readFirstThenNext(Robolectric.buildActivity(NoticeDetailActivity.class, started).setup().get(),
                "项目经理申请泥水阶段顺延1天，请审核");
    }

    @Test
    public void leavingBeforeAnEmptyNoticeListArrives_doesNotCrash() {
        OlderScreens.login("13800000003", "abc123");
        ActivityController<MyMessageActivity> screen = Robolectric.buildActivity(MyMessageActivity.class).setup();
        screen.get().findViewById(R.id.NoticeCb).performClick();
        // The screen is destroyed before the looper runs, so the notice response arrives after
        // destroy.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The test passes as long as no late callback throws during these two extra seconds.
        final long end = System.currentTimeMillis() + 2000;
        ScreensTestApp.waitFor(() -> System.currentTimeMillis() > end);
    }
}
