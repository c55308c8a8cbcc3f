/*
 * Drives the logged-in main screen under Robolectric and the screens opened from it. setUp logs in
 * through LoginActivity, follows the intent it starts into MainActivity, and waits for the first
 * gateway sync to fill the room bar. Tests act through views, using helpers that tap tabs, open
 * menu screens, start recorded intents and find device rows by id. They check results in
 * MemoryCache, DBManager, toasts, dialogs, notifications and shared preferences, all of which are
 * static and shared across screens. Work done on a worker thread is awaited with waitFor; work
 * posted only to the main looper is flushed with idle.
 */
package com.seldador.smart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.cache.db.DBManager;
import com.melvira.smarthome.api.cache.memory.MemoryCache;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.MyApp;
import com.seldador.smart.R;
import com.seldador.smart.ui.adapter.MessageAdapter;
import com.seldador.smart.ui.adapter.ZoneListAdapter;
import com.seldador.smart.ui.adv.CIEActivity;
import com.seldador.smart.ui.component.RefreshListView;
import com.seldador.smart.ui.component.ToggleView;
import com.seldador.smart.ui.device.rect.item.DeviceItem;
import com.seldador.smart.ui.device.squal.ModeIcon;
import com.seldador.smart.ui.device.squal.icon.abs.DeviceIcon;
import com.seldador.smart.ui.dialog.CommonTwoBtnMsgDialog;
import com.seldador.smart.ui.utils.DeviceUtils;
import com.seldador.smart.ui.utils.SPUtils;
import com.seldador.smart.update.AppUpdater;
import com.welleno.wawu.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

