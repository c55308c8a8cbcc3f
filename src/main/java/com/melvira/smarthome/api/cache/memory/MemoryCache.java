/*
 * Holds the three shared in-memory caches as static fields and offers filtered copies of their
 * contents. Until init runs, the lists are empty. init registers each cache as a listener on the
 * given registry, so later list and attribute callbacks update it, and then fills each cache from
 * DBManager. destory unregisters the caches but leaves their contents in place.
 */
package com.melvira.smarthome.api.cache.memory;

import com.melvira.smarthome.api.cache.db.DBManager;
import com.melvira.smarthome.api.event.ListenerRegistry;
import com.melvira.smarthome.api.model.Mode;
import com.melvira.smarthome.api.model.Room;
import com.melvira.smarthome.api.model.dev.abs.Device;

import java.util.ArrayList;

public class MemoryCache {
    public static MemDevice memDevice = new MemDevice();
    public static MemMode memMode = new MemMode();
    public static MemRoom memRoom = new MemRoom();


    public static void init(ListenerRegistry registry) {
        registry.addListener(memDevice);
        registry.addListener(memMode);
        registry.addListener(memRoom);
        memDevice.refresh(DBManager.getInstance().Devices_Query());
        // -2 asks the database for all modes, the same all-modes value that getModeList accepts.
        memMode.refresh(DBManager.getInstance().Mode_Query(-2));
        memRoom.refresh(DBManager.getInstance().Room_Query());


    }

    public static void destory(ListenerRegistry registry) {
        registry.removeListener(memDevice);
        registry.removeListener(memMode);
        registry.removeListener(memRoom);
    }

    // room_id -2 selects all devices
    public static ArrayList<Device> getDeviceList(int room_id) {
        // Example: with devices in rooms 1, 1 and 3, room_id 1 returns the two room-1 devices in
        // queue order. The result is a new list, so changing it leaves the cache alone.
        ArrayList<Device> devices = new ArrayList<>();
        for (Device d : memDevice.devices) {
            if (room_id == -2) {
                devices.add(d);
            }

            if (room_id == d.getRoom_id()) {
                devices.add(d);
            }
        }
        return devices;
    }

    // mode -2 selects all modes
    public static ArrayList<Mode> getModeList(int mode){
        // The else-if stops a mode from being added twice. With mode 5, only modes whose id is 5
        // are returned.
        ArrayList<Mode> modes =new ArrayList<>();
        for(Mode m:memMode.modes){
            if(mode ==m.getId()
                    ){
                modes.add(m);
            }else if(mode==-2){
                modes.add(m);
            }
        }
        return modes;
    }

    public static ArrayList<Room> getRoomList(){
        // Copies every room into a new list, so callers can change the list without touching the
        // queue; the Room objects themselves are shared.
        ArrayList<Room> rooms =new ArrayList<>();
        for(Room r:memRoom.rooms){
            rooms.add(r);
        }
        return rooms;
    }

    public static Mode getModeById(int mode_id) {
        // Returns null when no cached mode has the id; getRoomById behaves the same for rooms.
        return memMode.get(mode_id);
    }

    public static Room getRoomById(int room_id) {
        return memRoom.get(room_id);
    }
}
