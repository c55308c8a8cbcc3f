/*
 * Keeps an in-memory set of devices in a concurrent queue, keyed by device id, and keeps it in
 * step with incoming device lists and on/off attribute changes. Lookups scan the queue linearly.
 * add and update store an id at most once, though refresh copies a list in without that check.
 * Each list callback merges the devices into memory and then persists the list through DBManager.
 * Each on/off change is written into the cached device's info and then saved.
 */
package com.melvira.smarthome.api.cache.memory;

import a.ReflectUtil;

import android.util.Log;

import com.melvira.smarthome.api.cache.db.DBManager;
import com.melvira.smarthome.api.event.listener.DeviceListListener;
import com.melvira.smarthome.api.event.listener.cb.AttributeChangeListener;
import com.melvira.smarthome.api.model.Attribute;
import com.melvira.smarthome.api.model.AttributeType;
import com.melvira.smarthome.api.model.dev.abs.DevInfo;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.melvira.smarthome.debug.Debug;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MemDevice implements IMem<Device>,
        DeviceListListener,AttributeChangeListener {

    public ConcurrentLinkedQueue<Device> devices = new ConcurrentLinkedQueue<>();


    @Override
    public void clear() {
        devices.clear();
    }

    @Override
    public Device get(int id) {
        // Returns the first device with the id, or null, after a scan whose cost grows with the
        // queue size.
        Device t = null;
        for (Device d : devices) {
            if (d.getId() == id) {

                t = d;
                break;
            }
        }
        return t;
    }

    @Override
    public boolean update(Device obj) {
        boolean t = false;
        Device old = get(obj.getId());
        if (old != null) {
            // Replaces the entry only when the cached and incoming devices have the same runtime
            // class; otherwise nothing changes and false is returned, as it is for an unknown id.
            // The replacement inherits the old use count and moves to the tail of the queue.
            if (old.getClass().getName().equals(obj.getClass().getName())) {
                devices.remove(old);
                obj.setUse_count(old.getUse_count());
                devices.add(obj);
                t = true;
            }
        }
        return t;

    }

    @Override
    public boolean add(Device obj) {
        boolean t = false;
        if (get(obj.getId()) == null) {
            devices.add(obj);
            t = true;
        }
        return t;
    }

    @Override
    public boolean addOrUpdate(Device obj) {
        if (!add(obj)) {
            return update(obj);
        }
        return true;
    }

    @Override
    public boolean refresh(ArrayList<Device> t) {
        // Replaces everything with the given list, duplicates included, and returns false.
        devices.clear();
        devices.addAll(t);
        return false;
    }

    @Override
    public void onDeviceListBack(String source, ArrayList<Device> devices) {
        Debug.d("cache", "refresh device list memcache");
        // The parameter shadows the field, so this loops over the incoming list. An empty list
        // changes nothing in memory but is still sent to DBManager.
        for (Device d : devices) {
            addOrUpdate(d);
        }
        DBManager.getInstance().Devices_AddOrUpdate(devices);
        Log.e("cache", "update devices cache...");

    }

    @Override
    public void onAttributeCB(String source, Attribute attribute) {
        Debug.d("cache", attribute.getAttr() + "=" + attribute.getValue());
        if (attribute.getAttr().equals(AttributeType.OnOff.getValue())) {
            Device device = get(attribute.getDevId());
            String value = attribute.getValue();
            // write the new on/off state into the device info by reflection
            try {
                // If no cached device has the attribute's device id, device is null and this line
                // throws; the catch logs the error and returns without saving.
                DevInfo info = device.getInfo();
                Field field = ReflectUtil.findField(info, "on_off");
                field.setAccessible(true);
                field.set(info, value);
            } catch (Exception e) {
                Log.e("cache", "on_off update failed", e);
                return;
            }
            // Reached only after the reflective write succeeded.
            DBManager.getInstance().Devices_Save(device);
        }

    }
}
