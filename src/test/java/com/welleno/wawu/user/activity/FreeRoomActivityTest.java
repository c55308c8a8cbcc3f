/*
 * Checks the free-room booking form for a signed-in user. The form is prefilled from the profile,
 * and submitting it finishes with a toast and RESULT_OK. A freshly opened form then reports one
 * more applicant than before. applied waits for the count label and parses the number out of it.
 */
package com.welleno.wawu.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreeRoomActivityTest {

    @Test
    public void aBookingFromTheFilledInFormCountsAmongTheOwnersWhoApplied() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        FreeRoomActivity form = Robolectric.buildActivity(FreeRoomActivity.class).setup().get();
        // Name and phone are filled from the signed-in user, so only the community is typed.
        assertEquals("王先生", ((EditText) form.findViewById(R.id.id_cet_name)).getText().toString());
        assertEquals("13800000001", ((EditText) form.findViewById(R.id.id_cet_phone)).getText().toString());
        // Read before booking, so the check holds whatever count the server starts with.
        int before = applied(form);

        ((EditText) form.findViewById(R.id.id_cet_community)).setText("海景花园");
        form.findViewById(R.id.head_right2).performClick();
        ScreensTestApp.waitFor(form::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // A fresh form asks the server again, and the one booking should raise the count by
        // exactly one.
        assertEquals(before + 1, applied(Robolectric.buildActivity(FreeRoomActivity.class).setup().get()));
    }

    /** The "已有N位业主申请" count, once the server has answered (the sample data has bookings). */
    private static int applied(FreeRoomActivity form) {
        final TextView label = (TextView) form.findViewById(R.id.id_tv_num);
        ScreensTestApp.waitFor(() -> label.getVisibility() == View.VISIBLE);
        String text = label.getText().toString();
        assertTrue(text, text.startsWith("已有") && text.endsWith("位业主申请"));
        // Drops the two-character prefix and the five-character suffix. For the nine-character
        // label 已有12位业主申请, substring(2, 4) leaves 12.
        return Integer.parseInt(text.substring(2, text.length() - 5));
    }
}
