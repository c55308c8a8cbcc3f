/*
 * Tests the province and city wheels of ChooseCityFromXmlActivity. The activity is started with or
 * without a "city" extra, and the wheels are turned through setCurrentItem. Confirming must then
 * finish with RESULT_OK and put the chosen city under "mCurrentCityName". Turning the province
 * wheel is expected to reload the cities and reset the city wheel to its first row.
 */
package com.bellara.cascade.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welleno.wawu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityFromXmlActivityTest {

    @Test
    public void opensOnTheGivenCityFromTheProvinceAsset_andReturnsTheCityTurnedTo() {
        Intent intent = new Intent().putExtra("city", "泉州");
        // setup() runs the lifecycle through resume, so the wheels already show the rows the
        // activity selected for the extra.
        ChooseCityFromXmlActivity activity = Robolectric.buildActivity(ChooseCityFromXmlActivity.class, intent).setup().get();
        WheelView province = (WheelView) activity.findViewById(R.id.id_province);
        WheelView city = (WheelView) activity.findViewById(R.id.id_city);
        assertEquals(0, province.getCurrentItem());      // 福建省
        assertEquals(2, city.getCurrentItem());          // 泉州

        // turning the province rebuilds the cities of the new one
        province.setCurrentItem(1);                      // 浙江省
        assertEquals(0, city.getCurrentItem());
        // Row 1 of the new province's cities; the expected name comes from the activity's province
        // data.
        city.setCurrentItem(1);
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("宁波", shadowOf(activity).getResultIntent().getStringExtra("mCurrentCityName"));
    }

    @Test
    public void opensWithoutACityOnTheCitiesOfTheFirstProvince() {
        // With no intent extras, both wheels are expected to start at row 0.
        ChooseCityFromXmlActivity activity = Robolectric.buildActivity(ChooseCityFromXmlActivity.class).setup().get();
        ((WheelView) activity.findViewById(R.id.id_city)).setCurrentItem(1);
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("福州", shadowOf(activity).getResultIntent().getStringExtra("mCurrentCityName"));
    }
}
