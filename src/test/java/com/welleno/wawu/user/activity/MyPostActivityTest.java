/*
 * Drives the my-posts screen under Robolectric with a signed-in test account. The tests cover four
 * cases: a comment published under one's own post appears in its comment box, a comment sent just
 * before tapping another comment still shows as a plain line, deleting one comment leaves the
 * others, and the second tab lists posts the account commented on. Each test logs in through
 * ScreensTestApp, builds MyPostActivity, and waits for the page's XListView to hold data rows
 * before acting. The helpers find the PostFragment, wait for its list, and flatten the first
 * post's comment box into newline-separated text that assertions search with contains.
 */
package com.welleno.wawu.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.user.fragment.PostFragment;
import com.welleno.wawu.user.fragment.ReplyPostFragment;
import com.welleno.wawu.utils.SharedPreferUtil;
import com.welleno.wawu.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class MyPostActivityTest {

    @Test
    public void aCommentOnOnesOwnPostShowsUnderIt() {
        // Login runs before MyPostActivity is built, so the screen starts with a signed-in
        // session; the bare Activity only serves as a context.
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        MyPostActivity activity = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        final View page = postPage(activity).getView();
        final XListView list = loadedList(page);
        // The XListView adapter counts header views, so the first post sits at index
        // getHeaderViewsCount(); with one header it is at position 1.
        int first = list.getHeaderViewsCount();
        // getView with a null convertView inflates a fresh row bound to the first post's current
        // data.
        View post = list.getAdapter().getView(first, null, list);
        assertEquals("新家水电完工啦，师傅很专业！", ((TextView) post.findViewById(R.id.tv_content)).getText().toString());

        // Tapping the row's reply area opens the page-level comment bar, which is checked to be
        // visible before typing.
        post.findViewById(R.id.ll_replay).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.CommentLL).getVisibility());
        ((EditText) page.findViewById(R.id.CommentEt)).setText("谢谢大家");
        page.findViewById(R.id.PublishTv).performClick();

        // waitFor polls until the condition holds; comments builds a new row on each poll, so
        // comments that arrive later show up.
        ScreensTestApp.waitFor(() -> comments(list).contains("谢谢大家"));
        // The earlier comment by the other user is still listed beside the new one.
        assertTrue(comments(list).contains("王先生"));
    }

    @Test
    public void aCommentStaysPlainWhenAReplyIsOpenedBeforeItsAnswer() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        MyPostActivity activity = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        final View page = postPage(activity).getView();
        final XListView list = loadedList(page);
        View post = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        post.findViewById(R.id.ll_replay).performClick();
        ((EditText) page.findViewById(R.id.CommentEt)).setText("谢谢大家");
        // The tap on the first existing comment comes right after publishing, before the answer
        // has arrived, so the new comment must still be filed as a plain comment and not as a
        // reply.
        page.findViewById(R.id.PublishTv).performClick();
        ((LinearLayout) post.findViewById(R.id.ll_comment)).getChildAt(0).performClick(); // reply to 王先生

        ScreensTestApp.waitFor(() -> comments(list).contains("谢谢大家"));
        // A plain comment shows as "<user name> : text", with the name read from the stored
        // session.
        assertTrue(comments(list).contains(SharedPreferUtil.getInstance().getUserName() + " : 谢谢大家"));
    }

    @Test
    public void theUserDeletesHisOwnCommentUnderHisPost() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        MyPostActivity activity = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        final XListView list = loadedList(postPage(activity).getView());
        // Precondition: the comment that will be deleted is listed.
        assertTrue(comments(list).contains("安泰管业的"));
        LinearLayout box = (LinearLayout) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.ll_comment);
        // Child 1 is the second comment line; tapping it brings up a confirm dialog, whose sure
        // button is pressed next.
        box.getChildAt(1).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        ScreensTestApp.waitFor(() -> !comments(list).contains("安泰管业的"));
        // Another comment remains, so only the tapped one was removed.
        assertTrue(comments(list).contains("恭喜！管材用的哪家？"));
    }

    @Test
    public void theSecondTabListsThePostsTheUserCommentedOn() {
        // A second account is used, one that commented on the first account's post.
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000002", "123456");
        MyPostActivity activity = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        ((android.widget.RadioButton) activity.findViewById(R.id.rb_reply)).setChecked(true);
        // Checking the reply radio button moves the pager to page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        XListView list = null;
        // list stays null if no ReplyPostFragment is found; if several match, the last one wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReplyPostFragment) {
                list = (XListView) f.getView().findViewById(R.id.id_xlv);
            }
        }
        final XListView replied = list;
        ScreensTestApp.waitFor(() -> replied.getAdapter() != null
                && replied.getAdapter().getCount() > replied.getHeaderViewsCount() + replied.getFooterViewsCount());
        // Data rows are the total minus headers and footers; a count of 3 with one header and one
        // footer gives 1.
        assertEquals(1, replied.getAdapter().getCount() - replied.getHeaderViewsCount() - replied.getFooterViewsCount());
        View row = replied.getAdapter().getView(replied.getHeaderViewsCount(), null, replied);
        assertEquals("新家水电完工啦，师傅很专业！", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // The row shows the post author's name, not the name of the account that commented.
        assertEquals("王先生", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Returns the first PostFragment held by the support fragment manager, and fails the test with
     * an AssertionError if there is none.
     */
    private static PostFragment postPage(MyPostActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PostFragment) {
                return (PostFragment) f;
            }
        }
        throw new AssertionError("no 我的帖子 page");
    }

    /** The page's post list, once its first posts have arrived. */
    private static XListView loadedList(View page) {
        final XListView list = (XListView) page.findViewById(R.id.id_xlv);
        // The adapter is null until set, and the count must exceed headers plus footers, so at
        // least one real post row exists.
        ScreensTestApp.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    /** The comment lines under the first post, as the list shows them now. */
    private static String comments(XListView list) {
        LinearLayout box = (LinearLayout) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.ll_comment);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < box.getChildCount(); i++) {
            View row = box.getChildAt(i);
            // A comment row is either a TextView itself or a ViewGroup whose first child holds the
            // text.
            TextView line = row instanceof TextView ? (TextView) row
                    : (TextView) ((android.view.ViewGroup) row).getChildAt(0);
            // Each line ends in '\n', so an empty box gives an empty string.
            text.append(line.getText()).append('\n');
        }
        return text.toString();
    }
}
