// Stand-in for the smart-home gateway client (packages a, e, f, n, o), which can't be had here.
package e;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvira.smarthome.api.cache.db.DBManager;
import com.melvira.smarthome.api.cache.memory.MemoryCache;
import com.melvira.smarthome.api.config.Config;
import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.event.ListenerRegistry;
import com.melvira.smarthome.api.event.RawMsgListener;
import com.melvira.smarthome.api.model.MessageRes;
import com.melvira.smarthome.api.model.Mode;
import com.melvira.smarthome.api.model.RawMsg;
import com.melvira.smarthome.api.model.Result;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.melvira.smarthome.debug.Debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import f.a_2;
import n.JsonUtil;

/**
 * Stand-in for the gateway client (the real one talks to a gateway device, which can't be had
 * here; e.Gateway plays the device in-process). route() connects to the gateway that Config names
 * (fw_connect with the connection type, then fw_channel_status 1). request() hands an op to the
 * gateway and answers at once with a seq and a code (-3 while there is no channel); the gateway's
 * messages for that seq follow (a device the gateway deletes also leaves the cache and the
 * database). Every message is delivered later on the main thread to each
 * registered listener whose @a_2 interface names its message id, first argument the seq, second
 * the payload read into the listener method's parameter type (or the annotation's type).
 */
public class FrameWork implements ListenerRegistry {
	/** Ops that count as a use of their device (or mode) for getUsual(). */
	private static final List<String> USE_OPS = Arrays.asList("on", "off", "toggle", "lock", "unlock", "move",
			"move_to_level", "step_move", "stop_move", "ir_apply", "apply_mode");

	private final CopyOnWriteArrayList<IListener> listeners = new CopyOnWriteArrayList<>();
	private final FrameWorkInfo info = new FrameWorkInfo();
	private final Usual usual = new Usual();
	private Handler handler;
	private volatile Gateway.Session session;
	private volatile boolean running;

	public void init() {
		handler = new Handler(Looper.getMainLooper());
		running = true;
	}

	/** Closes the channel and drops the listeners; messages not yet delivered are dropped too. */
	public void unInit() {
		running = false;
		session = null;
		MemoryCache.destory(this);
		listeners.clear();
	}

	/** Registers the memory caches and loads them from the database. */
	public void initCache() {
		MemoryCache.init(this);
	}

	/** Connects to the gateway: on the LAN by Config's address, else through the cloud by its id. */
	public void route() {
		Config config = Config.getConfig();
		int type = Gateway.get().reach(config.getShcID(), config.getShcIp());
		session = type >= 0 ? Gateway.get().new Session() : null;
		Debug.d(Debug.TAG_LEVEL_CHANNEL, "route " + config.getShcID() + " => " + type);
		post(UUID.randomUUID().toString(), "fw_connect", type >= 0 ? type : MessageRes.ERROR_NET);
		if (type >= 0) {
			post(UUID.randomUUID().toString(), "fw_channel_status", 1);
		}
	}

	public FrameWorkInfo getInfo() {
		return info;
	}

	public Usual getUsual() {
		return usual;
	}

	public Result request(HashMap<String, Object> data) {
		String op = (String) data.get("op_name");
		Gateway.Session s = session;
		if (s == null) {
			Result r = MessageRes.getResult(MessageRes.ERROR_CHANNEL_INVALIDATE);
			r.setOp(op);
			return r;
		}
		String seq = UUID.randomUUID().toString();
		Result r = MessageRes.getResult(MessageRes.STATUS_SCUCESS);
		r.setSeq(seq);
		r.setOp(op);
		if (USE_OPS.contains(op)) {
			usual.use(op, (Integer) data.get("id"));
		}
		HashMap<String, Object> req = new HashMap<>(data);
		req.put("seq", seq);
		Debug.d(Debug.TAG_LEVEL_PROTOCOL, "=> " + JsonUtil.toJson(req));
		for (String reply : s.handle(JsonUtil.toJson(req))) {
			Debug.d(Debug.TAG_LEVEL_PROTOCOL, "<= " + reply);
			JsonObject m = JsonUtil.parse(reply);
			RawMsg msg = new RawMsg();
			msg.setSeq(m.get("seq").getAsString());
			msg.setMsgId(m.get("msg_id").getAsString());
			msg.setTag(m.get("data"));
			if (op.equals("del_dev") && msg.getMsgId().equals(op)
					&& m.getAsJsonObject("data").get("status_code").getAsInt() == 0) {
				forget((Integer) data.get("id"));
			}
			dispatch(msg);
		}
		return r;
	}

