/*
 * Robolectric tests drive the owner's schedule-change screen from start to finish.
 * openPendingChange logs in, opens the order list, taps the first project's change link and builds
 * ApplyChangeActivity from the intent that tap records. It then waits until the pending reason and
 * two month rows have loaded. Each test answers the change, either agreeing through a confirmation
 * dialog or refusing through an input dialog, and waits for the screen to finish. statuses then
 * opens the history screen, which must hold exactly two rows, and reads their status column.
 */
package com.welleno.wawu.my_pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.user.activity.NewDecorateOrderActivity;
import com.welleno.wawu.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyChangeActivityTest {

    /** The owner opens the pending schedule change from his project's row. */
    private static ApplyChangeActivity openPendingChange() {
        // Login only needs a started activity as its context, so a bare Activity is built and set
        // up just for this call.
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        NewDecorateOrderActivity orders = Robolectric.buildActivity(NewDecorateOrderActivity.class).setup().get();
        final ListView projects = (ListView) orders.findViewById(R.id.listview);
        // The adapter count includes header and footer views, so this condition holds only once at
        // least one real project row exists.
        ScreensTestApp.waitFor(() -> projects.getAdapter() != null
                && projects.getAdapter().getCount() > projects.getHeaderViewsCount() + projects.getFooterViewsCount());
        // Position getHeaderViewsCount() is the first data row. Its view is built fresh with no
        // convert view, and the change link inside it is clicked directly rather than through the
        // list's item-click path.
        projects.getAdapter().getView(projects.getHeaderViewsCount(), null, projects).findViewById(R.id.ll_change).performClick();
        // The click only records a start request on the order screen, so the intent is taken from
        // the shadow and replayed below. This way the new screen gets the same extras the order
        // list put on it.
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(ApplyChangeActivity.class.getName(), open.getComponent().getClassName());
        ApplyChangeActivity apply = Robolectric.buildActivity(ApplyChangeActivity.class, open).setup().get();
        final TextView reason = (TextView) apply.findViewById(R.id.reason);
        // The reason text arrives asynchronously, so waiting on it makes sure the pending change
        // has loaded before the month list is counted.
        ScreensTestApp.waitFor(() -> "瓷砖到货延迟一天".equals(reason.getText().toString()));
        ListView months = (ListView) apply.findViewById(R.id.listview);
        // Subtracting headers and footers leaves the data rows, and exactly two month entries are
        // expected.
        assertEquals(2, months.getAdapter().getCount() - months.getHeaderViewsCount() - months.getFooterViewsCount());
        return apply;
    }

    /** The status column of the change history, oldest first. */
    private static String statuses(ApplyChangeActivity apply) {
        // head_right2 on the apply screen starts the history screen, and its intent is replayed
        // into ChangeListActivity just below.
        apply.findViewById(R.id.head_right2).performClick();
        ChangeListActivity history = Robolectric.buildActivity(ChangeListActivity.class,
                shadowOf(apply).getNextStartedActivity()).setup().get();
        final XListView list = (XListView) history.findViewById(R.id.listview);
        // The condition matches only exactly two data rows, so a history with one or three entries
        // never satisfies it.
        ScreensTestApp.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() == list.getHeaderViewsCount() + 2 + list.getFooterViewsCount());
        StringBuilder out = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + 2; i++) {
            // Each status is followed by a semicolon, so two rows give a string of the form "A;B;"
            // with a trailing separator, which the tests compare whole.
            out.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.status)).getText()).append(';');
        }
        return out.toString();
    }

    @Test
    public void theOwnerAgreesToTheScheduleChange() {
        ApplyChangeActivity apply = openPendingChange();
        apply.findViewById(R.id.btn_comfirm).performClick();
        // The confirm button only opens a dialog, and clicking that dialog's positive button is
        // what submits the agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        ScreensTestApp.waitFor(apply::isFinishing);
        assertEquals("数据提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("【通过】;【通过】;", statuses(apply));
    }

    @Test
    public void theOwnerRefusesTheScheduleChangeWithAReason() {
        ApplyChangeActivity apply = openPendingChange();
        apply.findViewById(R.id.btn_cancel).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // An empty reason is rejected with a toast before anything is sent, and the same dialog is
        // then reused for the second attempt.
        input.findViewById(R.id.btn_input_ok).performClick();
        assertEquals("请填写拒绝理由", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_input)).setText("工期太紧");
        input.findViewById(R.id.btn_input_ok).performClick();
        ScreensTestApp.waitFor(apply::isFinishing);
        // The newest row shows the refusal label with the typed reason appended directly after it.
        assertEquals("【通过】;【拒绝】工期太紧;", statuses(apply));
    }
}
