/*
 * Exercises NeighborDetailActivity on post 1 for different signed-in neighbours: commenting,
 * deleting one's own comment, praising and taking it back, a praise tapped too early, and the
 * poster deleting the post. open builds the screen with the post id and waits until the content
 * label has text, so a test works on a loaded post. Changes that must be kept at the server are
 * checked twice: in the open screen's counters, then in a freshly opened screen.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NeighborDetailActivityTest {

    private static NeighborDetailActivity open(int id) {
        NeighborDetailActivity detail = Robolectric.buildActivity(NeighborDetailActivity.class,
                new Intent().putExtra("NeighBourId", id)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final TextView content = (TextView) detail.findViewById(R.id.ContentTv);
        // Non-empty content is the sign that the post has loaded; the counters are read only after
        // it.
        ScreensTestApp.waitFor(() -> content.getText().length() > 0);
        return detail;
    }

    @Test
    public void aNeighbourCommentsOnThePost() {
        OlderScreens.login("13800000002", "123456");
        NeighborDetailActivity detail = open(1);
        final TextView comments = (TextView) detail.findViewById(R.id.CommentTv);
        assertEquals("评论(2)", comments.getText().toString());
        // Comment1LL is clicked before the text is set, as a user opens the comment box before
        // typing.
        detail.findViewById(R.id.Comment1LL).performClick();
        ((EditText) detail.findViewById(R.id.CommentEt)).setText("请问多少钱一米？");
        detail.findViewById(R.id.PublishTv).performClick();
        ScreensTestApp.waitFor(() -> "评论(3)".equals(comments.getText().toString()));
        // The new row starts with the signed-in account's display name, then the typed text.
        assertTrue(Screens.texts(detail).stream().anyMatch(t -> t.startsWith("李女士: 请问多少钱一米？")));

        // the comment is kept at the server: the post shows it when opened again
        assertTrue(Screens.texts(open(1)).contains("评论(3)"));
    }

    @Test
    public void aNeighbourDeletesTheirComment() {
        OlderScreens.login("13800000002", "123456");
        NeighborDetailActivity detail = open(1);
        ListView comments = (ListView) detail.findViewById(R.id.CommentLv);
        // Waiting for two laid-out rows makes sure row 0 exists before its text is read.
        ScreensTestApp.waitFor(() -> comments.getChildCount() == 2);
        TextView mine = (TextView) comments.getChildAt(0).findViewById(R.id.AllCommentTv);
        Spanned text = (Spanned) mine.getText();
        // getSpans over the last character, length minus 1 to length, returns only spans that
        // reach the end of the text.
        ClickableSpan[] spans = text.getSpans(text.length() - 1, text.length(), ClickableSpan.class);
        spans[0].onClick(mine); // the 删除 at the end of the user's own comment
        // Idling lets the confirmation dialog the click opens appear before its positive button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        final TextView count = (TextView) detail.findViewById(R.id.CommentTv);
        ScreensTestApp.waitFor(() -> "评论(1)".equals(count.getText().toString()));
        // Reopening shows the server kept one comment, down from 2.
        assertTrue(Screens.texts(open(1)).contains("评论(1)"));
    }

    @Test
    public void aPostIsPraisedThenThePraiseTakenBack() {
        OlderScreens.login("13800000001", "123456");
        NeighborDetailActivity detail = open(1);
        final TextView praise = (TextView) detail.findViewById(R.id.PraiseTv);
        assertEquals("赞(2)", praise.getText().toString());
        // Each click toggles: 2 goes to 3 with ZanIv selected, and a second click brings it back
        // to 2.
        detail.findViewById(R.id.PraiseLL).performClick();
        ScreensTestApp.waitFor(() -> "赞(3)".equals(praise.getText().toString()));
        assertTrue(detail.findViewById(R.id.ZanIv).isSelected());
        detail.findViewById(R.id.PraiseLL).performClick();
        ScreensTestApp.waitFor(() -> "赞(2)".equals(praise.getText().toString()));
    }

    @Test
    public void aPraiseTappedBeforeThePostArrivesLeavesItAsItIs() {
        OlderScreens.login("13800000001", "123456");
        NeighborDetailActivity detail = Robolectric.buildActivity(NeighborDetailActivity.class,
                new Intent().putExtra("NeighBourId", 1)).setup().get();
        // The click comes before the post has loaded; the count still ends at 赞(2), so the early
        // tap changed nothing.
        detail.findViewById(R.id.PraiseLL).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final TextView praise = (TextView) detail.findViewById(R.id.PraiseTv);
        ScreensTestApp.waitFor(() -> "赞(2)".equals(praise.getText().toString()));
    }

    @Test
    public void thePosterDeletesThePost() {
        OlderScreens.login("13800000001", "123456");
        NeighborDetailActivity detail = open(1);
        detail.findViewById(R.id.DeleteTv).performClick();
        // Confirming through the dialog's positive button deletes the post, and the screen
        // finishing is the sign it succeeded.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        ScreensTestApp.waitFor(detail::isFinishing);
    }
}
