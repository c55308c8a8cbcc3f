/*
 * Checks two dialogs. MyAlertDialog is built through builder() and chained setters. Each of its
 * buttons runs its listener (none is given for the negative one here) and then closes the dialog.
 * Its dismiss() returns whether a shown dialog was there to close. InputDialog hands the typed
 * text, trimmed, to its callback on every OK tap, and closes only once that text is not empty.
 */
package com.welleno.wawu.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.welleno.wawu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogsTest {

    @Test
    public void alertButtonsActThenCloseAndBackClosesOnlyAShownDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> done = new ArrayList<String>();
        MyAlertDialog alert = new MyAlertDialog(activity).builder();
        alert.setTitle("提示").setMsg("您是否同意该工期调整申请？").setNegativeButton("取消", null)
                .setPositiveButton("确认", v -> done.add("agree"));

        alert.show();
        // The test keeps this reference for the later shows, expecting the alert to reuse the same
        // dialog each time.
        Dialog shown = ShadowDialog.getLatestDialog();
        // The negative button has a null listener, yet it still closes the dialog and records
        // nothing.
        shown.findViewById(R.id.btn_alert_neg).performClick();
        assertFalse(shown.isShowing());
        assertEquals(List.of(), done);

        alert.show();
        shown.findViewById(R.id.btn_alert_pos).performClick();
        assertFalse(shown.isShowing());
        assertEquals(List.of("agree"), done);

        // the back key closes the dialog first, and only when it shows
        assertFalse(alert.dismiss());
        alert.show();
        assertTrue(alert.dismiss());
        assertFalse(shown.isShowing());
    }

    @Test
    public void inputDialogKeepsAskingUntilSomethingIsTyped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> reasons = new ArrayList<String>();
        InputDialog input = new InputDialog(activity, reasons::add);
        input.show();

        // With an empty field the callback gets "" and the dialog stays open.
        input.findViewById(R.id.btn_input_ok).performClick();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.et_input)).setText("  工期太长 ");
        input.findViewById(R.id.btn_input_ok).performClick();
        assertFalse(input.isShowing());
        assertEquals(List.of("", "工期太长"), reasons);
    }
}
