/*
 * Drives the step and day choosers that LiveActivity opens, and its comparison with the standards.
 * openLive signs in, builds the screen for order 1 and waits until its detail is loaded. Each
 * chooser test clicks a control, and choose takes the started intent, builds the chooser from it,
 * turns its wheel, confirms, and feeds the result back into LiveActivity. The chosen step or day
 * is then loaded again, so choose waits for the progress dialog to close before the tests read the
 * updated labels.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bellara.cascade.activity.ChooseDayActivity;
import com.bellara.cascade.activity.ChooseStepActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.pojo.OrderWorkStandard;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import kankan.wheel.widget.WheelView;

/** The live screen's step and day choosers and its comparison with the standards. */
@RunWith(RobolectricTestRunner.class)
public class LiveChoosersTest {

    private static LiveActivity openLive() {
        OlderScreens.login("13800000001", "123456");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("id", 1)).setup().get();
        ScreensTestApp.waitFor(() -> MyApp.getInstance_2().getDetailVo() != null);
        // Settling after the detail arrives lets the views fill from it, so the first step and day
        // labels are in place.
        Screens.settle();
        return live;
    }

    /** Starts the chooser the live screen asked for, turns its wheel and hands its answer back. */
    private static void choose(LiveActivity live, Class<? extends Activity> type, int row) {
        // The started intent both shows which chooser was asked for and carries the extras the
        // chooser reads in setup.
        Intent asked = shadowOf(live).getNextStartedActivity();
        assertEquals(type.getName(), asked.getComponent().getClassName());
        // Row is a 0-based wheel position; the tests pass 0, the first step or the first day.
        Activity chooser = Robolectric.buildActivity(type, asked).setup().get();
        ((WheelView) chooser.findViewById(R.id.id_city)).setCurrentItem(row);
        chooser.findViewById(R.id.btn_confirm).performClick();
        assertTrue(chooser.isFinishing());
        // Robolectric does not return results by itself, so the chooser's code and intent are
        // delivered to LiveActivity by hand.
        shadowOf(live).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // the chosen day is fetched behind a progress dialog
        final Dialog loading = ShadowDialog.getLatestDialog();
        ScreensTestApp.waitFor(() -> !loading.isShowing());
    }

    @Test
    public void anotherStepIsChosenOnTheWheel_andShownFromItsFirstDay() {
        LiveActivity live = openLive();
        TextView step = (TextView) live.findViewById(R.id.nowStep);
        // Order 1 opens on 泥水阶段; choosing row 0 moves to 水电阶段 and starts that step again from day
        // 1.
        assertEquals("泥水阶段", step.getText().toString());
        live.findViewById(R.id.goChooseStep).performClick();
        choose(live, ChooseStepActivity.class, 0);
        assertEquals("水电阶段", step.getText().toString());
        assertEquals("时间:第1天", ((TextView) live.findViewById(R.id.timeIndex)).getText().toString());
    }

    @Test
    public void anotherDayOfTheStepIsChosenOnTheWheel() {
        LiveActivity live = openLive();
        TextView day = (TextView) live.findViewById(R.id.timeIndex);
        assertEquals("时间:第2天", day.getText().toString());
        live.findViewById(R.id.goTimeChoose).performClick();
        // The day chooser is told the step has 2 days, which matches day 2 shown before choosing.
        assertEquals(2, shadowOf(live).peekNextStartedActivity().getIntExtra("dayTotal", 0));
        choose(live, ChooseDayActivity.class, 0);
        assertEquals("时间:第1天", day.getText().toString());
    }

    @Test
    public void theDaysWorkIsComparedWithTheStandards() {
        LiveActivity live = openLive();
        live.findViewById(R.id.goCompare).performClick();
        Intent asked = shadowOf(live).getNextStartedActivity();
        // The standards are read from the intent first, so the first one's content can be looked
        // for among the rows CompareActivity shows.
        @SuppressWarnings("unchecked")
        List<OrderWorkStandard> standards = (List<OrderWorkStandard>) asked.getSerializableExtra("CompareList");
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class, asked).setup().get();
        ListView rows = ((PullToRefreshListView) compare.findViewById(R.id.PRL)).getRefreshableView();
        Screens.settle();
        // A positive child count means rows were laid out after settling, not only that the
        // adapter holds data.
        assertTrue(rows.getChildCount() > 0);
        assertTrue(Screens.texts(compare).contains(standards.get(0).getContent()));
    }
}
