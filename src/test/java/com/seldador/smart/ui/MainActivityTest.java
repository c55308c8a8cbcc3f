package com.seldador.smart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melvira.smarthome.api.cache.db.DBManager;
import com.melvira.smarthome.api.cache.memory.MemoryCache;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.MyApp;
import com.seldador.smart.R;
import com.seldador.smart.ui.adapter.ZoneListAdapter;
import com.seldador.smart.ui.component.RefreshListView;
import com.seldador.smart.ui.component.ToggleView;
import com.seldador.smart.ui.device.rect.item.DeviceItem;
import com.seldador.smart.ui.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The smart home's main screen after logging in to the stand-in gateway (its room bar, a room's
 * devices, switching one, warnings) and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MyApp.setContext(app);
        MyApp.getInstance().onCreate();
        DBManager.resetDB();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivityTest.entry(app, LoginActivityTest.SHCID, "8888")).setup().get();
        idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the first start syncs devices, modes and rooms with the gateway (a worker thread)
        waitFor(() -> roomBar().getChildCount() > 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    private LinearLayout roomBar() {
        return (LinearLayout) main.findViewById(R.id.loccontainlay);
    }

    /** Shows a room by tapping its tab; returns the room's device rows. */
    private ArrayList<DeviceItem> openRoom(String name) {
        for (int i = 0; i < roomBar().getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) roomBar().getChildAt(i);
            if (((TextView) tab.getChildAt(0)).getText().toString().equals(name)) {
                tab.performClick();
            }
        }
        idle();
        RefreshListView list = (RefreshListView) main.findViewById(R.id.deviceList);
        ListAdapter adapter = list.getAdapter();
        ArrayList<DeviceItem> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getView(i, null, list) instanceof DeviceItem) {
                rows.add((DeviceItem) adapter.getView(i, null, list));
            }
        }
        return rows;
    }

    @Test
    public void roomBarAndARoomsDevicesComeFromTheGateway() {
        ArrayList<String> tabs = new ArrayList<>();
        for (int i = 0; i < roomBar().getChildCount(); i++) {
            tabs.add(((TextView) ((LinearLayout) roomBar().getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertEquals("[首页, 客厅, 卧室, 玄关, 厨房]", tabs.toString());

        ArrayList<String> devices = new ArrayList<>();
        for (DeviceItem row : openRoom("客厅")) {
            devices.add(row.getDevice().getName());
        }
        // the room's controllable devices (not the gateway, sub-switch, scene panel, camera), by id
        assertEquals("[客厅主灯, 客厅窗帘, 红外遥控, 机顶盒, 客厅电视]", devices.toString());
    }

    @Test
    public void switchingALightFromItsRowChangesItThroughTheGatewaysCallback() {
        DeviceItem lamp = null;
        for (DeviceItem row : openRoom("客厅")) {
            if (row.getDevice().getId() == 2) {
                lamp = row;
            }
        }
        ToggleView toggle = (ToggleView) lamp.findViewById(R.id.tgvOnOff);
        ImageView icon = (ImageView) ((LinearLayout) lamp.findViewById(R.id.icon)).getChildAt(0);
        boolean wasOn = toggle.isYes();
        int iconBefore = shadowOf(icon.getDrawable()).getCreatedFromResId();

        toggle.performClick();
        idle();

        assertEquals(!wasOn, DeviceUtils.isDevOnOff(MemoryCache.memDevice.get(2)));
        assertEquals(!wasOn, toggle.isYes());
        // the icon follows only the gateway's attribute callback
        assertNotEquals(iconBefore, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(wasOn ? R.drawable.rect_dev_ic_mainsonoff_off : R.drawable.rect_dev_ic_mainsonoff_on,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Opens a screen from the main screen's menu. */
    private Activity open(int menuItem) throws Exception {
        main.findViewById(menuItem).performClick();
        return start(shadowOf(main).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks a view whose click works on a worker thread, then waits for the toast it brings. */
    private static String toastAfterClicking(View view) {
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void systemScreenShowsTheGatewaysVersionAndTime() throws Exception {
        Activity system = open(R.id.setting);
        assertEquals("SHC-1.0.0 (stand-in)", text(system, R.id.tvVersion));
        assertTrue(text(system, R.id.tvDate).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(text(system, R.id.tvTime).matches("\\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void securityScreenArmsAndDisarmsTheGateway() throws Exception {
        Activity cie = open(R.id.cie);
        boolean armed = DeviceUtils.getArmStatus();
        assertEquals(cie.getString(armed ? R.string.cie_arm : R.string.cie_disarm), text(cie, R.id.tvArmStatus));

        cie.findViewById(R.id.ivArm).performClick();
        idle();
        assertEquals(!armed, DeviceUtils.getArmStatus());
        assertEquals(cie.getString(armed ? R.string.cie_disarm : R.string.cie_arm), text(cie, R.id.tvArmStatus));
    }

    @Test
    public void enablingAnAlarmedZoneRaisesAWarningOnTheMainScreen() throws Exception {
        Activity cie = open(R.id.cie);
        ListView zones = (ListView) cie.findViewById(R.id.list);
        ZoneListAdapter adapter = (ZoneListAdapter) ((HeaderViewListAdapter) zones.getAdapter()).getWrappedAdapter();
        int pir = 0;
        while (((Device) adapter.getItem(pir)).getId() != 8) {
            pir++;
        }
        TextView badge = (TextView) main.findViewById(R.id.tvTip);
        int unread = DBManager.getInstance().WarningMessage_UnReadCount();

        // off and on again (or on and off): the motion sensor is alarmed, so enabling it warns
        adapter.getView(pir, null, zones).findViewById(R.id.enable).performClick();
        idle();
        adapter.getView(pir, null, zones).findViewById(R.id.enable).performClick();
        idle();

        assertEquals(String.valueOf(unread + 1), badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification warning = shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
        assertEquals("人体感应报警", shadowOf(warning).getContentTitle().toString());
    }

    @Test
    public void modeListRunsTheTappedMode() throws Exception {
        Activity modes = open(R.id.mode_list);
        ListView list = (ListView) modes.findViewById(R.id.list);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View leave = null;
        View home = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            String name = ((TextView) ((LinearLayout) ((LinearLayout) row).getChildAt(1)).getChildAt(0)).getText().toString();
            if (name.equals("离家")) {
                leave = row;
            } else if (name.equals("回家")) {
                home = row;
            }
        }
        leave.performClick();
        idle();
        assertFalse(DeviceUtils.isDevOnOff(MemoryCache.memDevice.get(2)));
        home.performClick();
        idle();
        assertTrue(DeviceUtils.isDevOnOff(MemoryCache.memDevice.get(2)));
    }

    @Test
    public void tvRemoteKeyMustBeLearnedBeforeItIsSent() throws Exception {
        ArrayList<DeviceItem> rows = openRoom("客厅");
        RefreshListView list = (RefreshListView) main.findViewById(R.id.deviceList);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getDevice().getId() == 18) {
                list.performItemClick(rows.get(i), list.getHeaderViewsCount() + i, i);
            }
        }
        Activity tv = start(shadowOf(main).getNextStartedActivity());
        View key = tv.findViewById(R.id.bt_remote_control_tv_7);

        assertEquals(tv.getString(R.string.need_learn), toastAfterClicking(key));
        tv.findViewById(R.id.ll_mode).performClick();
        assertEquals(tv.getString(R.string.learn_start), toastAfterClicking(key));
        tv.findViewById(R.id.ll_mode).performClick();
        assertEquals(tv.getString(R.string.op_success), toastAfterClicking(key));
    }
}
