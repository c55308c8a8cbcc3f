/*
 * Drives DiyAlertDialog, an activity shown as a dialog, through its intent extras alone: "msg"
 * sets the text, and "cancel" with "titleIsCancel" asks for a cancel button. Pressing the confirm
 * button must finish it with RESULT_OK.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welleno.wawu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiyAlertDialogTest {

    @Test
    public void confirmingAnswersOkWithTheCancelButtonAsAsked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiyAlertDialog.class);
        intent.putExtra("msg", "设计师:13800000000");
        intent.putExtra("cancel", true);
        intent.putExtra("titleIsCancel", true);
        DiyAlertDialog dialog = Robolectric.buildActivity(DiyAlertDialog.class, intent).setup().get();

        assertEquals("设计师:13800000000", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // With "cancel" set to true, the cancel button must be visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());

        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());
    }
}
