/*
 * Starts the full-screen picture pager directly, with a list of BeanPic under KEY_OBJ and a start
 * position under KEY_INDEX. It then checks the collect control and the link to a picture's atlas.
 * pic builds a picture whose fatherid is the atlas it belongs to, or null for an atlas cover; the
 * tests expect the collect control to show only on covers. Screens.settle is called wherever a
 * result must wait for main-thread work to run.
 */
package com.welleno.wawu.pic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.welleno.wawu.R;
import com.welleno.wawu.pic.bean.BeanPic;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The full-screen pictures (nothing in the app opens it yet: started with the extras it reads). */
@RunWith(RobolectricTestRunner.class)
public class PicDetailsActivityTest {

    /**
     * The image name is built from the id; for example, id 11 gives "insp11.jpg".
     */
    private static BeanPic pic(int id, Integer atlas) {
        BeanPic pic = new BeanPic();
        pic.setId(id);
        pic.setFatherid(atlas);
        pic.setPic("insp" + id + ".jpg");
        return pic;
    }

    /** An atlas's cover picture (inspiration 1), then one of its pictures. */
    private static PicDetailsActivity open(int index) {
        return open(index, pic(1, null), pic(11, 1));
    }

    /**
     * The varargs are copied into an ArrayList, the concrete list type put in the extra. The
     * pictures are shown in argument order.
     */
    private static PicDetailsActivity open(int index, BeanPic... shown) {
        ArrayList<BeanPic> pics = new ArrayList<>(Arrays.asList(shown));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicDetailsActivity.class);
        intent.putExtra(PicDetailsActivity.KEY_OBJ, pics);
        intent.putExtra(PicDetailsActivity.KEY_INDEX, index);
        return Robolectric.buildActivity(PicDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void anAtlasCoverIsCollectedAndUncollected() {
        PicDetailsActivity pictures = open(1);
        // Collecting is tried as this logged-in user, on the open pager itself.
        ScreensTestApp.login(pictures, "13800000001", "123456");
        CheckBox collected = (CheckBox) pictures.findViewById(R.id.id_cb_collection);
        assertEquals(View.GONE, collected.getVisibility()); // a picture inside an atlas

        ((ViewPager) pictures.findViewById(R.id.pager)).setCurrentItem(0);
        assertEquals(View.VISIBLE, collected.getVisibility());
        pictures.findViewById(R.id.layout_collection).performClick();
        // Each tap is checked only after settling, because the checked state changes once the
        // answer is handled.
        Screens.settle();
        assertTrue(collected.isChecked());
        pictures.findViewById(R.id.layout_collection).performClick();
        Screens.settle();
        assertTrue(!collected.isChecked());
    }

    @Test
    public void aCollectAnsweredAfterASwipeStaysWithTheTappedPicture() {
        PicDetailsActivity pictures = open(0, pic(1, null), pic(2, null));
        ScreensTestApp.login(pictures, "13800000001", "123456");
        CheckBox collected = (CheckBox) pictures.findViewById(R.id.id_cb_collection);
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.pager);
        pictures.findViewById(R.id.layout_collection).performClick();
        // Moving to page 1 before settling lets the answer arrive while page 1 is shown. The test
        // expects the answer to apply to page 0, not to the visible page.
        pager.setCurrentItem(1); // before the answer comes
        Screens.settle();
        assertTrue(!collected.isChecked());
        pager.setCurrentItem(0);
        assertTrue(collected.isChecked());
    }

    @Test
    public void aPictureOpensTheAtlasItBelongsTo() {
        // Index 1 is picture 11. Its fatherid, 1, is the atlas the tap should open, passed as
        // KEY_ID.
        PicDetailsActivity pictures = open(1);
        pictures.findViewById(R.id.tv_atlas).performClick();
        Screens.settle(); // the click binder takes clicks again once the main thread runs
        Intent atlas = shadowOf(pictures).getNextStartedActivity();
        assertEquals(DesignerActivity.class.getName(), atlas.getComponent().getClassName());
        assertEquals(1, atlas.getIntExtra(DesignerActivity.KEY_ID, 0));
    }
}
