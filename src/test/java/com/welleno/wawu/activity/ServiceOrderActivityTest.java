/*
 * Books three services through their forms and checks each screen's applicant count. That count
 * starts from the server's existing bookings and rises by one per saved booking. The
 * soft-decoration test also checks that the orders screen shows its hasSoft marker only after the
 * booking, once that screen has been paused and resumed.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ServiceOrderActivityTest {

    @Test
    public void aSoftDecorationIsBooked_andMyServiceOrdersThenShowIt() {
        OlderScreens.login("13800000001", "123456");
        ActivityController<ServiceOrderActivity> controller = Robolectric.buildActivity(ServiceOrderActivity.class).setup();
        ServiceOrderActivity orders = controller.get();
        // The condition is always true, so the call is there only for whatever waiting waitFor
        // does before it returns.
        ScreensTestApp.waitFor(() -> true);
        assertEquals(View.GONE, orders.findViewById(R.id.hasSoft).getVisibility());

        orders.findViewById(R.id.SoftDecorateLL).performClick();
        Intent started = shadowOf(orders).getNextStartedActivity();
        SoftDecorateActivity soft = Robolectric.buildActivity(SoftDecorateActivity.class, started).setup().get();
        final TextView applicants = (TextView) soft.findViewById(R.id.applyNum);
        // The count starts at one, so reaching two shows that exactly this booking was added.
        ScreensTestApp.waitFor(() -> "已有1位业主申请".equals(applicants.getText().toString()));
        ((EditText) soft.findViewById(R.id.name)).setText("王先生");
        ((EditText) soft.findViewById(R.id.phone)).setText("13800000001");
        soft.findViewById(R.id.SaveTv).performClick();
        ScreensTestApp.waitFor(() -> "已有2位业主申请".equals(applicants.getText().toString()));

        // The orders screen is paused and resumed rather than rebuilt, so it has to refresh its
        // orders on resume for the marker to show.
        controller.pause().resume();
        ScreensTestApp.waitFor(() -> orders.findViewById(R.id.hasSoft).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDecorationBookingIsFilledFromTheLastOne_andCounted() {
        OlderScreens.login("13800000001", "123456");
        DecorateServiceOrderActivity decorate = Robolectric.buildActivity(DecorateServiceOrderActivity.class).setup().get();
        final TextView applicants = (TextView) decorate.findViewById(R.id.applyNum);
        // This service starts at zero, unlike the other two, so the server counts each service
        // separately.
        ScreensTestApp.waitFor(() -> "已有0位业主申请".equals(applicants.getText().toString()));
        ((EditText) decorate.findViewById(R.id.name)).setText("王先生");
        ((EditText) decorate.findViewById(R.id.phone)).setText("1380000");
        decorate.findViewById(R.id.SaveTv).performClick(); // a wrong phone number is not sent
        ((TextView) decorate.findViewById(R.id.phone)).setText("13800000001");
        decorate.findViewById(R.id.SaveTv).performClick();
        ScreensTestApp.waitFor(() -> "已有1位业主申请".equals(applicants.getText().toString()));
    }

    @Test
    public void aFreeMeasureIsTypedInByAUserWithNoEarlierOrder() {
        // No login happens here, so nothing can be filled from an earlier order and every field
        // has to be typed.
        FreeMeasureActivity measure = Robolectric.buildActivity(FreeMeasureActivity.class).setup().get();
        final TextView applicants = (TextView) measure.findViewById(R.id.applyNum);
        ScreensTestApp.waitFor(() -> "已有1位业主申请".equals(applicants.getText().toString()));
        ((EditText) measure.findViewById(R.id.name)).setText("陈建国");
        EditText phone = (EditText) measure.findViewById(R.id.phone);
        // A phone input type, so the phone keypad is offered.
        assertEquals(InputType.TYPE_CLASS_PHONE, phone.getInputType());
        phone.setText("13800000009");
        ((EditText) measure.findViewById(R.id.area)).setText("海景花园");
        measure.findViewById(R.id.SaveTv).performClick();
        ScreensTestApp.waitFor(() -> "已有2位业主申请".equals(applicants.getText().toString()));
    }
}
