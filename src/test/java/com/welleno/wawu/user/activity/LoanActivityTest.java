/*
 * Tests the loan screen. A signed-in user enters an amount and a 24-month term, and the test
 * checks the reckoned figures, confirms the booking in a dialog, and reads the status shown
 * afterwards. A second test enters an out-of-range amount and expects a toast.
 */
package com.welleno.wawu.user.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoanActivityTest {

    @Test
    public void theReckonedLoanIsBookedAndThenShowsItsStatus() {
        // Uses the second sample user, whose name the confirm dialog fills in below.
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000002", "123456");
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
        final View form = loan.findViewById(R.id.ll_daikuan);
        // The form is only usable once the server's answer has made it visible.
        ScreensTestApp.waitFor(() -> form.getVisibility() == View.VISIBLE);

        ((EditText) loan.findViewById(R.id.et_input)).setText("100000");
        ((RadioButton) loan.findViewById(R.id.rb_24)).setChecked(true);
        // For 100000 over 24 months, 100000 / 24 = 4166.666…, shown to two places. The total is
        // the amount plus the 7200 fee, which gives 107200.0.
        assertEquals("4166.67 元", text(loan, R.id.tv_back));
        assertEquals("7200 元", text(loan, R.id.tv_shouxufei));
        assertEquals("107200.0 元", text(loan, R.id.tv_allmoney));

        loan.findViewById(R.id.bt_commit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("李女士", ((EditText) confirm.findViewById(R.id.et_name)).getText().toString());
        ((EditText) confirm.findViewById(R.id.et_name)).setText("陈建国");
        confirm.findViewById(R.id.bt_comm).performClick();
        // After booking the form hides, and the status fields show the name, amount, fee and term
        // that were sent.
        ScreensTestApp.waitFor(() -> form.getVisibility() == View.GONE);
        assertEquals("预约成功,等待客服回访", text(loan, R.id.tv_title));
        assertEquals("陈建国", text(loan, R.id.tv_name));
        assertEquals("100000", text(loan, R.id.tv_all_money));
        assertEquals("7200", text(loan, R.id.tv_one_money));
        assertEquals("24", text(loan, R.id.tv_time));
    }

    @Test
    public void anAmountPastTheLimitIsRefused() {
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
        ((EditText) loan.findViewById(R.id.et_input)).setText("3000000000");
        loan.findViewById(R.id.bt_commit).performClick();
        assertEquals("贷款金额是5千-50万,请重新输入金额", ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
