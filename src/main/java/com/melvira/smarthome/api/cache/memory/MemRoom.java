/*
 * Caches rooms in memory in a concurrent queue, found by id with a linear scan. Each room list
 * from onRoomListBack is merged into memory and into the database through DBManager.
 */
package com.melvira.smarthome.api.cache.memory;

import com.melvira.smarthome.api.cache.db.DBManager;
import com.melvira.smarthome.api.event.listener.RoomListListener;
import com.melvira.smarthome.api.model.Room;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MemRoom implements IMem<Room>,RoomListListener {

    public ConcurrentLinkedQueue<Room> rooms = new ConcurrentLinkedQueue<>();

    @Override
    public Room get(int id) {
        Room t = null;
        for (Room r : rooms) {
            if (r.getId() == id) {
                t = r;
                break;
            }
        }
        return t;
    }

    @Override
    public boolean update(Room obj) {
        boolean t = false;
        // Replaces the cached room with the same id and appends the new one at the tail. Like
        // MemMode and unlike MemDevice, there is no class check and the result is always true.
        Room old = get(obj.getId());
        rooms.remove(old);
        rooms.add(obj);
        t = true;
        return t;
    }

    @Override
    public boolean add(Room obj) {
        boolean t = false;
        if (get(obj.getId()) == null) {
            rooms.add(obj);
            t = true;
        }
        return t;
    }

    @Override
    public boolean addOrUpdate(Room obj) {
        if (!add(obj)) {
            return update(obj);
        }
        return true;
    }

    @Override
    public boolean refresh(ArrayList<Room> t) {
        // Same wholesale swap as in MemMode, but this one returns true.
        rooms.clear();
        rooms.addAll(t);
        return true;
    }

    @Override
    public void clear() {
        rooms.clear();
    }

    @Override
    public void onRoomListBack(String source, ArrayList<Room> rooms) {
        // Each pass sends the full list to Rooms_AddOrUpdate, so n rooms give n database calls and
        // an empty list gives none.
        for (Room r : rooms) {
            addOrUpdate(r);
            DBManager.getInstance().Rooms_AddOrUpdate(rooms);
        }

    }
}
