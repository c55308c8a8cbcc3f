/*
 * Checks that MyApp keeps one login user, reached through getInstance_2 and getInstance alike and
 * seen by SharedPreferUtil. It also checks that MyApp posts an intent on EventBus when a login
 * starts and when it ends, and that the app loads cities and the server version at start.
 */
package com.welleno.wawu.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welleno.wawu.pojo.Area;
import com.welleno.wawu.pojo.City;
import com.welleno.wawu.pojo.User;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.utils.SharedPreferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    /**
     * Holds the actions of the intents heard on the default EventBus, in the order they arrive.
     */
    private final List<String> heard = new ArrayList<String>();

    /**
     * EventBus finds this handler by the name onEvent and its Intent parameter once the test
     * registers the instance.
     */
    public void onEvent(Intent intent) {
        heard.add(intent.getAction());
    }

    @Test
    public void theSavedUserIsReadBackWithItsDistrict_untilLogout_andTheNewerScreensShareIt() {
        EventBus.getDefault().register(this);
        User user = new User();
        user.setId(7);
        user.setPhone("13800000001");
        user.setToken("t");
        user.setCityId(1);
        user.setCityName("厦门");
        user.setAreaId(12);
        user.setAreaTitle("海景花园");
        // The user is saved through getInstance_2 and read through getInstance, and both must
        // reach the same stored user.
        MyApp.getInstance_2().saveUserInfo(user);

        User read = MyApp.getInstance().readLoginUser();
        assertEquals(7, read.getId());
        assertEquals("13800000001", read.getPhone());
        // The city and area names are joined by a single space.
        assertEquals("厦门 海景花园", read.getCityAndArea());
        Area area = MyApp.getInstance().readAreaInfo();
        assertEquals(Integer.valueOf(12), area.getId());
        assertEquals("海景花园", area.getTitle());

        // the newer screens' login: the same user
        assertTrue(SharedPreferUtil.getInstance().isLogin());
        assertEquals(7, SharedPreferUtil.getInstance().getUserId());
        assertEquals("t", SharedPreferUtil.getInstance().getUserToken());
        // saving the user again (an edit) is no new login
        MyApp.getInstance_2().saveUserInfo(read);

        // Saving null logs out, which clears the user, the area and the login flag together.
        MyApp.getInstance_2().saveUserInfo(null);
        assertNull(MyApp.getInstance_2().readLoginUser());
        assertNull(MyApp.getInstance().readAreaInfo());
        assertFalse(SharedPreferUtil.getInstance().isLogin());
        // Three saves give two events: the first save logs in, the re-save adds nothing, and the
        // null save logs out.
        assertEquals(List.of("com.seldador.loginSuccess", "com.seldador.unloginSuccess"), heard);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void theCitiesAndTheServersVersionComeFromTheServerAtStart() {
        MyApp app = MyApp.getInstance_2();
        // Both arrive from the server after start, so the test polls until the list is non-empty
        // and the version is set.
        ScreensTestApp.waitFor(() -> !app.getCities().isEmpty() && app.getServerVersion() != null);
        List<String> names = new ArrayList<String>();
        for (City city : app.getCities()) {
            names.add(city.getId() + " " + city.getName());
        }
        assertTrue(names.toString(), names.contains("1 厦门"));
        assertEquals("2.0.0", app.getServerVersion());
    }
}
