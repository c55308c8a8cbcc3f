/*
 * Tests the live site screen. It is reached through SiteLiveActivity.go from a plain caller
 * activity, and the intent that call records is built into the screen. openLive first has the
 * application load its stage steps and waits until they are present, then waits for the day pager
 * to have pages. Tests that need a user log in on a throwaway activity before opening the screen.
 * The checks cover team names and day titles, stage buttons moving the pager, acceptance and
 * rating prompts that depend on the user and the order, and the picture menu.
 */
package com.welleno.wawu.site.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.wawu.activity.ImagePagerActivity;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.site.adapter.SiteLivePagerAdapter;
import com.welleno.wawu.testing.Screens;
import org.robolectric.RuntimeEnvironment;
import java.util.Arrays;

import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiteLiveActivityTest {

    @Test
    public void theLivePageShowsTheSitesTeamAndDaysAndCardsTheTappedOne() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SiteLiveActivity.go(caller, 1);
        // go only records an intent on the caller, with the order id inside. Building that intent
        // is what creates the screen.
        SiteLiveActivity live = Robolectric.buildActivity(SiteLiveActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final ViewPager days = (ViewPager) live.findViewById(R.id.id_viewPager);
        ScreensTestApp.waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() > 0);

        assertEquals("刘师傅", text(live, R.id.tv_manager));
        assertEquals("张设计", text(live, R.id.tv_designer));
        assertEquals("姓名：刘师傅", text(live, R.id.tv_managers_name));
        assertEquals("第1天", days.getAdapter().getPageTitle(0).toString());

        // Tapping the designer swaps the card's name from the manager to the designer.
        live.findViewById(R.id.ll_designer).performClick();
        assertEquals("姓名：张设计", text(live, R.id.tv_managers_name));
    }

    /** Opens the live page once the app has its steps (the start loads them). */
    private static SiteLiveActivity openLive(int orderId) {
        // The stage buttons depend on the steps the application holds, so the steps are loaded and
        // awaited before the screen opens.
        WawuApplication.getInstance().initStepInfo();
        ScreensTestApp.waitFor(() -> !WawuApplication.getInstance().isStepEmpty());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SiteLiveActivity.go(caller, orderId);
        SiteLiveActivity live = Robolectric.buildActivity(SiteLiveActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final ViewPager days = (ViewPager) live.findViewById(R.id.id_viewPager);
        ScreensTestApp.waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() > 0);
        return live;
    }

    @Test
    public void aStepButtonTurnsToItsFirstDayWhoseTaskOpensItsDetail() {
        SiteLiveActivity live = openLive(1);
        ViewPager days = (ViewPager) live.findViewById(R.id.id_viewPager);
        // For order 1, the second stage's first day is page 2.
        live.findViewById(R.id.rb_step2).performClick();
        assertEquals(2, days.getCurrentItem());
        // Settling lets the pager build page 2's fragment before its view is read.
        Screens.settle();

        View page = ((SiteLivePagerAdapter) days.getAdapter()).getItem(2).getView();
        ListView tasks = (ListView) page.findViewById(R.id.listview);
        // Row 0 is clicked with its own row view. The task should open with optionId 1003, the
        // order id and the project name as extras.
        tasks.performItemClick(tasks.getAdapter().getView(0, null, tasks), 0, 0);
        Intent task = shadowOf(live).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(1003, task.getIntExtra("optionId", 0));
        assertEquals(1, task.getIntExtra("orderId", 0));
        assertEquals("海景花园3-1201", task.getStringExtra("proName"));
    }

    @Test
    public void theOwnerIsAskedToAcceptTheFinishedStage() {
        // Logging in as this user makes the acceptance bar show for order 1's finished stage.
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        SiteLiveActivity live = openLive(1);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_accept_check).getVisibility());
        assertEquals("水电阶段已完成，请尽快验收>>", text(live, R.id.tv_check_tip));
        live.findViewById(R.id.ll_accept_check).performClick();
        Intent check = shadowOf(live).getNextStartedActivity();
        assertEquals(AcceptanceActivity.class.getName(), check.getComponent().getClassName());
        // The item id and type extras say which stage to accept: item 11, type 1.
        assertEquals(11, check.getIntExtra(AcceptanceActivity.KEY_ORDER_ITEM_ID, 0));
        assertEquals(1, check.getIntExtra(AcceptanceActivity.KEY_TYPE, 0));
    }

    @Test
    public void aStageAcceptedButNotRatedOffersTheRating() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000002", "123456");
        // Order 4 is opened as the second user. Its current stage shows a result text, while stage
        // 3 has not been rated yet.
        SiteLiveActivity live = openLive(4);
        assertEquals("进度很快", text(live, R.id.tv_result));
        live.findViewById(R.id.rb_step3).performClick();
        assertEquals("您还未对该阶段做出评价哦，赶快去写下您的宝贵意见和问题吧。", text(live, R.id.tv_result));
        // Taps closer than one frame apart are dropped, so the rate tap comes only after settling.
        Screens.settle(); // one tap per frame
        live.findViewById(R.id.tv_go_rate).performClick();
        Intent rate = shadowOf(live).getNextStartedActivity();
        assertEquals(SiteEvaluationActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(4, rate.getIntExtra(SiteEvaluationActivity.KEY_ORDER_ID, 0));
        // Rating opens for order 4 and stage type 3, matching the stage button pressed.
        assertEquals(3, rate.getIntExtra(SiteEvaluationActivity.KEY_TYPE, 0));
    }

    @Test
    public void theMoreMenuShowsTheDesignPictures3dFirst() {
        SiteLiveActivity live = openLive(1);
        // head_right2 opens the more menu, found as the application's latest popup window.
        live.findViewById(R.id.head_right2).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_pics).performClick();
        Intent pictures = shadowOf(live).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
        // The two 3D pictures must come before the 2D one, and choosing an entry closes the menu.
        assertEquals(Arrays.asList("http://img.decor-app.example/images/o1_3d_1.jpg",
                "http://img.decor-app.example/images/o1_3d_2.jpg", "http://img.decor-app.example/images/o1_2d.jpg"),
                pictures.getStringArrayListExtra("image_urls"));
        assertFalse(menu.isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
