/*
 * Robolectric tests cover a single post's page. open starts NeighDetialActivity through its go
 * launcher with a post id, and header returns the post card, which is the list's last header view.
 * One test praises and comments on post 2 and waits for both counters to change. The other
 * registers Feed on the default EventBus, deletes post 1 through the confirmation dialog and
 * checks the Intent that Feed received.
 */
package com.welleno.wawu.neighborhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.utils.EBUtil;
import com.welleno.wawu.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class NeighDetialActivityTest {

    /** A screen that listens for posts deleted elsewhere, as the feeds do. */
    public static class Feed {
        /**
         * Holds the last Intent delivered and stays null if no event arrives.
         */
        Intent told;

        /**
         * EventBus finds this handler by its onEventMainThread name and Intent parameter, and runs
         * it on the main thread.
         */
        public void onEventMainThread(Intent intent) {
            told = intent;
        }
    }

    private static NeighDetialActivity open(int post) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NeighDetialActivity.go(caller, post);
        return Robolectric.buildActivity(NeighDetialActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** The post's header in the list, once the post has come. */
    private static View header(NeighDetialActivity detail) {
        final XListView list = (XListView) detail.findViewById(R.id.id_xlv);
        ScreensTestApp.waitFor(() -> list.getAdapter() != null);
        // The post card is the last header view, at index getHeaderViewsCount() - 1, and is built
        // only after the adapter exists.
        return list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
    }

    @Test
    public void aPostTakesAPraiseAndACommentOnItsPage() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        NeighDetialActivity detail = open(2);
        View header = header(detail);
        final TextView praises = (TextView) header.findViewById(R.id.tv_num_zan);
        // Post 2 starts with no praises, so the tap must raise the count to exactly 1.
        assertEquals("0", praises.getText().toString());
        praises.performClick();
        ScreensTestApp.waitFor(() -> "1".equals(praises.getText().toString()));
        assertTrue(((TextView) header.findViewById(R.id.tv_zan)).getText().toString().contains("王先生"));

        detail.findViewById(R.id.tv_add_replay).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.CommentLL).getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // one tap per frame
        ((EditText) detail.findViewById(R.id.CommentEt)).setText("楼下那家也行");
        detail.findViewById(R.id.PublishTv).performClick();
        final TextView count = (TextView) header.findViewById(R.id.tv_num_replay);
        // The reply label combines a prefix, two spaces and the count, and it must show 2 after
        // this comment.
        ScreensTestApp.waitFor(() -> "评论  2".equals(count.getText().toString()));
    }

    @Test
    public void theAuthorDeletesHisPostAndTheFeedsAreTold() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        Feed feed = new Feed();
        // Feed is registered before the post is opened so the deletion event cannot be missed. The
        // finally block unregisters it so the shared default bus does not keep this subscriber
        // after the test.
        EventBus.getDefault().register(feed);
        try {
            NeighDetialActivity detail = open(1);
            header(detail).findViewById(R.id.tv_delpost).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
            ScreensTestApp.waitFor(detail::isFinishing);
            // The received Intent must be one that EBUtil.isDelPostSuccess accepts, and its id
            // extra must name the deleted post.
            assertTrue(EBUtil.isDelPostSuccess(feed.told));
            assertEquals(1, feed.told.getIntExtra("id", 0));
        } finally {
            EventBus.getDefault().unregister(feed);
        }
    }
}
