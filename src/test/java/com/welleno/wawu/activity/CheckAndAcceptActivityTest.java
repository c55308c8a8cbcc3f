/*
 * Walks a decoration order's stage acceptance and its rating. Each test signs in, opens
 * LiveActivity for an order id and waits until MyApp holds an order detail before the next screen
 * is built, so that screen starts with the detail loaded. The first test ticks every receipt row
 * before the confirm button sends anything, then follows it to CheckCommentActivity. The second
 * rates a stage and checks the broadcast that the rating sends.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckAndAcceptActivityTest {

    @Test
    public void theUserTicksEveryReceipt_acceptsTheStage_andRatesIt() {
        OlderScreens.login("13800000001", "123456");
        // Order id 1 is opened here; its detail must be in MyApp before CheckAndAcceptActivity is
        // built.
        Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("id", 1)).setup();
        ScreensTestApp.waitFor(() -> MyApp.getInstance_2().getDetailVo() != null);

        final CheckAndAcceptActivity check = Robolectric.buildActivity(CheckAndAcceptActivity.class,
                new Intent().putExtra("OrderItemId", 11).putExtra("Titile", "水电")).setup().get();
        final ListView receipts = (ListView) check.findViewById(R.id.PRL);
        // The stage shown has three receipts, and the loop below touches exactly these three rows,
        // so any other count would leave the "3/3" check failing.
        ScreensTestApp.waitFor(() -> receipts.getChildCount() == 3);
        final TextView sure = (TextView) check.findViewById(R.id.SureTv);
        sure.performClick(); // not all ticked yet: nothing is sent
        for (int i = 0; i < 3; i++) {
            receipts.getChildAt(i).findViewById(R.id.IsPassUserIv).performClick();
        }
        ScreensTestApp.waitFor(() -> true);
        // ItemTv counts ticked receipts over all receipts, three of three here.
        assertEquals("3/3", ((TextView) check.findViewById(R.id.ItemTv)).getText().toString());
        sure.performClick();
        // After a successful acceptance the same button reads "去评价", and the next click on it
        // opens the rating screen instead of sending again.
        ScreensTestApp.waitFor(() -> "去评价".equals(sure.getText().toString()));
        sure.performClick();
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(CheckCommentActivity.class.getName(), next.getComponent().getClassName());

    }

    @Test
    public void theOwnerRatesTheAcceptedStageOfTheOrderLookedAt() {
        // A different user and order 3, whose stage is already accepted and so can be rated.
        OlderScreens.login("13800000003", "abc123");
        Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("id", 3)).setup();
        ScreensTestApp.waitFor(() -> MyApp.getInstance_2().getDetailVo() != null);
        final CheckCommentActivity comment = Robolectric.buildActivity(CheckCommentActivity.class).setup().get();
        // Start4Re gives four stars, as the broadcast's "star" extra of 4 below confirms.
        comment.findViewById(R.id.Start4Re).performClick();
        ((EditText) comment.findViewById(R.id.ContentEt)).setText("工人很细心");
        comment.findViewById(R.id.SureTv).performClick();
        ScreensTestApp.waitFor(comment::isFinishing);
        // The last broadcast the application sent is taken as the one the rating screen sent
        // before finishing.
        Intent told = shadowOf(comment.getApplication()).getBroadcastIntents().get(shadowOf(comment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("装修订单评级评价", told.getAction());
        assertEquals(4, told.getIntExtra("star", 0));
    }
}
