/*
 * Checks the material details pager reached from the home screen's materials grid.
 * openSecondMaterial builds the home screen, lets it settle, drops the guide intent, taps the
 * second material and builds the details screen from the intent that tap started. One test checks
 * that the header title follows the pager's current page. The other opens the share popup from the
 * first laid-out page, picks a target, and checks that the popup closes and a toast reports the
 * share.
 */
package com.welleno.wawu.decorate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.HomeActivity;
import com.welleno.wawu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A material's page, opened from the home tab's materials. */
@RunWith(RobolectricTestRunner.class)
public class MaterialDetailsActivityTest {

    private static MaterialDetailsActivity openSecondMaterial() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle();
        // Taking this intent off the queue is what lets the later getNextStartedActivity return
        // the material's intent.
        shadowOf(home).getNextStartedActivity(); // the guide
        GridView materials = (GridView) home.findViewById(R.id.id_wgv_material);
        // Position 1 is the second material, so the details pager must open on it and not on the
        // first one.
        materials.getAdapter().getView(1, null, materials).performClick();
        return Robolectric.buildActivity(MaterialDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static String title(MaterialDetailsActivity details) {
        return ((TextView) details.findViewById(R.id.head_mid)).getText().toString();
    }

    @Test
    public void itOpensAtTheTappedMaterialAndTheTitleFollowsThePages() {
        MaterialDetailsActivity details = openSecondMaterial();
        assertEquals("环保乳胶漆", title(details));
        List<String> texts = Screens.texts(details);
        assertTrue(texts.toString(), texts.containsAll(List.of("套餐", "需补差价15/㎡", "低气味，可擦洗")));

        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(2);
        // The title is read again after the page change and must now name the material on page 2.
        assertEquals("PPR给水管", title(details));
    }

    @Test
    public void shareSendsTheMaterialToTheChosenApp() {
        MaterialDetailsActivity details = openSecondMaterial();
        ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
        pager.getChildAt(0).findViewById(R.id.layout_share).performClick();
        // The popup is looked up through the application's shadow as the most recently shown one.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());

        share.getContentView().findViewById(R.id.share_qq).performClick();
        assertTrue(!share.isShowing());
        assertEquals("分享成功：QQ", ShadowToast.getTextOfLatestToast());
    }
}
