/*
 * Checks the decoration-order screen for two accounts. For an account with a project, the first
 * row opens the site live page carrying the order id. For an account without a project, the owner
 * books a measure through FreeRoomActivity and then sees the booking summary. Results flow between
 * the form and the order screen through receiveResult, which the test calls by hand.
 */
package com.welleno.wawu.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.site.activity.SiteLiveActivity;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewDecorateOrderActivityTest {

    @Test
    public void aProjectRowOpensItsLivePage() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        NewDecorateOrderActivity orders = Robolectric.buildActivity(NewDecorateOrderActivity.class).setup().get();
        final ListView list = (ListView) orders.findViewById(R.id.listview);
        // Waits until the list holds at least one row beyond its headers and footers.
        ScreensTestApp.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int first = list.getHeaderViewsCount();
        // The click uses a fresh row view, with both position and id set to the first data index.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        Intent live = shadowOf(orders).getNextStartedActivity();
        assertEquals(SiteLiveActivity.class.getName(), live.getComponent().getClassName());
        // The default of 0 keeps a missing extra apart from the expected id 1.
        assertEquals(1, live.getIntExtra("orderId", 0));
    }

    @Test
    public void anOwnerWithoutAProjectBooksAMeasureAndSeesTheBooking() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000003", "abc123");
        NewDecorateOrderActivity orders = Robolectric.buildActivity(NewDecorateOrderActivity.class).setup().get();
        // The book button is tapped only after it exists and has a click listener.
        ScreensTestApp.waitFor(() -> orders.findViewById(R.id.tv_book) != null
                && orders.findViewById(R.id.tv_book).hasOnClickListeners());
        orders.findViewById(R.id.tv_book).performClick();
        Intent book = shadowOf(orders).getNextStartedActivity();

        // The started intent is passed to buildActivity, so the form sees the same extras.
        FreeRoomActivity form = Robolectric.buildActivity(FreeRoomActivity.class, book).setup().get();
        ((EditText) form.findViewById(R.id.id_cet_community)).setText("温泉公园1号");
        form.findViewById(R.id.head_right2).performClick();
        // Once the form is finishing, its result code and intent are set and can be handed back.
        ScreensTestApp.waitFor(form::isFinishing);
        // Delivers the form's result to the order screen, as the system would on return.
        shadowOf(orders).receiveResult(book, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        ScreensTestApp.waitFor(() -> orders.findViewById(R.id.ll_book_success).getVisibility() == View.VISIBLE);
        assertEquals("预约成功", ((TextView) orders.findViewById(R.id.tv_book)).getText().toString());
        // The summary is the name, two spaces, the phone, a newline, a space, then the community
        // typed into the form.
        assertEquals("陈先生  13800000003\n 温泉公园1号",
                ((TextView) orders.findViewById(R.id.tv_user_pro_info)).getText().toString());
    }
}
