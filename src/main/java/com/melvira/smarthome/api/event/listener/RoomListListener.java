/*
 * Callback tagged get_roomlist; the implementer receives the operation name together with an
 * ArrayList of Room objects.
 */
package com.melvira.smarthome.api.event.listener;

import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.Room;

import f.a_2;

import java.util.ArrayList;

@a_2("get_roomlist")
public interface RoomListListener extends IListener{
	public void onRoomListBack(String op,ArrayList<Room> rooms);
}
