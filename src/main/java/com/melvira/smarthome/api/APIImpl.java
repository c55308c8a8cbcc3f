/*
 * Exposes the smart-home API as a facade over one FrameWork instance. Most calls put an operation
 * name under "op_name", plus its parameters, into a HashMap and hand it to frameWork.request,
 * returning the Result it gives back. The getCache*List calls instead read MemoryCache, wrap the
 * list in a RawMsg, send it through frameWork.dispatch, and return a Result that carries the
 * message's seq. clearCache and the getCache*ById lookups never touch FrameWork. Every other
 * method needs init() to have run first, because the field is only assigned there.
 */
package com.melvira.smarthome.api;

import com.melvira.smarthome.api.cache.db.DBManager;
import com.melvira.smarthome.api.cache.memory.MemoryCache;
import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.Direction;
import com.melvira.smarthome.api.model.MessageRes;
import com.melvira.smarthome.api.model.Mode;
import com.melvira.smarthome.api.model.RawMsg;
import com.melvira.smarthome.api.model.Result;
import com.melvira.smarthome.api.model.Room;
import com.melvira.smarthome.api.model.dev.abs.Device;

import e.FrameWork;
import e.FrameWorkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class APIImpl implements API {
    /**
     * Created lazily in getInstance; holds what ApiProxyFactory.create returns for a new APIImpl,
     * cast to API, rather than the bare instance.
     */
    private static API api = null;
    /**
     * Null until init() runs. addListener, getFrameWorkInfo, getUsualObject, every
     * request-building method and the dispatch-based cache lists all dereference it, so calling
     * them earlier throws NullPointerException.
     */
    private FrameWork frameWork;
    public static API getInstance() {
        // Created on the first call only; later calls return the same proxy.
        if(api==null){
            api = (API)new ApiProxyFactory().create(new APIImpl());
        }
        return api;
    }

    @Override
    public void addListener(IListener listener) {
        frameWork.addListener(listener);
    }

    @Override
    public void removeListener(IListener listener) {
        frameWork.removeListener(listener);
    }

    @Override
    public void init() {
        // Each call builds a new FrameWork and replaces any earlier one. Listeners added before
        // this call went to the previous instance, or hit the null field on the very first call.
        frameWork = new FrameWork();
        frameWork.init();
    }

    @Override
    public void unInit() {
        frameWork.unInit();
    }

    @Override
    public void initCache() {
        frameWork.initCache();
    }

    @Override
    public void route() {
        frameWork.route();
    }

    @Override
    public FrameWorkInfo getFrameWorkInfo() {
        return frameWork.getInfo();
    }

    @Override
    public ArrayList<Object> getUsualObject() {
        return frameWork.getUsual().getUsualObject();
    }

    @Override
    public Result getDevList(int room_id) {
        // Asks FrameWork for a room's devices. getCacheDevList answers the same question from
        // memory without a request.
        HashMap<String, Object> data = new HashMap<>();
        data.put("op_name", "get_devlist");
        data.put("room_id", room_id);
        return frameWork.request(data);
    }

    @Override
    public void clearCache() {
        // Clears only the database store through DBManager. The MemoryCache lists keep their
        // contents, and because FrameWork is not involved this also works before init().
        DBManager.getInstance().clearData();
    }

    @Override
    public Result getCacheDevList(int room_id) {

        // A fresh UUID ties the returned Result to the dispatched message, since both carry the
        // same seq.
        String seq = UUID.randomUUID().toString();
        // Built with MessageRes.getResult(1) and returned right after dispatch; the device list
        // itself travels only inside the RawMsg.
        Result result = MessageRes.getResult(1);
        result.setSeq(seq);
        // Example: room_id 4 gives only cached devices whose getRoom_id() is 4. An unknown room
        // gives an empty list, which is still dispatched.
        ArrayList<Device> deviceList = MemoryCache.getDeviceList(room_id);
        RawMsg msg = new RawMsg();
        msg.setSeq(seq);
        // The message id equals the op_name that getDevList sends.
        msg.setMsgId("get_devlist");
        msg.setTag(deviceList);
        frameWork.dispatch(msg);
        return result;
    }

    @Override
    public Result getCacheRoomList() {
        // Same pattern as getCacheDevList: a shared seq, a msgId equal to getRoomList's op_name,
        // and every cached room as the tag.
        String seq = UUID.randomUUID().toString();
        Result result = MessageRes.getResult(1);
        result.setSeq(seq);
        ArrayList<Room> roomArrayList = MemoryCache.getRoomList();
        RawMsg msg = new RawMsg();
        msg.setSeq(seq);
        msg.setMsgId("get_roomlist");
        msg.setTag(roomArrayList);
        frameWork.dispatch(msg);
        return result;
    }

    @Override
    public Result getCacheModeList() {
        // Same seq-and-dispatch pattern, with a msgId equal to getModeList's op_name.
        String seq = UUID.randomUUID().toString();
        Result result = MessageRes.getResult(1);
        result.setSeq(seq);
        // -2 selects all modes
        ArrayList<Mode> modes = MemoryCache.getModeList(-2);
        RawMsg msg = new RawMsg();
        msg.setSeq(seq);
        msg.setMsgId("get_modelist");
        msg.setTag(modes);
        frameWork.dispatch(msg);
        return result;
    }

    @Override
    public Room getCacheRoomById(int room_id) {
        // Synchronous lookup that returns the cached Room directly, or null when no cached entry
        // has the id. No message is dispatched, and getCacheModeById works the same way for modes.
        return MemoryCache.getRoomById(room_id);
    }

    @Override
    public Mode getCacheModeById(int mode_id) {
        return MemoryCache.getModeById(mode_id);
    }

    @Override
    public Result on(Device device) {
        // Device commands send only the device id; a null device throws on getId() before any
        // request is built.
        HashMap<String, Object> data = new HashMap<>();
        data.put("op_name", "on");
        data.put("id", device.getId());
        return frameWork.request(data);
    }

    @Override
    public Result off(Device device) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("op_name", "off");
        data.put("id", device.getId());
        return frameWork.request(data);
    }

    @Override
    public Result toggle(Device device) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "toggle");
        data.put("id", device.getId());
        return frameWork.request(data);
    }

    @Override
    public Result getModeList() {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "get_modelist");
        return frameWork.request(data);
    }

    @Override
    public Result getRoomList() {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "get_roomlist");
        return frameWork.request(data);
    }

    @Override
    public Result applyMode(Mode mode) {
        // Modes are addressed by their own id under the same "id" key that devices use; only
        // op_name tells them apart.
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "apply_mode");
        data.put("id", mode.getId());
        return frameWork.request(data);
    }

    @Override
    public Result lock(Device device) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "lock");
        data.put("id", device.getId());
        return frameWork.request(data);
    }

    @Override
    public Result unLock(Device device) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "unlock");
        data.put("id", device.getId());
        return frameWork.request(data);
    }

    @Override
    public Result move(Device lamp, Direction direction, int min_max, boolean with_on_off) {
        HashMap<String,Object> data = new HashMap<>();
        // The min_max argument is sent under the key "rate", and direction is sent as its
        // toString() text.
        data.put("op_name", "move");
        data.put("id", lamp.getId());
        data.put("direction", direction.toString());
        data.put("rate", min_max);
        data.put("with_onoff", with_on_off);
        return frameWork.request(data);
    }

    @Override
    public Result moveToLevel(Device lamp, int level, int transition_time, boolean with_on_off) {
        HashMap<String,Object> data = new HashMap<>();
        // level and transition_time are passed through unchanged as ints, with no range check
        // here.
        data.put("op_name", "move_to_level");
        data.put("id", lamp.getId());
        data.put("level", level);
        data.put("transition_time", transition_time);
        data.put("with_onoff", with_on_off);
        return frameWork.request(data);
    }

    @Override
    public Result stepMove(Device lamp, Direction direction, int step, int transition_time, boolean with_on_off) {
        HashMap<String,Object> data = new HashMap<>();
        // Unlike move, this carries a step size and a transition_time rather than a rate.
        data.put("op_name", "step_move");
        data.put("id", lamp.getId());
        data.put("direction", direction.toString());
        data.put("step", step);
        data.put("transition_time", transition_time);
        data.put("with_onoff", with_on_off);
        return frameWork.request(data);
    }

    @Override
    public Result stopMove(Device special) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "stop_move");
        data.put("id", special.getId());
        return frameWork.request(data);
    }

    @Override
    public Result getIRList(Device special, String ir_type) {
        HashMap<String,Object> data = new HashMap<>();
        // ir_type is put into the map as given, null included.
        data.put("op_name", "get_irlist");
        data.put("id", special.getId());
        data.put("ir_type", ir_type);
        return frameWork.request(data);
    }

    @Override
    public Result irLearn(Device special, int ir_index) {
        HashMap<String,Object> data = new HashMap<>();
        // ir_learn, ir_apply and ir_delete differ only in op_name; each sends the device id and
        // the slot index.
        data.put("op_name", "ir_learn");
        data.put("id", special.getId());
        data.put("ir_index", ir_index);
        return frameWork.request(data);
    }

    @Override
    public Result irApply(Device special, int ir_index) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "ir_apply");
        data.put("id", special.getId());
        data.put("ir_index", ir_index);
        return frameWork.request(data);
    }

    @Override
    public Result irDelete(Device special, int ir_index) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "ir_delete");
        data.put("id", special.getId());
        data.put("ir_index", ir_index);
        return frameWork.request(data);
    }

    @Override
    public Result login(String shcid, String user_name, String pwd) {
        HashMap<String,Object> data = new HashMap<>();
        // The shcid and both credentials go into the map as strings under their own keys.
        data.put("op_name", "login");
        data.put("shcid", shcid);
        data.put("user_name", user_name);
        data.put("pwd", pwd);
        return frameWork.request(data);
    }

    @Override
    public Result getTime() {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "get_time");
        return frameWork.request(data);
    }

    @Override
    public Result getVersion() {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "get_version");
        return frameWork.request(data);
    }

    @Override
    public Result downLoadScene(Device device, int[] scene) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "download_scene");
        data.put("id", device.getId());
        // The scene array is stored in the map by reference, not copied.
        data.put("scene", scene);
        return frameWork.request(data);
    }

    @Override
    public Result getSceneList(Device device) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "get_scenelist");
        data.put("id", device.getId());
        return frameWork.request(data);
    }

    @Override
    public Result sendCMD(String cmd) {
        return null;
    }

    @Override
    public Result updatePwd(String user_name, String old_pwd, String new_pwd) {
        HashMap<String,Object> data = new HashMap<>();
        // Both the old and the new password are sent; no comparison between them happens here.
        data.put("op_name", "update_pwd");
        data.put("user_name", user_name);
        data.put("old_pwd", old_pwd);
        data.put("new_pwd", new_pwd);
        return frameWork.request(data);
    }

    @Override
    public Result arm() {
        HashMap<String,Object> data = new HashMap<>();
        // arm and disarm carry nothing besides op_name.
        data.put("op_name", "arm");
        return frameWork.request(data);
    }

    @Override
    public Result disArm() {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "disarm");
        return frameWork.request(data);
    }

    @Override
    public Result devRename(Device device, String name) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "dev_rename");
        data.put("id", device.getId());
        data.put("name", name);
        return frameWork.request(data);
    }

    @Override
    public Result devEnable(Device device, boolean enable) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "dev_enable");
        data.put("id", device.getId());
        data.put("enable", enable);
        return frameWork.request(data);
    }

    @Override
    public Result devDel(Device device) {
        HashMap<String,Object> data = new HashMap<>();
        // The op_name here is "del_dev", whereas rename and enable use a "dev_" prefix.
        data.put("op_name", "del_dev");
        data.put("id", device.getId());
        return frameWork.request(data);
    }

    @Override
    public Result permit(int sec) {
        HashMap<String,Object> data = new HashMap<>();
        data.put("op_name", "permit");
        // sec is passed straight through; zero or negative values are not rejected here.
        data.put("sec", sec);
        return frameWork.request(data);
    }

}
