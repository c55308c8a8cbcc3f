/*
 * Caches modes in memory in a concurrent queue, found by id with a linear scan. Each mode list
 * received through onModeListBack is merged into memory and pushed to DBManager.
 */
package com.melvira.smarthome.api.cache.memory;

import com.melvira.smarthome.api.cache.db.DBManager;
import com.melvira.smarthome.api.event.listener.ModeListListener;
import com.melvira.smarthome.api.model.Mode;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MemMode implements IMem<Mode>,ModeListListener {

    public ConcurrentLinkedQueue<Mode> modes =new ConcurrentLinkedQueue<>();

    @Override
    public Mode get(int id) {
        Mode t =null;
        for (Mode m: modes) {
            if(m.getId()==id){
                t = m;
                break;
            }
        }
        return t;
    }

    @Override
    public boolean update(Mode obj) {
        boolean t =false;
        Mode old = get(obj.getId());
        // Unlike MemDevice.update there is no class check: the mode with the same id is replaced
        // and the new one appended at the tail. The result is always true, so addOrUpdate never
        // returns false.
        modes.remove(old);
        modes.add(obj);
        t =true;
        return t;
    }

    @Override
    public boolean add(Mode obj) {
        boolean t = false;
        if(get(obj.getId())==null){
            modes.add(obj);
            t = true;
        }
        return t;
    }

    @Override
    public boolean addOrUpdate(Mode obj) {
        if(!add(obj)){
            return update(obj);
        }


        return true;
    }

    @Override
    public boolean refresh(ArrayList<Mode> t) {
        // Swaps in the given list wholesale and returns false.
        modes.clear();
        modes.addAll(t);
        return false;
    }

    @Override
    public void clear() {
        modes.clear();
    }

    @Override
    public void onModeListBack(String source, ArrayList<Mode> modes) {
        // The whole incoming list goes to Mode_AddOrUpdate on every pass, once per mode. An empty
        // list touches neither memory nor the database.
        for(Mode m:modes){
            addOrUpdate(m);
            DBManager.getInstance().Mode_AddOrUpdate(modes);
        }

    }
}
