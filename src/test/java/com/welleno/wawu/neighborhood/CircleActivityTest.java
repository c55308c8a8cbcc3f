/*
 * Robolectric tests cover the neighbourhood circle. allPage finds the AllFragment among
 * CircleActivity's fragments and waits until its pull list has a data row. post scans the data
 * rows for a matching content text and fails if none matches. comments and collect flatten every
 * TextView under a row's comment box into newline-separated text. The tests cover commenting and
 * praising in the feed, the comment bar after recreation, publishing text and video from the
 * publish menu, the new-message badge, and a poster's avatar leading to their posts. Rows are
 * rebuilt with getView on every lookup, so each check sees the adapter's latest data.
 */
package com.welleno.wawu.neighborhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duanqu.qupai.VideoActivity;
import com.welleno.wawu.R;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {

    /** The All page, once its posts have come. */
    private static View allPage(CircleActivity circle) {
        // The page is found by type among the manager's fragments. If none is an AllFragment, the
        // loop ends and the assertion error is thrown.
        for (Fragment f : circle.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllFragment) {
                final XListView list = (XListView) f.getView().findViewById(R.id.lv_pull);
                ScreensTestApp.waitFor(() -> list.getAdapter() != null
                        && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
                // Returns the fragment's root rather than the list, because the comment bar and
                // message badge are reached through that root.
                return f.getView();
            }
        }
        throw new AssertionError("no All page");
    }

    /** The row of the post with this text. */
    private static View post(XListView list, String content) {
        // The bounds skip header and footer views, and the first match wins, so a repeated text
        // resolves to the topmost such post.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (content.equals(((TextView) row.findViewById(R.id.tv_content)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no post " + content);
    }

    @Test
    public void aNeighboursPostTakesACommentAndAPraise() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        View page = allPage(circle);
        XListView list = (XListView) page.findViewById(R.id.lv_pull);
        String asked = "有没有邻居推荐靠谱的窗帘店？";

        // The reply link on the post's row is expected to show the comment bar that belongs to the
        // page.
        post(list, asked).findViewById(R.id.ll_replay).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.CommentLL).getVisibility());
        ((EditText) page.findViewById(R.id.CommentEt)).setText("万达三楼那家");
        page.findViewById(R.id.PublishTv).performClick();
        // The row is looked up again inside the condition so each check sees the adapter's rebuilt
        // view. Because comments joins every text in the box, a substring match finds the new
        // comment.
        ScreensTestApp.waitFor(() -> comments(post(list, asked)).contains("万达三楼那家"));
        // The reply counter on the same post must read 2 once the new comment is shown.
        assertEquals("2", ((TextView) post(list, asked).findViewById(R.id.tv_num_replay)).getText().toString());

        // The praise count is captured before tapping so the check is relative to the starting
        // data. For example, "3" before the tap must become "4" after it.
        String before = ((TextView) post(list, asked).findViewById(R.id.tv_num_zan)).getText().toString();
        post(list, asked).findViewById(R.id.ll_zan).performClick();
        ScreensTestApp.waitFor(() -> !before.equals(((TextView) post(list, asked).findViewById(R.id.tv_num_zan)).getText().toString()));
        assertEquals(String.valueOf(Integer.parseInt(before) + 1),
                ((TextView) post(list, asked).findViewById(R.id.tv_num_zan)).getText().toString());
        // The praisers' text is expected to include the display name of the user logged in at the
        // start of the test.
        assertTrue(((TextView) post(list, asked).findViewById(R.id.tv_zang)).getText().toString().contains("王先生"));
    }

    @Test
    public void afterARotationAPostsReplyStillOpensTheCommentBar() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        ActivityController<CircleActivity> circle = Robolectric.buildActivity(CircleActivity.class).setup();
        allPage(circle.get());
        Screens.settle(); // the other pages' answers come in before the rotation
        // recreate() rebuilds the activity as a rotation would, and allPage runs on the new
        // instance so the row tapped below belongs to the rebuilt page.
        View page = allPage(circle.recreate().get());
        post((XListView) page.findViewById(R.id.lv_pull), "有没有邻居推荐靠谱的窗帘店？").findViewById(R.id.ll_replay).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.CommentLL).getVisibility());
    }

    @Test
    public void aPublishedTextHeadsTheFeed() {
        OlderScreens.login("13800000002", "123456"); // the login screen, which keeps the user's place
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        View page = allPage(circle);
        circle.findViewById(R.id.iv_publish).performClick();
        // The publish menu is a PopupWindow, so it is read from the application shadow rather than
        // from the activity.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_text).performClick();
        PublishTextActivity publish = Robolectric.buildActivity(PublishTextActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("新沙发到了");
        // head_right2 on the publish screen sends the text, and the wait below covers the
        // asynchronous post.
        publish.findViewById(R.id.head_right2).performClick();
        ScreensTestApp.waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        XListView list = (XListView) page.findViewById(R.id.lv_pull);
        // The new post must appear at the first data position, ahead of every older post.
        ScreensTestApp.waitFor(() -> "新沙发到了".equals(((TextView) list.getAdapter()
                .getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_content)).getText().toString()));

        // the post carries the poster's own place, not a fixed city
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        // Tapping the whole row, not a child link, is what starts the post's detail screen here.
        NeighDetialActivity detail = Robolectric.buildActivity(NeighDetialActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        final XListView head = (XListView) detail.findViewById(R.id.id_xlv);
        ScreensTestApp.waitFor(() -> head.getAdapter() != null);
        // The post card is the list's last header view, at index getHeaderViewsCount() - 1.
        final TextView place = (TextView) head.getAdapter().getView(head.getHeaderViewsCount() - 1, null, head)
                .findViewById(R.id.tv_place);
        // The place label fills in asynchronously, so the test waits for it to be non-empty before
        // comparing.
        ScreensTestApp.waitFor(() -> place.length() > 0);
        assertEquals("观音山7号楼502", place.getText().toString());
    }

    @Test
    public void theNewMessagesBadgeOpensThePostTheyAreAbout() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        final TextView badge = (TextView) allPage(circle).findViewById(R.id.tv_num_message);
        ScreensTestApp.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge must become visible and show the count of new messages.
        assertEquals("2 条新消息", badge.getText().toString());
        badge.performClick();
        Intent post = shadowOf(circle).getNextStartedActivity();
        assertEquals(NeighDetialActivity.class.getName(), post.getComponent().getClassName());
        // A default of 0 makes a missing NeighBourId extra fail the check.
        assertEquals(1, post.getIntExtra("NeighBourId", 0));
    }

    @Test
    public void aPostersAvatarOpensAllTheirPosts() {
        // No login happens here, so the feed and a poster's page are expected to work without a
        // session.
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        XListView list = (XListView) allPage(circle).findViewById(R.id.lv_pull);
        post(list, "装修完一个月，晒晒客厅").findViewById(R.id.iv_head).performClick();
        UserAllPostActivity posts = Robolectric.buildActivity(UserAllPostActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        final XListView theirs = (XListView) posts.findViewById(R.id.id_xlv);
        ScreensTestApp.waitFor(() -> theirs.getAdapter().getCount() > theirs.getHeaderViewsCount() + theirs.getFooterViewsCount());
        // The poster's card is the last header view, the same position the detail screen uses for
        // its post card.
        View header = theirs.getAdapter().getView(theirs.getHeaderViewsCount() - 1, null, theirs);
        assertEquals("陈先生", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("温泉公园1号", ((TextView) header.findViewById(R.id.tv_place)).getText().toString());
        // Exactly one data row must remain after headers and footers are removed.
        assertEquals(1, theirs.getAdapter().getCount() - theirs.getHeaderViewsCount() - theirs.getFooterViewsCount());
        assertEquals("装修完一个月，晒晒客厅", ((TextView) theirs.getAdapter().getView(theirs.getHeaderViewsCount(), null, theirs)
                .findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aRecordedVideoIsUploadedAndPublished() throws Exception {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000003", "abc123");
        // Both permissions are granted on the application shadow before the recorder screen is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // A small file is written to the cache directory and passed to VideoActivity.setRecording
        // before the circle opens.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        VideoActivity.setRecording(clip);
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        allPage(circle);

        circle.findViewById(R.id.iv_publish).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_video).performClick();
        Intent record = shadowOf(circle).getNextStartedActivity();
        VideoActivity recorder = Robolectric.buildActivity(VideoActivity.class, record).setup().get();
        // The recorder's result code and intent are fed back to the circle as the result of the
        // record request. The publish screen read next is the one the circle starts in response.
        shadowOf(circle).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());

        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("水电开槽过程");
        publish.findViewById(R.id.head_right2).performClick();
        // Finishing marks the end of the upload and publish, and the toast confirms it.
        ScreensTestApp.waitFor(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only the direct children of the comment box are visited here, and collect handles any
     * nesting below them.
     */
    private static String comments(View row) {
        LinearLayout box = (LinearLayout) row.findViewById(R.id.ll_comment);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < box.getChildCount(); i++) {
            collect(box.getChildAt(i), out);
        }
        return out.toString();
    }

    /**
     * Depth-first: text views add their text plus a newline, groups recurse, and other leaves add
     * nothing. Buttons and edit fields are TextView subclasses, so their text is included too.
     */
    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