/**
 * The smart home's main screen after logging in to the stand-in gateway (its room bar, home tiles,
 * the weather from the cloud stand-in, a room's devices, switching one, warnings, data sync, exit),
 * the screens it opens and the module's updater.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built fresh in setUp for every test; all helpers read their views from this activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The application is handed to MyApp before its onCreate runs, and resetDB runs before the
        // login, so whatever it clears is gone before the first sync writes.
        Application app = RuntimeEnvironment.getApplication();
        MyApp.setContext(app);
        MyApp.getInstance().onCreate();
        DBManager.resetDB();
        // setup() drives create, start and resume; the idle that follows lets the login finish, so
        // its next started activity is the main screen's intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivityTest.entry(app, LoginActivityTest.SHCID, "8888")).setup().get();
        idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Building MainActivity from the recorded intent keeps whatever extras the login put on
        // it.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the first start syncs devices, modes and rooms with the gateway (a worker thread)
        waitFor(() -> roomBar().getChildCount() > 1);
    }

    /**
     * Runs every message queued on the main looper, including results that worker threads posted
     * back to it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 150 times with 20 ms sleeps, about 3 seconds in all, idling the main looper
     * after each sleep so posted results get delivered. It returns quietly on timeout, leaving the
     * caller's next assertion to fail. If the condition is true at the first check, it neither
     * sleeps nor idles.
     */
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

    /**
     * Each child is a LinearLayout tab whose first child is the TextView with the room's name.
     */
    private LinearLayout roomBar() {
        return (LinearLayout) main.findViewById(R.id.loccontainlay);
    }

    /**
     * Clicks every tab whose text matches, since the loop has no break; an unknown name clicks
     * nothing and leaves the current room shown.
     */
    private void tab(String name) {
        for (int i = 0; i < roomBar().getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) roomBar().getChildAt(i);
            if (((TextView) tab.getChildAt(0)).getText().toString().equals(name)) {
                tab.performClick();
            }
        }
        idle();
    }

    /** Shows a room by tapping its tab; returns the room's device rows. */
    private ArrayList<DeviceItem> openRoom(String name) {
        tab(name);
        // The adapter wraps the list's header, so positions count it, and non-DeviceItem views
        // such as the header are skipped below.
        RefreshListView list = (RefreshListView) main.findViewById(R.id.deviceList);
        ListAdapter adapter = list.getAdapter();
        ArrayList<DeviceItem> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView builds a new view on each call, so the row added is
            // a second, freshly built view.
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
        // The home tab always comes first, followed by the gateway's four rooms in the order it
        // sends them.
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
            // Id 2 is the row named 客厅主灯; if no row matches, lamp stays null and the next line
            // throws.
            if (row.getDevice().getId() == 2) {
                lamp = row;
            }
        }
        ToggleView toggle = (ToggleView) lamp.findViewById(R.id.tgvOnOff);
        ImageView icon = (ImageView) ((LinearLayout) lamp.findViewById(R.id.icon)).getChildAt(0);
        // Both states are read before the click, so the test passes whichever way the gateway left
        // the light.
        boolean wasOn = toggle.isYes();
        // getCreatedFromResId gives the drawable resource the icon was loaded from, which is
        // compared after the switch.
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
        // The menu click records a started intent on main, and start builds that screen from it.
        main.findViewById(menuItem).performClick();
        return start(shadowOf(main).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The screen class comes from the intent's component name by reflection; the unchecked
        // cast holds because only activity intents reach here.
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
        // The count is taken before the click, so a toast that was already showing cannot end the
        // wait. If no new toast arrives within the timeout, the older latest text or null is
        // returned.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void systemScreenShowsTheGatewaysVersionAndTime() throws Exception {
        Activity system = open(R.id.setting);
        assertEquals("SHC-1.0.0 (stand-in)", text(system, R.id.tvVersion));
        // Date and time are checked by format only, since their values come from the clock.
        assertTrue(text(system, R.id.tvDate).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(text(system, R.id.tvTime).matches("\\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void securityScreenArmsAndDisarmsTheGateway() throws Exception {
        Activity cie = open(R.id.cie);
        // The arm state is read first, so both the label and the toggle are checked against
        // whichever state the gateway starts in.
        boolean armed = DeviceUtils.getArmStatus();
        assertEquals(cie.getString(armed ? R.string.cie_arm : R.string.cie_disarm), text(cie, R.id.tvArmStatus));

        cie.findViewById(R.id.ivArm).performClick();
        idle();
        assertEquals(!armed, DeviceUtils.getArmStatus());
        assertEquals(cie.getString(armed ? R.string.cie_disarm : R.string.cie_arm), text(cie, R.id.tvArmStatus));
    }

    @Test
    public void securityScreenTakesTheEnableTapBeforeItsZonesArrive() {
        // resumed, not yet drawn: the gateway's zone list is still on its way
        CIEActivity cie = Robolectric.buildActivity(CIEActivity.class).create().start().resume().get();
        // The tap is handled before any idle, so it lands while the zone list is still pending;
        // the idle afterwards lets the zones arrive, and at least one row must then exist.
        cie.findViewById(R.id.ivEnable).performClick();
        idle();
        ListView zones = (ListView) cie.findViewById(R.id.list);
        // Header views make the list wrap its adapter, so the zone count is taken from the wrapped
        // one.
        assertTrue(((HeaderViewListAdapter) zones.getAdapter()).getWrappedAdapter().getCount() > 0);
    }

    /** Turns the alarmed motion sensor off and on again (or on and off) on the security screen: enabling it warns. */
    private void raiseWarning() throws Exception {
        // The loop has no bound: if no zone has id 8, getItem runs past the end and throws. Two
        // clicks flip the zone's toggle and flip it back, so one of them enables it whatever state
        // it started in.
        Activity cie = open(R.id.cie);
        ListView zones = (ListView) cie.findViewById(R.id.list);
        ZoneListAdapter adapter = (ZoneListAdapter) ((HeaderViewListAdapter) zones.getAdapter()).getWrappedAdapter();
        // Id 8 is the zone that the warning tests expect to alarm when enabled.
        int pir = 0;
        while (((Device) adapter.getItem(pir)).getId() != 8) {
            pir++;
        }
        adapter.getView(pir, null, zones).findViewById(R.id.enable).performClick();
        idle();
        adapter.getView(pir, null, zones).findViewById(R.id.enable).performClick();
        idle();
    }

    @Test
    public void securityScreenEnablesEveryZoneAtOnce() throws Exception {
        Activity cie = open(R.id.cie);
        ListView zones = (ListView) cie.findViewById(R.id.list);
        cie.findViewById(R.id.ivEnable).performClick();
        idle();
        ZoneListAdapter adapter = (ZoneListAdapter) ((HeaderViewListAdapter) zones.getAdapter()).getWrappedAdapter();
        // Every zone row's toggle must read yes after the single enable tap.
        for (int i = 0; i < adapter.getCount(); i++) {
            assertTrue(((ToggleView) adapter.getView(i, null, zones).findViewById(R.id.enable)).isYes());
        }
        // the list again from the gateway
        cie.findViewById(R.id.ivBack).performClick();
        // Reopening the security screen builds the zone list again from the gateway, showing that
        // the enable was stored there and not only in the views.
        zones = (ListView) open(R.id.cie).findViewById(R.id.list);
        adapter = (ZoneListAdapter) ((HeaderViewListAdapter) zones.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            assertTrue(((ToggleView) adapter.getView(i, null, zones).findViewById(R.id.enable)).isYes());
        }
    }

    @Test
    public void enablingAnAlarmedZoneRaisesAWarningOnTheMainScreen() throws Exception {
        TextView badge = (TextView) main.findViewById(R.id.tvTip);
        // The unread count is read first, so earlier warnings do not matter; exactly one more is
        // expected.
        int unread = DBManager.getInstance().WarningMessage_UnReadCount();
        raiseWarning();

        assertEquals(String.valueOf(unread + 1), badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The newest notification is the last one in the list the shadow returns.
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
            // In a mode row, the second child holds a LinearLayout whose first child is the mode's
            // name.
            String name = ((TextView) ((LinearLayout) ((LinearLayout) row).getChildAt(1)).getChildAt(0)).getText().toString();
            if (name.equals("离家")) {
                leave = row;
            } else if (name.equals("回家")) {
                home = row;
            }
        }
        // Leave is run before home, so the lamp is checked turning off and then on.
        leave.performClick();
        idle();
        assertFalse(DeviceUtils.isDevOnOff(MemoryCache.memDevice.get(2)));
        home.performClick();
        idle();
        assertTrue(DeviceUtils.isDevOnOff(MemoryCache.memDevice.get(2)));
    }

    @Test
    public void tvRemoteKeyMustBeLearnedBeforeItIsSent() throws Exception {
        // Device 18 in the living room opens the TV remote.
        Activity tv = remote("客厅", 18);
        View key = tv.findViewById(R.id.bt_remote_control_tv_7);

        // The first press without a learned code asks for learning; ll_mode toggles learn mode,
        // and a press while learning records the key. After toggling back, the same key sends and
        // reports success.
        assertEquals(tv.getString(R.string.need_learn), toastAfterClicking(key));
        tv.findViewById(R.id.ll_mode).performClick();
        assertEquals(tv.getString(R.string.learn_start), toastAfterClicking(key));
        tv.findViewById(R.id.ll_mode).performClick();
        assertEquals(tv.getString(R.string.op_success), toastAfterClicking(key));
    }

    /** A device's position in a device list (its header counted), or -1. */
    private static int position(ListView list, int devId) {
        // Walks the list's own adapter, so the index counts header rows and can be passed straight
        // to tap. The first row with the id wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof DeviceItem && ((DeviceItem) row).getDevice().getId() == devId) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(ListView list, int position) {
        // Uses the position as the item id too, which the click handler receives as its id
        // argument.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens a remote control by tapping its device in a room. */
    private Activity remote(String room, int devId) throws Exception {
        // openRoom also clicks the room's tab, so the device list shows that room before the row
        // is found and tapped.
        openRoom(room);
        tap((ListView) main.findViewById(R.id.deviceList), position((ListView) main.findViewById(R.id.deviceList), devId));
        return start(shadowOf(main).getNextStartedActivity());
    }

    /** Presses and releases a remote's key, then waits for the toast its result brings. */
    private static String toastAfterPressing(View key) {
        int shown = ShadowToast.shownToastCount();
        // Remote keys react to touch events rather than clicks, so a down and an up event are
        // dispatched at (0, 0).
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private Activity deviceDetail(int devId) throws Exception {
        // Opens the advanced device list, taps the device's row and builds the detail screen from
        // the intent that the list activity started.
        Activity list = open(R.id.adv_devlist);
        ListView rows = (ListView) list.findViewById(R.id.list);
        tap(rows, position(rows, devId));
        return start(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void homeTilesRunAModeAndSwitchADevice() {
        // The home grid mixes ModeIcon tiles and DeviceIcon tiles, and each kind is picked out by
        // its model.
        tab("首页");
        GridView grid = (GridView) main.findViewById(R.id.scene_grid);
        View home = null;
        DeviceIcon lamp = null;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (tile instanceof ModeIcon && ((ModeIcon) tile).getModel().getName().equals("回家")) {
                home = tile;
            } else if (tile instanceof DeviceIcon && ((DeviceIcon) tile).getModel().getId() == 2) {
                lamp = (DeviceIcon) tile;
            }
        }
        // Running the home mode first makes the lamp on, so the tile tap that follows must turn it
        // off and show the off drawable.
        home.performClick();
        idle();
        assertTrue(DeviceUtils.isDevOnOff(MemoryCache.memDevice.get(2)));

        lamp.performClick();
        idle();
        assertFalse(DeviceUtils.isDevOnOff(MemoryCache.memDevice.get(2)));
        ImageView pic = (ImageView) lamp.findViewById(R.id.pic);
        assertEquals(R.drawable.rect_dev_ic_mainsonoff_off, shadowOf(pic.getDrawable()).getCreatedFromResId());
    }

    /** Says the text into the voice command that volume-down starts. */
    private void say(String text) {
        // The preset text becomes the next recognition result; volume-down sent to the activity
        // starts the voice command that receives it.
        RecognizerDialog.setSpokenText(text);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        idle();
    }

    @Test
    public void volumeDownTakesASpokenCommandThatSwitchesTheNamedDevice() {
        // The command is spoken twice, off then on, so the light ends on while device 3 is still
        // off.
        say("关闭客厅主灯");
        assertFalse(DeviceUtils.isDevOnOff(MemoryCache.memDevice.get(2)));
        say("打开客厅主灯");
        assertTrue(DeviceUtils.isDevOnOff(MemoryCache.memDevice.get(2)));
        // not the light's other switch
        assertFalse(DeviceUtils.isDevOnOff(MemoryCache.memDevice.get(3)));
    }

    @Test
    public void weatherIsTheChosenCitysFromTheCloud() {
        tab("首页");
        // the stored city's weather from the cloud (stubs/server/cloud.json)
        waitFor(() -> text(main, R.id.regionTemTV).equals("厦门 14℃~21℃"));
        // The waitFor above returns quietly on timeout, so the value is asserted again here.
        assertEquals("厦门 14℃~21℃", text(main, R.id.regionTemTV));
        assertEquals("晴", text(main, R.id.weatherIndexTV));

        // The weather icon opens the city popup, which the application shadow reports as its
        // latest popup window.
        main.findViewById(R.id.weatherIconIV).performClick();
        PopupWindow city = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText name = (EditText) city.getContentView().findViewById(R.id.actv);
        name.setText("火星");
        city.getContentView().findViewById(R.id.okTV).performClick();
        // An unknown city gives a toast and leaves the popup open for another try.
        assertEquals("没有找到您输入的城市！", ShadowToast.getTextOfLatestToast());
        assertTrue(city.isShowing());

        // The entered name is 北京市, but the shown weather and the stored weather_city preference
        // both read 北京.
        name.setText("北京市");
        city.getContentView().findViewById(R.id.okTV).performClick();
        assertFalse(city.isShowing());
        waitFor(() -> text(main, R.id.regionTemTV).startsWith("北京"));
        assertEquals("北京 -6℃~1℃", text(main, R.id.regionTemTV));
        assertEquals("小雪", text(main, R.id.weatherIndexTV));
        assertEquals("风力3-4级", text(main, R.id.windindexTV));
        assertEquals("北京", SPUtils.getApplicationStringValue(main, "config", "weather_city", ""));

        // a city the cloud has no weather for: the last weather stays
        main.findViewById(R.id.weatherIconIV).performClick();
        // name and city still point to the popup found earlier, so this step relies on the icon
        // showing that same window again.
        name.setText("哈尔滨");
        assertEquals("天气情况获取失败!", toastAfterClicking(city.getContentView().findViewById(R.id.okTV)));
        assertEquals("北京 -6℃~1℃", text(main, R.id.regionTemTV));
    }

    @Test
    public void updaterOffersTheCloudsNewerVersionAndInstallsItsDownload() throws Exception {
        // as a screen of the module would start it (nothing does yet): a check the user asked for
        new AppUpdater(main).checkUpdateAndUpdate(1);
        // The updater's check runs on a worker thread, so the test waits for its offer dialog to
        // appear.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonTwoBtnMsgDialog);
        // In the offer's layout, child 1 is the message and child 2 is the button row, whose
        // second button accepts the update.
        ViewGroup offer = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("当前版本：1.0, 发现新版本：1.1,是否现在更新？", ((TextView) offer.getChildAt(1)).getText().toString());

        ((ViewGroup) offer.getChildAt(2)).getChildAt(1).performClick();
        // The activity finishing marks the download's end; only then is the install intent
        // recorded.
        waitFor(main::isFinishing);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is opened as a zip and its version.json must name 1.1, the version
        // offered.
        try (ZipFile apk = new ZipFile(install.getData().getPath())) {
            assertTrue(new String(apk.getInputStream(apk.getEntry("version.json")).readAllBytes(), "utf-8").contains("\"verName\":\"1.1\""));
        }
    }

    @Test
    public void dataSyncStoresDevicesModesAndRoomsAfresh() {
        // The progress dialog appears at once, and rooms read 0 straight after the click, before
        // the worker stores them again.
        main.findViewById(R.id.data_syn).performClick();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        DBManager db = DBManager.getInstance();
        assertEquals(0, db.getRoomsCount());

        // Waits for both rooms and a closed dialog, so a dialog that closes early cannot end the
        // wait before rooms land.
        waitFor(() -> db.getRoomsCount() > 0 && !wait.isShowing());
        assertFalse(wait.isShowing());
        // Four rooms match the four room tabs that setUp waited for.
        assertEquals(4, db.getRoomsCount());
        assertEquals(3, db.getModesCount());
    }

    @Test
    public void dataSyncWaitsForTheRoomsBeforeItClosesItsDialog() {
        // This test waits only for the dialog to close, so the rooms must already be stored when
        // it closes.
        main.findViewById(R.id.data_syn).performClick();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        assertEquals(4, DBManager.getInstance().getRoomsCount());
    }

    @Test
    public void exitClosesEveryScreenOfTheSmartHome() throws Exception {
        // The system screen is opened first, so exit must close a second activity as well as main.
        Activity system = open(R.id.setting);
        main.findViewById(R.id.exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertTrue(system.isFinishing());
    }

    @Test
    public void deviceDetailRenamesTheDeviceAtTheGateway() throws Exception {
        // Device 14's detail screen shows its IEEE address; the new name contains a space.
        Activity detail = deviceDetail(14);
        assertEquals("00124B000200000C", text(detail, R.id.tvIEEE));
        ((EditText) detail.findViewById(R.id.tvName)).setText("卧室 红外");
        detail.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals("设备名称修改成功!", ShadowToast.getTextOfLatestToast());

        // Reopening the device list shows that the new name reached the gateway's data and not
        // only the detail screen.
        ListView rows = (ListView) open(R.id.adv_devlist).findViewById(R.id.list);
        assertEquals("卧室 红外", ((DeviceItem) rows.getAdapter().getView(position(rows, 14), null, rows)).getDevice().getName());
    }

    @Test
    public void scenePanelIsSetToTheChosenMode() throws Exception {
        // Device 12's scene choices read as number-dash-name; item 2 is chosen, then confirmed
        // with OK.
        Activity detail = deviceDetail(12);
        detail.findViewById(R.id.btnConfigScene).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("3-睡眠", shadowOf(choose).getItems()[2].toString());
        shadowOf(choose).clickOnItem(2);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("场景配置成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("睡眠", text(detail, R.id.tvSceneName));
    }

    @Test
    public void longPressDeletesADeviceFromTheListAndItsRoom() throws Exception {
        Activity list = open(R.id.adv_devlist);
        ListView rows = (ListView) list.findViewById(R.id.list);
        // The long-click listener is called directly with the row's view, and the delete is
        // confirmed with the dialog's positive button.
        int water = position(rows, 11);
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(water, null, rows), water, water);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Device 10 remaining shows that only the one row was removed.
        assertEquals(-1, position(rows, 11));
        assertNotEquals(-1, position(rows, 10));

        ArrayList<String> kitchen = new ArrayList<>();
        // After the delete, the kitchen lists only its carbon-monoxide sensor.
        for (DeviceItem row : openRoom("厨房")) {
            kitchen.add(row.getDevice().getName());
        }
        assertEquals("[厨房一氧化碳]", kitchen.toString());
    }

    @Test
    public void longPressOnADeviceOpensOnlyTheDeleteQuestion() throws Exception {
        Activity list = open(R.id.adv_devlist);
        ListView rows = (ListView) list.findViewById(R.id.list);
        // Child 1 is the first laid-out row below the header, and it is touched at its vertical
        // centre.
        View row = rows.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Advancing the clock by twice the long-press timeout lets the long press fire before the
        // finger lifts; no started activity then shows the release was not also taken as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void videoListOpensTheTappedCamera() throws Exception {
        Activity videos = open(R.id.video);
        ListView cameras = (ListView) videos.findViewById(R.id.list);
        // Header rows are subtracted, so this counts only cameras; position 1 is the row just
        // below a single header.
        assertEquals(1, cameras.getAdapter().getCount() - cameras.getHeaderViewsCount());
        tap(cameras, 1);
        Activity play = start(shadowOf(videos).getNextStartedActivity());
        assertTrue(Screens.texts(play).get(0).startsWith("摄像头：CAM-000001"));
    }

    @Test
    public void gatewayFoundBySearchIsReachedOnTheLocalNetworkNextTime() throws Exception {
        Activity system = open(R.id.setting);
        // The search dialog's content has its list of found gateways at child 1; tapping the first
        // result fills the IP field.
        system.findViewById(R.id.btnSearch).performClick();
        ViewGroup search = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ListView found = (ListView) search.getChildAt(1);
        waitFor(() -> found.getAdapter().getCount() > 0);
        tap(found, 0);
        assertEquals("127.0.0.1", text(system, R.id.etSHCIP));
        // The IP is saved to shc_ip only once back is pressed.
        system.onBackPressed();
        assertEquals("127.0.0.1", SPUtils.getApplicationStringValue(system, "config", "shc_ip", ""));

        // A fresh login reads the saved IP; the test name ties CONN_TYPE 0 to reaching the gateway
        // on the local network.
        Robolectric.buildActivity(LoginActivity.class,
                LoginActivityTest.entry(main, LoginActivityTest.SHCID, "8888")).setup();
        idle();
        assertEquals(0, MyApp.CONN_TYPE);
    }

    @Test
    public void warningIsListedUnreadUntilItIsConfirmed() throws Exception {
        raiseWarning();
        Activity messages = open(R.id.msgTip);
        ListView list = (ListView) messages.findViewById(R.id.refreshListView);
        waitFor(() -> list.getAdapter() != null);
        MessageAdapter adapter = (MessageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // After one raised warning, position 1 is a VALUE row below the first TITLE row.
        assertEquals(MessageAdapter.VALUE, adapter.getItemViewType(1));
        View warning = adapter.getView(1, null, list);
        assertEquals("人体感应报警", ((TextView) warning.findViewById(R.id.tvMsgTitle)).getText().toString());

        warning.findViewById(R.id.tvMsgSure).performClick();
        // Confirming moves the row below the second TITLE and brings the unread count to zero.
        assertEquals("[TITLE, TITLE, VALUE]", kinds(adapter));
        assertEquals(0, DBManager.getInstance().WarningMessage_UnReadCount());
    }

    @Test
    public void warningHistoryIsClearedFromTheLongPressMenu() throws Exception {
        raiseWarning();
        Activity messages = open(R.id.msgTip);
        ListView list = (ListView) messages.findViewById(R.id.refreshListView);
        waitFor(() -> list.getAdapter() != null);
        MessageAdapter adapter = (MessageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals("[TITLE, VALUE, TITLE]", kinds(adapter));

        // The long press is sent to position 2, the second TITLE row, with a null view; item id 1
        // in the popup opens the question.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(1).performClick();
        // the question's OK button
        ViewGroup question = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) question.getChildAt(1)).getChildAt(1).performClick();
        assertEquals("[TITLE, TITLE]", kinds(adapter));
        // After clearing, only the titles remain and this query returns no warnings.
        assertTrue(DBManager.getInstance().WarningMessage_Query(Integer.MIN_VALUE, Integer.MIN_VALUE,
                Integer.MIN_VALUE, Integer.MIN_VALUE).isEmpty());
    }

    /**
     * Maps each adapter position to TITLE or VALUE by its view type, giving a compact picture of
     * the list's layout.
     */
    private static String kinds(MessageAdapter adapter) {
        ArrayList<String> kinds = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            kinds.add(adapter.getItemViewType(i) == MessageAdapter.TITLE ? "TITLE" : "VALUE");
        }
        return kinds.toString();
    }

    @Test
    public void airConditionerKeysSendTheTemperatureShown() throws Exception {
        // Device 16 in the bedroom opens the air-conditioner remote; the warmer key pressed in
        // learn mode starts learning and the display reads 25℃.
        Activity ac = remote("卧室", 16);
        View warmer = ac.findViewById(R.id.ll_remote_control_air_condition_temp_add);
        View cooler = ac.findViewById(R.id.ll_remote_control_air_condition_temp_sub);
        ac.findViewById(R.id.ll_mode).performClick();
        assertEquals(ac.getString(R.string.learn_start), toastAfterPressing(warmer));
        assertEquals("25℃", text(ac, R.id.tv_ac_temp));

        ac.findViewById(R.id.ll_mode).performClick();
        // With learn mode off, the cooler has no learned code while the warmer does, so codes are
        // stored per key.
        assertEquals(ac.getString(R.string.need_learn), toastAfterPressing(cooler));
        assertEquals(ac.getString(R.string.op_success), toastAfterPressing(warmer));
    }

    @Test
    public void setTopBoxKeysSendTheirOwnCodes() throws Exception {
        // Device 17 opens the set-top box remote; only power is learned, so mute still asks for
        // learning.
        Activity bm = remote("客厅", 17);
        View power = bm.findViewById(R.id.btnPower);
        bm.findViewById(R.id.ll_mode).performClick();
        assertEquals(bm.getString(R.string.learn_start), toastAfterPressing(power));
        bm.findViewById(R.id.ll_mode).performClick();
        assertEquals(bm.getString(R.string.op_success), toastAfterPressing(power));
        assertEquals(bm.getString(R.string.need_learn), toastAfterPressing(bm.findViewById(R.id.btnMute)));
    }

    @Test
    public void pullingARoomDownReloadsItFromTheGateway() throws Exception {
        openRoom("卧室");
        // renamed meanwhile at the gateway (from another phone, say)
        APIImpl.getInstance().devRename(MemoryCache.memDevice.get(4), "床头插座");
        idle();
        RefreshListView list = (RefreshListView) main.findViewById(R.id.deviceList);
        // A 300-pixel drag down from the top and then a release triggers the list's refresh from
        // the gateway.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
        idle();
        assertEquals("床头插座", ((DeviceItem) list.getAdapter().getView(position(list, 4), null, list)).getDevice().getName());
    }
}