	/** A device the gateway has deleted leaves the cache and the database. */
	private void forget(int id) {
		Device dev = MemoryCache.memDevice.get(id);
		if (dev != null) {
			MemoryCache.memDevice.devices.remove(dev);
			DBManager.getInstance().Devices_Delete(dev);
		}
	}

	/** Delivers a message to the listeners later, on the main thread. */
	public void dispatch(final RawMsg msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				deliver(msg);
			}
		});
	}

	@Override
	public void addListener(IListener listener) {
		listeners.addIfAbsent(listener);
	}

	@Override
	public void removeListener(IListener listener) {
		listeners.remove(listener);
	}

	private void post(String seq, String msgId, Object payload) {
		RawMsg msg = new RawMsg();
		msg.setSeq(seq);
		msg.setMsgId(msgId);
		msg.setTag(payload);
		dispatch(msg);
	}

	private void deliver(RawMsg msg) {
		if (!running) {
			return;
		}
		Debug.d(Debug.TAG_LEVEL_EVENT, msg.getMsgId() + " " + msg.getSeq());
		// the payload is read once per type, so all listeners get the same objects
		HashMap<Type, Object> payloads = new HashMap<>();
		for (IListener l : listeners) {
			if (l instanceof RawMsgListener && listeners.contains(l)) {
				((RawMsgListener) l).onRecvRawMsg(msg);
			}
			for (Class<?> i : interfaces(l.getClass())) {
				a_2 a = i.getAnnotation(a_2.class);
				if (a == null || !Arrays.asList(a.value()).contains(msg.getMsgId()) || !listeners.contains(l)) {
					continue;
				}
				Method m = i.getDeclaredMethods()[0];
				Type type = a.type() != Object.class ? a.type() : m.getGenericParameterTypes()[1];
				Object payload = msg.getTag();
				if (payload instanceof JsonElement) {
					if (!payloads.containsKey(type)) {
						payloads.put(type, JsonUtil.fromJson((JsonElement) payload, type));
					}
					payload = payloads.get(type);
				}
				try {
					m.invoke(l, msg.getSeq(), payload);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	private static Set<Class<?>> interfaces(Class<?> c) {
		Set<Class<?>> all = new LinkedHashSet<>();
		for (; c != null; c = c.getSuperclass()) {
			for (Class<?> i : c.getInterfaces()) {
				all.add(i);
				all.addAll(interfaces(i));
			}
		}
		return all;
	}

	/**
	 * The devices and modes most used from this app first: each op on a device (or applied mode)
	 * counts, kept in the cache and the database.
	 */
	public static class Usual {
		void use(String op, Integer id) {
			if (op.equals("apply_mode")) {
				Mode mode = MemoryCache.getModeById(id);
				if (mode != null) {
					mode.setUse_count(mode.getUse_count() + 1);
					DBManager.getInstance().Mode_Save(mode);
				}
			} else {
				Device dev = MemoryCache.memDevice.get(id);
				if (dev != null) {
					dev.setUse_count(dev.getUse_count() + 1);
					DBManager.getInstance().Devices_Save(dev);
				}
			}
		}

		public ArrayList<Object> getUsualObject() {
			ArrayList<Object> all = new ArrayList<Object>(MemoryCache.getDeviceList(-2));
			all.addAll(MemoryCache.getModeList(-2));
			Collections.sort(all, new Comparator<Object>() {
				@Override
				public int compare(Object a, Object b) {
					return count(b) - count(a);
				}
			});
			return all;
		}

		private static int count(Object o) {
			return o instanceof Device ? ((Device) o).getUse_count() : ((Mode) o).getUse_count();
		}
	}
}
