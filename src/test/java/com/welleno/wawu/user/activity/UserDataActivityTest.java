/*
 * Exercises the profile screen and its map picker. The tests cover picking a city and then a map
 * address and renaming, saving a new name alone, searching on the map screen directly, and
 * replacing the avatar with a gallery picture. Screens hand results to each other through started
 * intents whose results the tests deliver with receiveResult. Outcomes are read from toasts and
 * from the SharedPreferUtil session.
 */
package com.welleno.wawu.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.welleno.wawu.R;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.utils.SharedPreferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserDataActivityTest {

    @Test
    public void aNewNameAndAnAddressPickedOnTheMapAreSaved() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        UserDataActivity data = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        data.findViewById(R.id.tv_city).performClick();
        // The city picker's result is supplied directly with a city name and id of 2, in place of
        // running the picker.
        shadowOf(data).receiveResult(shadowOf(data).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("city_name", "福州").putExtra("city_id", 2));
        shadowOf(Looper.getMainLooper()).idle(); // one tap per frame
        data.findViewById(R.id.tv_address).performClick();
        Intent pick = shadowOf(data).getNextStartedActivity();
        // The address-pick intent carries the city just chosen, so the map searches within it.
        assertEquals("福州", pick.getStringExtra("city_name"));

        ChooseAddressMapActivity map = Robolectric.buildActivity(ChooseAddressMapActivity.class, pick).setup().get();
        EditText address = (EditText) map.findViewById(R.id.et_address);
        address.performClick();
        // Two setText calls stand in for typing, giving the suggestion list successive text
        // changes toward the wanted place.
        address.setText("三坊");
        address.setText("三坊七");
        final ListView places = (ListView) map.findViewById(R.id.id_listview);
        ScreensTestApp.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        // lane stays -1 if no suggestion title matches; if several match, the last one wins.
        int lane = -1;
        for (int i = 0; i < places.getAdapter().getCount(); i++) {
            if ("三坊七巷".equals(((TextView) places.getAdapter().getView(i, null, places)
                    .findViewById(R.id.tv_title)).getText().toString())) {
                lane = i;
            }
        }
        places.getAdapter().getView(lane, null, places).performClick();
        map.findViewById(R.id.head_right2).performClick();
        // Hands the map's result back to the profile screen, which fills the address field from
        // it.
        shadowOf(data).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("三坊七巷", ((TextView) data.findViewById(R.id.tv_address)).getText().toString());

        ((EditText) data.findViewById(R.id.et_name)).setText("王大哥");
        data.findViewById(R.id.head_right2).performClick();
        ScreensTestApp.waitFor(data::isFinishing);
        // The success toast is checked after the screen finishes, once the save has completed.
        assertEquals("修改个人信息成功", ShadowToast.getTextOfLatestToast());
        SharedPreferUtil sp = SharedPreferUtil.getInstance();
        assertEquals("三坊七巷", sp.getUserAreaTitle());
        // The city id 2 comes from the faked city result.
        assertEquals(2, (int) sp.getCityID());
        // Latitude is stored as text, so it is parsed and compared within 1e-6.
        assertEquals(26.085, Double.parseDouble(sp.getUserLat()), 1e-6);

        // A fresh login reloads the session, so the name check reads back what the save stored
        // rather than the typed value.
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        assertEquals("王大哥", sp.getUserName());
    }

    @Test
    public void aNewNameAloneKeepsTheSavedCityAndAddress() {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        SharedPreferUtil sp = SharedPreferUtil.getInstance();
        // City and address are stored before the screen opens; saving only a new name must leave
        // them as they were.
        sp.setCityID(2);
        sp.setCityName("福州");
        sp.setUserAreaTitle("三坊七巷");
        UserDataActivity data = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        ((EditText) data.findViewById(R.id.et_name)).setText("王大哥");
        data.findViewById(R.id.head_right2).performClick();
        ScreensTestApp.waitFor(data::isFinishing);
        assertEquals("福州", sp.getCityName());
        assertEquals(2, (int) sp.getCityID());
        assertEquals("三坊七巷", sp.getUserAreaTitle());
    }

    @Test
    public void aSearchedAddressMovesTheMapThere() {
        // The map screen is opened directly with a city and an address, without any login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseAddressMapActivity.class);
        intent.putExtra(ChooseAddressMapActivity.KEY_CITY_NAME, "厦门");
        intent.putExtra(ChooseAddressMapActivity.KEY_ADDRESS, "中山路步行街");
        ChooseAddressMapActivity map = Robolectric.buildActivity(ChooseAddressMapActivity.class, intent).setup().get();
        map.findViewById(R.id.img_search).performClick();
        final MapView view = (MapView) map.findViewById(R.id.bmapView);
        // Polls until the map centre's latitude reaches the searched place, then checks longitude
        // once.
        ScreensTestApp.waitFor(() -> Math.abs(view.getMap().getMapStatus().target.latitude - 24.456) < 1e-6);
        assertEquals(118.083, view.getMap().getMapStatus().target.longitude, 1e-6);
        map.findViewById(R.id.head_right2).performClick(); // saved without a suggestion tapped
        // The result carries the searched coordinates even though no suggestion was tapped.
        Intent chosen = shadowOf(map).getResultIntent();
        assertEquals(24.456, chosen.getDoubleExtra(ChooseAddressMapActivity.RESULT_LAT, 0), 1e-6);
        assertEquals(118.083, chosen.getDoubleExtra(ChooseAddressMapActivity.RESULT_LNG, 0), 1e-6);
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheAvatar() throws Exception {
        ScreensTestApp.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
        UserDataActivity data = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        data.findViewById(R.id.circleImg_header).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the avatar dialog is the gallery choice, which starts an activity the test
        // then answers.
        shadowOf(choose).clickOnItem(1);
        Intent gallery = shadowOf(data).getNextStartedActivity();

        // A 64 by 48 PNG written to the cache dir serves as the picked picture, returned as a file
        // URI.
        File photo = new File(data.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(data).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ScreensTestApp.waitFor(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));
        String saved = SharedPreferUtil.getInstance().getUserPic();
        // The stored picture must be non-empty and differ from the earlier one; the saved value is
        // used as the failure message.
        assertTrue(saved, saved.length() > 0 && !"u1.jpg".equals(saved));
    }
}
