/*
 * Exercises HouseIdActivity for a signed-in user. setUp prepares the smart-home application
 * singleton, resets its database and logs in before building the screen. A house id, typed or
 * returned by the scan screen, leads the screen to start the smart-home LoginActivity with the
 * gateway id and the fetched password as extras; smartLoginStarted waits for that start. The tests
 * then run LoginActivity themselves, because Robolectric does not launch started activities, and
 * check what the house-id screen stored, showed or whether it finished.
 */
package com.welleno.wawu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melvira.smarthome.api.cache.db.DBManager;
import com.seldador.smart.MyApp;
import com.seldador.smart.ui.LoginActivity;
import com.welleno.wawu.R;
import com.welleno.wawu.testing.OlderScreens;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.utils.SharedPreferUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The smart home's first entry: the house (gateway) id typed or scanned, the smart password from
 * the backend stand-in, then the smart home's login against the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseIdActivityTest {
    /**
     * A 16-character id used as the accepted case; the refused test below uses a 10-character one.
     */
    private static final String HOUSE = "00124B0001A2B3C4";

    private Application app;
    private HouseIdActivity house;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The context is set before onCreate is called by hand, so the singleton's setup has a
        // context to use.
        MyApp.setContext(app);
        MyApp.getInstance().onCreate();
        // Resetting the database in each setUp keeps what one test's login stored out of the next
        // test.
        DBManager.resetDB();
        OlderScreens.login("13800000001", "123456");
        house = Robolectric.buildActivity(HouseIdActivity.class).setup().get();
    }

    /** The smart home's login screen that the house-id screen opened, started as the system would. */
    private Intent smartLoginStarted() {
        // peek leaves the intent in the queue and the following get takes it, so each call returns
        // that one start.
        ScreensTestApp.waitFor(() -> shadowOf(house).peekNextStartedActivity() != null);
        return shadowOf(house).getNextStartedActivity();
    }

    @Test
    public void typedHouseIdLogsInToTheSmartHomeAndIsKept() {
        ((EditText) house.findViewById(R.id.edit_id)).setText(HOUSE);
        house.findViewById(R.id.tv_complete).performClick();
        Intent login = smartLoginStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The password extra must equal the one fetched for this house, and it is what gets stored
        // below.
        assertEquals("8888", login.getStringExtra("PassWord"));

        // Running the smart login through setup is what lets the house-id screen finish and keep
        // both the id and the password.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        ScreensTestApp.waitFor(() -> house.isFinishing());
        assertEquals(HOUSE, SharedPreferUtil.getInstance().getHouseId());
        assertEquals("8888", SharedPreferUtil.getInstance().getSmartPwd());
    }

    @Test
    public void scannedHouseIdGoesOnToTheSmartLogin() {
        house.findViewById(R.id.tv_scan).performClick();
        Intent scan = shadowOf(house).getNextStartedActivity();
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, scan).setup().get();
        code.onResultHandler(HOUSE);
        assertTrue(code.isFinishing());
        // Robolectric does not deliver results on its own, so the scan screen's result code and
        // intent are handed back as onActivityResult would receive them.
        shadowOf(house).receiveResult(scan, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());

        assertEquals(HOUSE, ((EditText) house.findViewById(R.id.edit_id)).getText().toString());
        // The scanned id both fills the edit box and is sent to the smart login as the GateWayID
        // extra.
        assertEquals(HOUSE, smartLoginStarted().getStringExtra("GateWayID"));
    }

    @Test
    public void houseIdOfTheWrongLengthIsRefusedOnThisScreen() {
        ((EditText) house.findViewById(R.id.edit_id)).setText("00124B0001");
        house.findViewById(R.id.tv_complete).performClick();
        // The short id still reaches the smart login; the toast is checked only after that login
        // has run and the main looper has been idled.
        Robolectric.buildActivity(LoginActivity.class, smartLoginStarted()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入正确的设备号", ShadowToast.getTextOfLatestToast());
        // The screen staying open means the user remains here to correct the id.
        assertFalse(house.isFinishing());
    }
}
