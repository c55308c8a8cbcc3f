/*
 * Robolectric tests cover an order's stage list. open starts StepListActvity through its static go
 * launcher and replays the recorded intent. tapStage clicks a data row through the list's
 * item-click path, and stateOf reads a row's state label. The first two tests log in, follow the
 * screen a stage opens (the acceptance check or the rating form) and complete it. They then pause
 * and resume the list so it shows the updated state. The last test starts the acceptance screen
 * directly for a stage awaiting its rating and checks that its button hands the order id on to the
 * rating form.
 */
package com.welleno.wawu.my_pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.site.activity.AcceptanceActivity;
import com.welleno.wawu.site.activity.SiteEvaluationActivity;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StepListActvityTest {

    /**
     * Returns the controller rather than the activity so callers can later pause and resume the
     * same screen.
     */
    private static ActivityController<StepListActvity> open(int orderId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // go only records a start request on the caller, so the intent is read back from the
        // shadow and built into the real screen with the extras go placed on it.
        StepListActvity.go(caller, orderId);
        return Robolectric.buildActivity(StepListActvity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    /** Taps the stage row at index and returns the screen it opens. */
    private static Intent tapStage(StepListActvity steps, int index) {
        final XListView list = (XListView) steps.findViewById(R.id.listview);
        // Waits until the adapter holds at least one row beyond its header and footer views.
        ScreensTestApp.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // index counts data rows only, and adding the header count gives the adapter position. For
        // example, with one header, index 2 maps to position 3.
        int position = list.getHeaderViewsCount() + index;
        // performItemClick invokes the list's item listener with the position also passed as the
        // id, which is the path that makes the stage list start its next screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(steps).getNextStartedActivity();
    }

    private static String stateOf(StepListActvity steps, int index) {
        XListView list = (XListView) steps.findViewById(R.id.listview);
        // A fresh view is built on every call, so the label reflects the adapter's current data
        // rather than a previously built row.
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list)
                .findViewById(R.id.state)).getText().toString();
    }

    @Test
    public void theOwnerAcceptsAWaitingStageItemByItem() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        ActivityController<StepListActvity> steps = open(1);
        // Stage 0 of order 1 is expected to open the acceptance screen for this user.
        Intent check = tapStage(steps.get(), 0);
        assertEquals(AcceptanceActivity.class.getName(), check.getComponent().getClassName());

        AcceptanceActivity acceptance = Robolectric.buildActivity(AcceptanceActivity.class, check).setup().get();
        final ListView items = (ListView) acceptance.findViewById(R.id.id_lv);
        ScreensTestApp.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3);
        // Confirming before every item is marked is refused with a toast, and nothing is
        // submitted.
        acceptance.findViewById(R.id.id_tv_sure).performClick();
        assertEquals("只有全部确认合格才可以完成验收", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the button takes one tap per frame
        for (int i = 0; i < 3; i++) {
            // Each of the three items gets exactly one tap on its pass control, which brings the
            // counter to 3/3.
            items.getAdapter().getView(i, null, items).findViewById(R.id.id_isPassUser).performClick();
        }
        assertEquals("3/3", ((TextView) acceptance.findViewById(R.id.id_tv_num)).getText().toString());
        acceptance.findViewById(R.id.id_tv_sure).performClick();
        ScreensTestApp.waitFor(acceptance::isFinishing);
        assertEquals("确认验收成功", ShadowToast.getTextOfLatestToast());

        // The list is paused and resumed on the same controller so it shows the accepted state,
        // and the wait below covers the update arriving later.
        steps.pause().resume();
        ScreensTestApp.waitFor(() -> !"待验收".equals(stateOf(steps.get(), 0)));
        assertEquals("验收合格", stateOf(steps.get(), 0));
    }

    @Test
    public void anAcceptedStageIsRatedAndThenShowsTheRating() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000002", "123456");
        ActivityController<StepListActvity> steps = open(4);
        // Stage 2 of order 4 opens the rating form for this second user.
        Intent rate = tapStage(steps.get(), 2);
        assertEquals(SiteEvaluationActivity.class.getName(), rate.getComponent().getClassName());

        SiteEvaluationActivity form = Robolectric.buildActivity(SiteEvaluationActivity.class, rate).setup().get();
        ((EditText) form.findViewById(R.id.id_et_content)).setText("墙面刷得很均匀");
        // Committing with text but no stars is refused with a toast.
        form.findViewById(R.id.id_btn_commit).performClick();
        assertEquals("请为工长工人评星", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the button takes one tap per frame
        ((RatingBar) form.findViewById(R.id.id_rb)).setRating(4);
        form.findViewById(R.id.id_btn_commit).performClick();
        ScreensTestApp.waitFor(form::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        steps.pause().resume();
        ScreensTestApp.waitFor(() -> "已评价".equals(stateOf(steps.get(), 2)));
        // Once the stage is rated, tapping the same row opens PraiseStepActivity instead of the
        // rating form.
        PraiseStepActivity praised = Robolectric.buildActivity(PraiseStepActivity.class, tapStage(steps.get(), 2)).setup().get();
        final TextView result = (TextView) praised.findViewById(R.id.tv_result);
        ScreensTestApp.waitFor(() -> result.getText().length() > 0);
        assertEquals("墙面刷得很均匀", result.getText().toString());
        // A delta of zero requires the displayed rating to equal the four stars exactly.
        assertEquals(4f, ((RatingBar) praised.findViewById(R.id.rate_bar)).getRating(), 0f);
    }

    @Test
    public void anAcceptancePageOpenedForAStageAwaitingItsRatingHandsOnItsOrder() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000002", "123456");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher takes three ints after the caller, and only the first, the order id, is
        // checked at the end.
        AcceptanceActivity.go(caller, 4, 43, 3);
        AcceptanceActivity acceptance = Robolectric.buildActivity(AcceptanceActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final TextView sure = (TextView) acceptance.findViewById(R.id.id_tv_sure);
        // The button label switches to the rating prompt once the screen's data has loaded, so the
        // tap must wait for it.
        ScreensTestApp.waitFor(() -> "去评价".equals(sure.getText().toString()));
        sure.performClick();
        Intent rate = shadowOf(acceptance).getNextStartedActivity();
        assertEquals(SiteEvaluationActivity.class.getName(), rate.getComponent().getClassName());
        // A default of 0 makes a missing orderId extra fail the assertion rather than pass by
        // accident.
        assertEquals(4, rate.getIntExtra("orderId", 0));
    }
}
