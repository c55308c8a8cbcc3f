/*
 * Tests the smart-home API singleton under Robolectric. Each test resets the shared Config and
 * database, logs in, sends a request and then idles the main looper so the replies reach the
 * listener. Every request returns a Result whose seq is the key under which the Recorder later
 * finds the delivered reply, tying each call to its callback. The assertions then check that the
 * same data reached the listeners, the memory cache and the database.
 */
package com.melvira.smarthome.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvira.smarthome.api.cache.db.DBManager;
import com.melvira.smarthome.api.cache.memory.MemoryCache;
import com.melvira.smarthome.api.config.Config;
import com.melvira.smarthome.api.event.listener.DeviceListListener;
import com.melvira.smarthome.api.event.listener.ModeListListener;
import com.melvira.smarthome.api.event.listener.ResultListener;
import com.melvira.smarthome.api.event.listener.cb.AttributeChangeListener;
import com.melvira.smarthome.api.model.Attribute;
import com.melvira.smarthome.api.model.Mode;
import com.melvira.smarthome.api.model.Result;
import com.melvira.smarthome.api.model.dev.IPCamera;
import com.melvira.smarthome.api.model.dev.Shade;
import com.melvira.smarthome.api.model.dev.TV;
import com.melvira.smarthome.api.model.dev.abs.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The API's jobs against the stand-in gateway (stubs/resources/gateway/sample.json), set up the
 * way MyApp and LoginActivity do it.
 */
@RunWith(RobolectricTestRunner.class)
public class APIImplTest {
    private static final String SHCID = "00124B0001A2B3C4";

    /** Records what the framework delivers, by seq. */
    static class Recorder implements ResultListener, DeviceListListener, ModeListListener, AttributeChangeListener {
        /**
         * Replies are keyed by seq so each test can pick out the answer to its own request; a
         * second reply with the same seq overwrites the first.
         */
        HashMap<String, Result> results = new HashMap<>();
        HashMap<String, ArrayList<Device>> devices = new HashMap<>();
        ArrayList<Attribute> attributes = new ArrayList<>();

        public void onResultBack(String seq, Result result) { results.put(seq, result); }
        public void onDeviceListBack(String seq, ArrayList<Device> list) { devices.put(seq, list); }
        /**
         * Mode lists are not recorded; the mode test reads them from the database instead.
         */
        public void onModeListBack(String seq, ArrayList<Mode> modes) { }
        /**
         * Attribute callbacks are kept in order of arrival, so the last entry is the newest.
         */
        public void onAttributeCB(String seq, Attribute attr) { attributes.add(attr); }
    }

    private API api;
    private Recorder rec;

    @Before
    public void setUp() {
        // Config is a process-wide singleton, so every test sets the context, gateway id and
        // address again before the API is initialised.
        Config.getConfig().setContext(RuntimeEnvironment.getApplication());
        Config.getConfig().setShcID(SHCID);
        Config.getConfig().setShcIp("");
        // Clears the stored rows so data from an earlier test cannot satisfy these assertions.
        DBManager.resetDB();
        api = APIImpl.getInstance();
        api.init();
        rec = new Recorder();
    }

    private static void idle() {
        // Runs the queued main-thread work. The replies are expected to be delivered there, so
        // without this call the recorder stays empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As LoginActivity's sign-in: a new framework, connected, with the caches loaded. */
    private void connect() {
        api.unInit();
        api.init();
        api.route();
        api.addListener(rec);
        api.initCache();
        // Idles once so the work queued by route and initCache is done before the tests send
        // requests.
        idle();
    }

    private void logIn() {
        connect();
        Result r = api.login(SHCID, "admin", "8888");
        idle();
        // Code 0 counts as success; any other value fails the test before the request under test
        // is sent.
        assertEquals(0, rec.results.get(r.getSeq()).getCode());
    }

    private ArrayList<Device> syncDevices() {
        Result r = api.getDevList(-2);
        idle();
        // Returns null if no device list arrived for this seq.
        return rec.devices.get(r.getSeq());
    }

    private static Device byId(ArrayList<Device> devices, int id) {
        for (Device d : devices) {
            if (d.getId() == id) return d;
        }
        return null;
    }

    private static String onOff(Device d) throws Exception {
        // The on_off state is read by reflection from the field of that name, so the helper works
        // for any info class that declares the field.
        Field f = a.ReflectUtil.findField(d.getInfo(), "on_off");
        f.setAccessible(true);
        return (String) f.get(d.getInfo());
    }

    @Test
    public void deviceListArrivesTypedAndIsCachedAndStored() {
        logIn();
        ArrayList<Device> devices = syncDevices();
        // The ids must come back mapped to the expected info subclasses after parsing.
        assertTrue(byId(devices, 6).getInfo() instanceof Shade);
        assertTrue(byId(devices, 18).getInfo() instanceof TV);
        assertEquals("CAM-000001", ((IPCamera) byId(devices, 15).getInfo()).getUuid());
        // The same count in the memory cache and in the database shows that the list was stored in
        // both places.
        assertEquals(devices.size(), MemoryCache.getDeviceList(-2).size());
        ArrayList<Device> stored = DBManager.getInstance().Devices_Query();
        assertEquals(devices.size(), stored.size());
        assertTrue(byId(stored, 18).getInfo() instanceof TV);
    }

    @Test
    public void roomsAndModesAreStoredForTheNextStart() {
        logIn();
        api.getRoomList();
        api.getModeList();
        idle();
        DBManager db = DBManager.getInstance();
        assertEquals(4, db.getRoomsCount());
        assertEquals(3, db.getModesCount());
        // The first stored room must keep its array of two mode ids after being read back.
        assertEquals(2, db.Room_Query().get(0).getMode_id().length);
        assertEquals("睡眠", db.Mode_Query(-2).get(2).getName());
        assertEquals("客厅", api.getCacheRoomById(1).getName());
    }

    @Test
    public void cachedListComesLaterUnderItsSeqAfterANewLogin() {
        logIn();
        syncDevices();
        logIn();
        Result r = api.getCacheDevList(1);
        // The cached list is not delivered inside getCacheDevList; it only arrives once the looper
        // is idled.
        assertNull(rec.devices.get(r.getSeq()));
        idle();
        ArrayList<Device> room = rec.devices.get(r.getSeq());
        assertEquals(MemoryCache.getDeviceList(1).size(), room.size());
        // Only devices of room 1 may appear in this list.
        for (Device d : room) {
            assertEquals(1, d.getRoom_id());
        }
        assertTrue(byId(room, 18).getInfo() instanceof TV);
    }

    @Test
    public void switchingReportsTheNewStateIntoCacheAndDatabase() throws Exception {
        logIn();
        syncDevices();
        Device lamp = MemoryCache.memDevice.get(2);
        String before = onOff(lamp);
        Result r = api.toggle(lamp);
        idle();
        assertEquals(0, rec.results.get(r.getSeq()).getCode());
        // The expected new state is computed from the state read before the toggle.
        String after = before.equals("on") ? "off" : "on";
        // The newest attribute callback must report the change for device 2.
        Attribute cb = rec.attributes.get(rec.attributes.size() - 1);
        assertEquals(2, cb.getDevId());
        assertEquals("on_off", cb.getAttr());
        assertEquals(after, cb.getValue());
        // The new value must also be written into the cached device and into the stored one.
        assertEquals(after, onOff(MemoryCache.memDevice.get(2)));
        assertEquals(after, onOff(byId(DBManager.getInstance().Devices_Query(), 2)));
    }
}
