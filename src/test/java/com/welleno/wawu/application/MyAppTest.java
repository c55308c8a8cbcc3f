package com.welleno.wawu.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welleno.wawu.pojo.Area;
import com.welleno.wawu.pojo.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void theSavedUserIsReadBackWithItsDistrict_untilLogout() {
        User user = new User();
        user.setId(7);
        user.setPhone("13800000001");
        user.setToken("t");
        user.setCityId(1);
        user.setCityName("厦门");
        user.setAreaId(12);
        user.setAreaTitle("海景花园");
        MyApp.getInstance_2().saveUserInfo(user);

        User read = MyApp.getInstance().readLoginUser();
        assertEquals(7, read.getId());
        assertEquals("13800000001", read.getPhone());
        assertEquals("厦门 海景花园", read.getCityAndArea());
        Area area = MyApp.getInstance().readAreaInfo();
        assertEquals(Integer.valueOf(12), area.getId());
        assertEquals("海景花园", area.getTitle());

        MyApp.getInstance_2().saveUserInfo(null);
        assertNull(MyApp.getInstance_2().readLoginUser());
        assertNull(MyApp.getInstance().readAreaInfo());
    }
}
