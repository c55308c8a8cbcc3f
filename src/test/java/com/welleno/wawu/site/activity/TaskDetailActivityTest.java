/*
 * Exercises the task detail screen. It is started with optionId, orderId and proName extras, put
 * by name or through TaskDetailActivity.getBundle. Each test waits until the list holds a data
 * row, then reads problems through the adapter at the header-count position; each problem has its
 * own nested WawuListView of replies. The tests cover the reply text format, replying to a tapped
 * problem as the logged-in owner, and the standard button in the last header row. replyText reads
 * the content text of one reply row.
 */
package com.welleno.wawu.site.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.view.WawuListView;
import com.welleno.wawu.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class TaskDetailActivityTest {

    @Test
    public void aProblemShowsItsRepliesNamingWhomEachAnswers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        // These extra names match the ones the live screen's task click puts on its intent.
        intent.putExtra("optionId", 1001);
        intent.putExtra("orderId", 1);
        intent.putExtra("proName", "思明区项目");
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        final XListView list = (XListView) activity.findViewById(R.id.listview);
        ScreensTestApp.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        // The header shows the current stage and day for this order.
        assertEquals("当前阶段: 水电阶段 第1天", ((TextView) activity.findViewById(R.id.tv_current_step)).getText().toString());
        ListAdapter adapter = list.getAdapter();
        View problem = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("开槽后请及时清理现场", ((TextView) problem.findViewById(R.id.content)).getText().toString());
        WawuListView replies = (WawuListView) problem.findViewById(R.id.reply);
        // There are two replies. The first answers the asker, so only its author is named. The
        // second answers someone else, so it names both, as author "回复" target, then the text.
        assertEquals(2, replies.getAdapter().getCount());
        // a reply to the one who asked names no one; a reply to someone else names him
        assertEquals("刘师傅 : 好的，收工前清理", replyText(replies, 0));
        assertEquals("王先生 回复 刘师傅 : 辛苦了", replyText(replies, 1));
    }

    @Test
    public void aTappedProblemTakesTheOwnersReply() {
        ScreensTestApp.login(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        intent.putExtras(TaskDetailActivity.getBundle(1001, 1, "海景花园3-1201"));
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        final XListView list = (XListView) activity.findViewById(R.id.listview);
        ScreensTestApp.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        final int first = list.getHeaderViewsCount();
        // Tapping the problem sets the reply target, which then shows as the input's hint.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        EditText input = (EditText) activity.findViewById(R.id.edit_commit);
        assertEquals("回复 王先生", input.getHint().toString());

        input.setText("明天再看看");
        activity.findViewById(R.id.btn_send).performClick();
        // A fresh row view is built on each check, so the wait sees the adapter's current replies.
        // The new reply is appended as the third, at index 2.
        ScreensTestApp.waitFor(() -> ((WawuListView) list.getAdapter().getView(first, null, list)
                .findViewById(R.id.reply)).getAdapter().getCount() == 3);
        WawuListView replies = (WawuListView) list.getAdapter().getView(first, null, list).findViewById(R.id.reply);
        // A reply sent by the asker on his own problem names only its author.
        assertEquals("王先生 : 明天再看看", replyText(replies, 2));
    }

    @Test
    public void theTasksStandardOpensOnItsOwnPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        intent.putExtras(TaskDetailActivity.getBundle(1001, 1, "海景花园3-1201"));
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        final XListView list = (XListView) activity.findViewById(R.id.listview);
        ScreensTestApp.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Header count minus 1 is the last header view, which holds the standard button.
        list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list).findViewById(R.id.btn_standard).performClick();
        WorkStandardActivity standard = Robolectric.buildActivity(WorkStandardActivity.class,
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("开槽深度", ((TextView) standard.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Builds the reply row at the given position and returns its content text.
     */
    private static String replyText(WawuListView replies, int position) {
        return ((TextView) replies.getAdapter().getView(position, null, replies).findViewById(R.id.content))
                .getText().toString();
    }
}
