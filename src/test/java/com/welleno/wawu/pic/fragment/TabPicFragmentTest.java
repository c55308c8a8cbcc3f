/*
 * Checks the home screen's picture tab: filtering by style, ordering by views, the collect count
 * shared with the atlas screen, and a row built with an empty size string. picTab builds the home
 * screen, takes the guide's intent off the queue, switches the TabHost to index 2 and settles. row
 * walks the window's view tree to find a picture by its title. Style and order choices are made by
 * clicking row views taken from the dialog list's adapter, and the shown texts are then read
 * through Screens.texts.
 */
package com.welleno.wawu.pic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.HomeActivity;
import com.welleno.wawu.pic.activity.DesignerActivity;
import com.welleno.wawu.pic.adapter.TabPicAdapter;
import com.welleno.wawu.pic.bean.BeanInspiration;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** The home screen's picture tab. */
@RunWith(RobolectricTestRunner.class)
public class TabPicFragmentTest {

    /**
     * The first intent started is the guide. Taking it off the queue keeps later
     * getNextStartedActivity calls on the intents that the test's own clicks start.
     */
    private static HomeActivity picTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle();
        shadowOf(home).getNextStartedActivity(); // the guide
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        Screens.settle();
        return home;
    }

    /** The row of the picture with this title, as laid out in the two columns. */
    private static View row(View view, String title) {
        // The tree is searched depth-first. The first TextView whose text equals the title wins,
        // and its parent is returned as the row; null is returned when nothing in the subtree
        // matches.
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aChosenStyleNarrowsThePictures() {
        HomeActivity home = picTab();
        home.findViewById(R.id.id_pic_style).performClick();
        Dialog styles = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) styles.findViewById(R.id.id_lv);
        // Position 2 in the choices is expected to be the "北欧" style. Clicking the row view the
        // adapter builds is how the choice is made here.
        View nordic = choices.getAdapter().getView(2, null, choices);
        assertEquals("北欧", ((TextView) nordic.findViewById(R.id.tv_text)).getText().toString());
        nordic.performClick();
        Screens.settle();

        assertFalse(styles.isShowing());
        List<String> texts = Screens.texts(home);
        assertEquals("北欧", ((TextView) home.findViewById(R.id.id_pic_style)).getText().toString());
        // The message is the whole text list, so a failure shows what was on screen.
        assertTrue(texts.toString(), texts.contains("暖木北欧客厅"));
        assertFalse(texts.toString(), texts.contains("简约开放厨房"));
    }

    @Test
    public void collectingAPictureInItsAtlasCountsOnTheTab() {
        // Logging in on one home screen and then building another makes the second one load as
        // this user.
        ScreensTestApp.login(picTab(), "13800000001", "123456");
        HomeActivity home = picTab();
        View picture = row(home.getWindow().getDecorView(), "暖木北欧客厅");
        assertEquals("1", ((TextView) picture.findViewById(R.id.parse)).getText().toString());
        picture.performClick();
        // Robolectric records the row's intent but does not launch it, so the atlas screen is
        // built from that intent. Collecting there should raise the tab's count from 1 to 2.
        DesignerActivity atlas = Robolectric.buildActivity(DesignerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.settle();
        atlas.findViewById(R.id.id_cb_prise).performClick();
        Screens.settle();

        // The row is looked up again after the change rather than reusing the earlier view.
        picture = row(home.getWindow().getDecorView(), "暖木北欧客厅");
        assertEquals("2", ((TextView) picture.findViewById(R.id.parse)).getText().toString());
        // The view count is expected at 231, one above the 230 it had, counting this visit.
        assertEquals("231", ((TextView) picture.findViewById(R.id.view)).getText().toString()); // this visit
    }

    @Test
    public void aPictureWithoutASizeStillShowsItsRow() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // PicBean is an inner class, so creating it needs an enclosing BeanInspiration instance.
        BeanInspiration.PicBean pic = new BeanInspiration().new PicBean();
        // An empty size string is the edge case: the adapter must still build the row and set its
        // title.
        pic.imgWidthAndHeight = "";
        pic.title = "无尺寸的图";
        ListView list = new ListView(screen);
        View row = new TabPicAdapter(screen, Collections.singletonList(pic)).getView(0, null, list);
        assertEquals("无尺寸的图", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theMostViewedOrderPutsTheMostViewedPictureFirst() {
        HomeActivity home = picTab();
        home.findViewById(R.id.id_pic_arrange).performClick();
        ListView orders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.id_lv);
        // Position 1 of the order list is the most-viewed order.
        orders.getAdapter().getView(1, null, orders).performClick(); // 最多浏览
        Screens.settle();

        assertEquals("最多浏览", ((TextView) home.findViewById(R.id.id_pic_arrange)).getText().toString());
        List<String> texts = Screens.texts(home);
        // With 230, 150 and 96 views, the picture with 230 must come before both others in the
        // text order. A missing title gives -1, and the check then fails.
        int first = texts.indexOf("暖木北欧客厅"); // 230 views, then 150 and 96
        assertTrue(texts.toString(), first < texts.indexOf("新中式书房") && first < texts.indexOf("简约开放厨房"));
    }
}
