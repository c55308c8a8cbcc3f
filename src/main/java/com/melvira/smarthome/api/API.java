/*
 * Declares the full surface a client uses to drive a smart-home gateway. It covers listener
 * registration, lifecycle (init, unInit, initCache, route), the local cache, device control
 * (switching, locking, level moves, infrared codes, scenes, rename, enable, delete) and modes and
 * rooms. It also covers login and password change, time and version, arming, permit and raw
 * commands. Of its methods, 33 return a Result, and two cache lookups return a Room or a Mode
 * directly. Devices are always passed as whole Device objects, and lamp level calls each take a
 * with_on_off flag alongside their level arguments.
 */
package com.melvira.smarthome.api;

import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.Direction;
import com.melvira.smarthome.api.model.Mode;
import com.melvira.smarthome.api.model.Result;
import com.melvira.smarthome.api.model.Room;
import com.melvira.smarthome.api.model.dev.abs.Device;

import e.FrameWorkInfo;

import java.util.ArrayList;

/**
 * The smart-home API. Each Result-returning call answers at once (seq and code); the reply comes
 * later to the listeners whose annotation names the op.
 */
public interface API {
	void addListener(IListener listener);

	void removeListener(IListener listener);

	void init();

	void unInit();

	void initCache();

	void route();

	FrameWorkInfo getFrameWorkInfo();

	ArrayList<Object> getUsualObject();

	Result getDevList(int room_id);

	void clearCache();

	Result getCacheDevList(int room_id);

	Result getCacheRoomList();

	Result getCacheModeList();

	Room getCacheRoomById(int room_id);

	Mode getCacheModeById(int mode_id);

	Result on(Device device);

	Result off(Device device);

	Result toggle(Device device);

	Result getModeList();

	Result getRoomList();

	Result applyMode(Mode mode);

	Result lock(Device device);

	Result unLock(Device device);

	Result move(Device lamp, Direction direction, int min_max, boolean with_on_off);

	Result moveToLevel(Device lamp, int level, int transition_time, boolean with_on_off);

	Result stepMove(Device lamp, Direction direction, int step, int transition_time, boolean with_on_off);

	Result stopMove(Device special);

	Result getIRList(Device special, String ir_type);

	Result irLearn(Device special, int ir_index);

	Result irApply(Device special, int ir_index);

	Result irDelete(Device special, int ir_index);

	Result login(String shcid, String user_name, String pwd);

	Result getTime();

	Result getVersion();

	Result downLoadScene(Device device, int[] scene);

	Result getSceneList(Device device);

	Result sendCMD(String cmd);

	Result updatePwd(String user_name, String old_pwd, String new_pwd);

	Result arm();

	Result disArm();

	Result devRename(Device device, String name);

	Result devEnable(Device device, boolean enable);

	Result devDel(Device device);

	Result permit(int sec);
}
