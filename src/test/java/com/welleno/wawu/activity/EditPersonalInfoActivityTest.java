/*
 * Checks editing the signed-in user's profile: first a new name saved through the server, then a
 * city chosen on the wheel of ChooseCityFromServiceActivity, which must also reach the stored
 * user. Each change is awaited on the stored user read through MyApp, since saving answers
 * asynchronously.
 */
package com.welleno.wawu.activity;

import static com.welleno.wawu.testing.OlderScreens.type;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bellara.cascade.activity.ChooseCityFromServiceActivity;
import com.welleno.wawu.R;
import com.welleno.wawu.application.MyApp;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalInfoActivityTest {

    @Test
    public void theUserRenamesThemselves_andMovesToAnotherCityOnTheWheel() {
        OlderScreens.login("13800000001", "123456");
        EditPersonalInfoActivity edit = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        // The user starts in 厦门, so the move to 福州 below is a real change.
        assertEquals("厦门", ((TextView) edit.findViewById(R.id.CityTv)).getText().toString());
        type(edit, R.id.NameEt, "林先生");
        edit.findViewById(R.id.SaveTv).performClick();
        ScreensTestApp.waitFor(() -> "林先生".equals(MyApp.getInstance_2().readLoginUser().getName()));
        assertEquals("修改个人信息成功", ShadowToast.getTextOfLatestToast());

        // the wheel shows the server's cities, as MyApp loaded them at start
        ScreensTestApp.waitFor(() -> MyApp.getInstance_2().getCities().size() > 1);
        // More than one city must be loaded, because the wheel's item 1 is picked next.
        final ChooseCityFromServiceActivity choose = Robolectric.buildActivity(ChooseCityFromServiceActivity.class).setup().get();
        ((WheelView) choose.findViewById(R.id.id_city)).setCurrentItem(1);
        // Wheel position 1 is 福州, whose server id is 2; confirming must store both on the user
        // before the screen finishes.
        choose.findViewById(R.id.btn_confirm).performClick();
        ScreensTestApp.waitFor(choose::isFinishing);
        assertEquals("福州", MyApp.getInstance_2().readLoginUser().getCityName());
        assertEquals(Integer.valueOf(2), MyApp.getInstance_2().readLoginUser().getCityId());
    }
}
