/*
 * Checks the confirm dialog from MyDialogManager's singleton. It shows the given hint, closes on
 * either button, and runs the callback only on the sure button. An empty hint falls back to the
 * dialog_confirm string.
 */
package com.welleno.wawu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.welleno.wawu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyDialogManagerTest {

    @Test
    public void deleteConfirmShowsHintAndCallsBackOnlyOnSure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record that it ran.
        final boolean[] sure = {false};
        MyDialogManager.getI().showWithClickDialog(activity, "是否确认删除", () -> sure[0] = true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否确认删除", ((TextView) dialog.findViewById(R.id.tv_upname)).getText().toString());

        // Cancel closes the dialog without calling back.
        dialog.findViewById(R.id.bt_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(sure[0]);

        // An empty hint must show the dialog_confirm text instead.
        MyDialogManager.getI().showWithClickDialog(activity, "", () -> sure[0] = true);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_confirm),
                ((TextView) dialog.findViewById(R.id.tv_upname)).getText().toString());
        // Sure closes this second dialog and runs its callback.
        dialog.findViewById(R.id.bt_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(sure[0]);
    }
}
