/*
 * Books each service row on the services screen and reads how many owners have applied. book taps
 * the row, follows the started intent into the form, submits it with head_right2, waits for the
 * success toast, and builds the form again so its count reflects the booking. applied waits for
 * the count label to become visible and returns its text. The two bookings run in order on one
 * services screen.
 */
package com.welleno.wawu.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceOrderActivityTest {

    @Test
    public void theServiceRowsBookADecorationAndASoftDesign() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        ServiceOrderActivity services = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();

        Activity decoration = book(services, R.id.layout_subscribe, SubscribeActivity.class);
        assertEquals("已有1位业主申请", applied(decoration));
        Activity soft = book(services, R.id.layout_soft, SoftDesignActivity.class);
        assertEquals("已有2位业主申请", applied(soft));
    }

    /** Opens the row's form, books with the prefilled name and phone, and opens the form again. */
    private static Activity book(ServiceOrderActivity services, int row, Class<? extends Activity> form) {
        // Draining the main looper before each tap lets the second row accept its tap within the
        // same test.
        shadowOf(Looper.getMainLooper()).idle(); // one tap per frame
        services.findViewById(row).performClick();
        Intent open = shadowOf(services).getNextStartedActivity();
        assertEquals(form.getName(), open.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(form, open).setup().get();
        // Clearing toasts means waitFor only matches the toast from this booking, not one left
        // from the first.
        ShadowToast.reset();
        page.findViewById(R.id.head_right2).performClick();
        ScreensTestApp.waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second form instance built from the same intent shows the count after the booking.
        return Robolectric.buildActivity(form, open).setup().get();
    }

    private static String applied(Activity form) {
        final TextView label = (TextView) form.findViewById(R.id.id_tv_num);
        // The label stays hidden until the count has loaded, so the text is read only once it is
        // visible.
        ScreensTestApp.waitFor(() -> label.getVisibility() == View.VISIBLE);
        return label.getText().toString();
    }
}
