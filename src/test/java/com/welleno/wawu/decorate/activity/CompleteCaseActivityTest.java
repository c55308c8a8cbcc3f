/*
 * Opens the finished-case screen for order 3 and checks the texts the server's case data puts on
 * it. It checks the price list link and the stage screen that a stage row opens. Each page of that
 * stage screen must show only its own stage's work.
 */
package com.welleno.wawu.decorate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.WebActivity;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A finished case (nothing in the app opens it yet: started with the order id it reads). */
@RunWith(RobolectricTestRunner.class)
public class CompleteCaseActivityTest {

    /**
     * Builds the screen from an intent carrying the order id and waits until the price view can be
     * found, which the tests take to mean the screen is filled.
     */
    private static CompleteCaseActivity open(int orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteCaseActivity.class);
        intent.putExtra(CompleteCaseActivity.KEY_ORDER_ID, orderId);
        final CompleteCaseActivity activity = Robolectric.buildActivity(CompleteCaseActivity.class, intent).setup().get();
        ScreensTestApp.waitFor(() -> activity.findViewById(R.id.id_money) != null);
        return activity;
    }

    @Test
    public void theCaseShowsItsTeamAndEachStagesReviewAndItsPriceOpensThePriceList() {
        CompleteCaseActivity activity = open(3);
        List<String> texts = Screens.texts(activity);
        // The full text list is the failure message, so a miss prints everything on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("张设计", "赵监理", "刘师傅", "莲前花园1-808", "总价:168000",
                "2016-01-05  完工", "陈先生", "业主评价:水电布线规整，师傅认真")));

        activity.findViewById(R.id.id_money).performClick();
        Intent prices = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), prices.getComponent().getClassName());
        // The extra holds a relative path with the same order id, and WebActivity adds the server
        // address itself.
        assertEquals("/order/priceList?id=3", prices.getStringExtra("url"));
    }

    @Test
    public void aStageOpensTheStagesDayByDayWithEachStagesOwnPage() {
        CompleteCaseActivity activity = open(3);
        Screens.settle(); // the app's step names, which the stage pages are titled with
        ListView stages = (ListView) activity.findViewById(R.id.id_xlv);
        // Header rows come first in the adapter's positions, so header count plus one is the
        // second stage row; that row view is built and clicked directly.
        stages.getAdapter().getView(stages.getHeaderViewsCount() + 1, null, stages).performClick();
        StageDetailsActivity days = Robolectric.buildActivity(StageDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Screens.settle();

        ViewPager pager = (ViewPager) days.findViewById(R.id.id_viewPager);
        // Page 1 corresponds to the second stage row clicked above.
        assertEquals("泥水阶段", pager.getAdapter().getPageTitle(1).toString());
        pager.setCurrentItem(1);
        Screens.settle();
        List<String> texts = new ArrayList<>();
        // The fragment manager can hold more fragments than the page being shown, so the stage's
        // page is picked by its type argument, 2, and null entries are skipped.
        for (Fragment f : days.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getArguments().getInt("type") == 2) {
                collect(f.getView(), texts);
            }
        }
        assertTrue(texts.toString(), texts.contains("工作内容:泥水铺贴"));
        assertTrue(texts.toString(), !texts.contains("工作内容:水电改造"));
    }

    /**
     * Walks the view tree depth-first, adding each TextView's text, then visiting each child of a
     * ViewGroup in order.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
