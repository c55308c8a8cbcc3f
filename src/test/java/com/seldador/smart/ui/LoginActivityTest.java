/*
 * Tests LoginActivity's sign-in. setUp builds the app singleton by hand, empties the database and
 * records the local broadcasts the login sends for success, failure and parameter errors. Each
 * test starts the activity in one of two ways: with the gateway id, user and password as extras,
 * which signs in without any typing, or empty and driven through its fields and buttons. After
 * idling the main looper, the tests check the started activity, the broadcasts, the stored gateway
 * id, the remembered-login drop-down and the location service the login starts.
 */
package com.seldador.smart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.melvira.smarthome.api.cache.db.DBManager;
import com.seldador.smart.MyApp;
import com.seldador.smart.R;
import com.seldador.smart.ui.service.LocationService;
import com.seldador.smart.ui.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Entering the smart home as the host app does (MyUtils.goSmartHouse): MyApp set up by hand, then
 * LoginActivity with the gateway id and login as extras, against the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static final String SHCID = "00124B0001A2B3C4";

    private Application app;
    /**
     * Actions of the received broadcasts in order, so toString gives "[action]" when exactly one
     * arrived.
     */
    private final ArrayList<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MyApp.setContext(app);
        MyApp.getInstance().onCreate();
        // Empties the database so nothing stored by an earlier test carries over.
        DBManager.resetDB();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.seldador.smart.success2016");
        filter.addAction("com.seldador.smart.failure2016");
        filter.addAction("com.seldador.smart.param_error2016");
        // Registered with the local broadcast manager, so it receives only broadcasts sent through
        // that same manager in this process.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    /**
     * Builds the launch intent with the extras the activity reads; the user name is always admin.
     */
    static Intent entry(Context context, String gatewayId, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("GateWayID", gatewayId);
        intent.putExtra("UserName", "admin");
        intent.putExtra("PassWord", password);
        return intent;
    }

    @Test
    public void loginWithTheExtrasOpensTheSmartHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, entry(app, SHCID, "8888")).setup().get();
        // Runs the posted login work; the next activity and the broadcast only exist after this
        // call.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one broadcast must arrive, and it must be the success one.
        assertEquals("[com.seldador.smart.success2016]", broadcasts.toString());
        // On success, the gateway id is saved in the config preferences.
        assertEquals(SHCID, SPUtils.getApplicationStringValue(app, "config", "shc_id", ""));
    }

    @Test
    public void wrongPasswordReportsFailureAndCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, entry(app, SHCID, "654321")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // once: the 15 s timeout is off too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

        // A single entry shows that no second failure and no success followed.
        assertEquals("[com.seldador.smart.failure2016]", broadcasts.toString());
        // On failure, the activity finishes itself and starts no other activity.
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberedLoginIsOfferedInTheDropDown() {
        // Started with no extras, so the login is driven through the form.
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.ieee_edit)).setText(SHCID);
        ((EditText) first.findViewById(R.id.username_edit)).setText("admin");
        ((EditText) first.findViewById(R.id.password_edit)).setText("8888");
        ((CheckBox) first.findViewById(R.id.rem_pwd)).setChecked(true);
        first.findViewById(R.id.signin_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[com.seldador.smart.success2016]", broadcasts.toString());

        // A second instance with no extras is expected to offer the login remembered by the first
        // one.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText ieee = (EditText) next.findViewById(R.id.ieee_edit);
        EditText password = (EditText) next.findViewById(R.id.password_edit);
        // The fields are cleared so the values checked below can only come from the drop-down
        // choice.
        ieee.setText("");
        password.setText("");
        next.findViewById(R.id.dropdown).performClick();
        // The drop-down is shown as a popup window whose content is the list of remembered users.
        ListView users = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Clicks the first row, building the row view from the adapter so the click has a view to
        // pass.
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        assertEquals(SHCID, ieee.getText().toString());
        assertEquals("8888", password.getText().toString());
    }

    @Test
    public void theLocationServiceThatTheLoginStartsReportsUntilItIsStopped() {
        // Logging in with extras is expected to start LocationService, and the started intent is
        // reused to build the service.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, entry(app, SHCID, "8888")).setup().get();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.45);
        here.setLongitude(118.08);
        here.setTime(System.currentTimeMillis());
        // A GPS fix is set before the service is created so the service has a location to report.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class,
                shadowOf(login).getNextStartedService()).create();
        shadowOf(Looper.getMainLooper()).idle();
        // One log line under the location_svr tag counts as one report.
        assertEquals(1, ShadowLog.getLogsForTag("location_svr").size());

        service.destroy();
        // After destroy, eleven minutes of looper time pass with no new log line, which shows no
        // report stays scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals(1, ShadowLog.getLogsForTag("location_svr").size());
    }
}
