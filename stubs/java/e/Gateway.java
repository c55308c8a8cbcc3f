// Stand-in for the smart-home gateway device itself, which can't be had here.
package e;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melvira.smarthome.api.constant.DeviceType;
import com.melvira.smarthome.api.constant.WarnType;

import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import n.JsonUtil;

/**
 * Stand-in for the smart-home gateway itself (the device that commands the others), which can't
 * be had here. One gateway per process, loaded from gateway/sample.json on the class path: its id,
 * LAN address, version, users, rooms, modes (with the switchings they make) and devices. It keeps
 * them in memory, changes them as the ops ask, and answers each request (JSON, op_name + params +
 * seq) with messages {seq, msg_id, data}: the op's Result or list, then callbacks.
 * Codes: 0 ok, 2 IR code not learned, -1 refused (unknown device/mode, op the device can't do,
 * wrong login, not logged in). A refused list op answers under msg id "result".
 * On this machine's loopback address it also answers the app's gateway search (a "shc_search"
 * datagram to port 5688) with its id, so the search finds it at that address.
 */
class Gateway {
	private static final List<String> LIST_OPS = Arrays.asList("get_devlist", "get_roomlist",
			"get_modelist", "get_irlist", "get_scenelist", "get_time", "get_version");
	private static final int MAX_LEVEL = 100;
	private static final int SEARCH_PORT = 5688;
	private static Gateway gateway;

	private final JsonObject data;

	static synchronized Gateway get() {
		if (gateway == null) {
			gateway = new Gateway();
		}
		return gateway;
	}

	private Gateway() {
		data = JsonUtil.parse(read("/gateway/sample.json"));
		// the sample's standing alarms went off when the gateway started
		for (JsonElement d : data.getAsJsonArray("devices")) {
			JsonObject dev = d.getAsJsonObject();
			if (flag(dev.getAsJsonObject("info"), "alarm") && !dev.has("alarm_time")) {
				dev.addProperty("alarm_time", now());
			}
		}
		answerSearches();
	}

	/** Answers each search datagram with the gateway's id, on the loopback address only. */
	private void answerSearches() {
		final DatagramSocket socket;
		try {
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), SEARCH_PORT));
		} catch (Exception e) {
			return;
		}
		Thread t = new Thread("gateway search") {
			public void run() {
				byte[] buf = new byte[512];
				byte[] id = data.get("shcid").getAsString().getBytes();
				while (true) {
					try {
						DatagramPacket p = new DatagramPacket(buf, buf.length);
						socket.receive(p);
						if (new String(p.getData(), 0, p.getLength()).equals("shc_search")) {
							socket.send(new DatagramPacket(id, id.length, p.getSocketAddress()));
						}
					} catch (Exception e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private static String read(String path) {
		try (InputStreamReader r = new InputStreamReader(Gateway.class.getResourceAsStream(path), "UTF-8")) {
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[4096];
			for (int n; (n = r.read(buf)) > 0; ) {
				sb.append(buf, 0, n);
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException("gateway data " + path, e);
		}
	}

	/**
	 * How a client with this gateway id and LAN address reaches the gateway: 0 on the LAN (its
	 * address), 1 through the cloud (its id), -1 not at all.
	 */
	synchronized int reach(String shcId, String ip) {
		if (ip != null && ip.equals(data.get("ip").getAsString())) {
			return 0;
		}
		return data.get("shcid").getAsString().equals(shcId) ? 1 : -1;
	}

	/** One client's connection; it must log in before any other op. */
	class Session {
		private boolean loggedIn;

		List<String> handle(String request) {
			JsonObject req = JsonUtil.parse(request);
			String op = req.get("op_name").getAsString();
			String seq = req.get("seq").getAsString();
			List<JsonObject> out = new ArrayList<>();
			synchronized (Gateway.this) {
				if (!loggedIn && !op.equals("login")) {
					result(out, seq, op, -1, "not logged in");
				} else {
					answer(req, op, seq, out);
				}
			}
			List<String> msgs = new ArrayList<>();
			for (JsonObject m : out) {
				msgs.add(m.toString());
			}
			return msgs;
		}

		private void answer(JsonObject req, String op, String seq, List<JsonObject> out) {
			JsonObject dev = req.has("id") ? find("devices", req.get("id").getAsInt()) : null;
			JsonObject info = dev == null ? new JsonObject() : dev.getAsJsonObject("info");
			switch (op) {
				case "login":
					loggedIn = data.get("shcid").getAsString().equals(str(req, "shcid"))
							&& user(str(req, "user_name"), str(req, "pwd")) != null;
					if (!loggedIn) {
						result(out, seq, op, -1, "wrong gateway id, user name or password");
						return;
					}
					result(out, seq, op, 0, "ok");
					for (JsonElement d : data.getAsJsonArray("devices")) {
						warn(d.getAsJsonObject(), seq, out);
					}
					return;
				case "update_pwd": {
					JsonObject user = user(str(req, "user_name"), str(req, "old_pwd"));
					if (user != null) {
						user.addProperty("pwd", str(req, "new_pwd"));
					}
					result(out, seq, op, user != null ? 0 : -1, user != null ? "ok" : "wrong user name or password");
					return;
				}
				case "get_devlist": {
					int room = req.get("room_id").getAsInt();
					JsonArray list = new JsonArray();
					for (JsonElement d : data.getAsJsonArray("devices")) {
						if (room == -2 || d.getAsJsonObject().get("room_id").getAsInt() == room) {
							list.add(d);
						}
					}
					out.add(msg(seq, op, list));
					return;
				}
				case "get_roomlist":
					out.add(msg(seq, op, data.get("rooms")));
					return;
				case "get_modelist":
					out.add(msg(seq, op, data.get("modes")));
					return;
				case "get_time":
					out.add(msg(seq, op, new JsonPrimitive(now())));
					return;
				case "get_version":
					out.add(msg(seq, op, data.get("version")));
					return;
				case "apply_mode": {
					JsonObject mode = find("modes", req.get("id").getAsInt());
					if (mode == null) {
						result(out, seq, op, -1, "no such mode");
						return;
					}
					result(out, seq, op, 0, "ok");
					for (JsonElement a : mode.getAsJsonArray("actions")) {
						JsonObject d = find("devices", a.getAsJsonObject().get("id").getAsInt());
						if (d != null && d.getAsJsonObject("info").has("on_off")) {
							set(d, "on_off", a.getAsJsonObject().get("on_off").getAsString(), seq, out);
						}
					}
					JsonObject exe = new JsonObject();
					exe.addProperty("mode_id", mode.get("id").getAsInt());
					out.add(msg(seq, "callback_3", exe));
					return;
				}
				case "arm":
				case "disarm": {
					JsonObject coordinator = null;
					for (JsonElement d : data.getAsJsonArray("devices")) {
						if (d.getAsJsonObject().get("type").getAsInt() == DeviceType.ZBCOORDINATOR) {
							coordinator = d.getAsJsonObject();
						}
					}
					if (coordinator != null) {
						coordinator.getAsJsonObject("info").addProperty("arm", op.equals("arm"));
					}
					result(out, seq, op, coordinator != null ? 0 : -1, coordinator != null ? "ok" : "no coordinator");
					return;
				}
				case "permit":
					// opens the network for joining; no device here can join
					boolean open = req.get("sec").getAsInt() >= 0;
					result(out, seq, op, open ? 0 : -1, open ? "ok" : "bad time");
					return;
				default:
					break;
			}
			if (dev == null) {
				result(out, seq, op, -1, req.has("id") ? "no such device" : "unknown op");
				return;
			}
			int type = dev.get("type").getAsInt();
			switch (op) {
				case "on":
				case "off":
				case "toggle":
					if (!info.has("on_off")) {
						break;
					}
					String v = op.equals("toggle") ? (str(info, "on_off").equals("on") ? "off" : "on") : op;
					result(out, seq, op, 0, "ok");
					set(dev, "on_off", v, seq, out);
					return;
				case "lock":
				case "unlock":
					if (type != DeviceType.DOORLOOK) {
						break;
					}
					result(out, seq, op, 0, "ok");
					set(dev, "on_off", op.equals("unlock") ? "on" : "off", seq, out);
					return;
				case "move":
				case "step_move":
				case "move_to_level":
				case "stop_move":
					if (!info.has("level")) {
						break;
					}
					result(out, seq, op, 0, "ok");
					// a move runs to its end at once: there is no ramp to stop
					int level = info.get("level").getAsInt();
					int sign = str(req, "direction").equals("down") ? -1 : 1;
					if (op.equals("move")) {
						level = sign * MAX_LEVEL;
					} else if (op.equals("step_move")) {
						level += sign * req.get("step").getAsInt();
					} else if (op.equals("move_to_level")) {
						level = req.get("level").getAsInt();
					} else {
						return;
					}
					level = Math.max(0, Math.min(MAX_LEVEL, level));
					set(dev, "level", String.valueOf(level), seq, out);
					if (req.get("with_onoff").getAsBoolean()) {
						set(dev, "on_off", level > 0 ? "on" : "off", seq, out);
					}
					return;
				case "ir_learn":
				case "ir_apply":
				case "ir_delete":
				case "get_irlist": {
					if (!Arrays.asList(DeviceType.IRCONTROL, DeviceType.IRREPEATER, DeviceType.AC,
							DeviceType.BM, DeviceType.TV).contains(type)) {
						break;
					}
					if (!dev.has("ir")) {
						dev.add("ir", new JsonArray());
					}
					JsonArray learned = dev.getAsJsonArray("ir");
					if (op.equals("get_irlist")) {
						out.add(msg(seq, op, learned));
						return;
					}
					JsonPrimitive index = req.getAsJsonPrimitive("ir_index");
					boolean known = learned.contains(index);
					if (op.equals("ir_learn") && !known) {
						learned.add(index);
					} else if (op.equals("ir_delete")) {
						learned.remove(index);
					}
					boolean ok = known || op.equals("ir_learn");
					result(out, seq, op, ok ? 0 : 2, ok ? "ok" : "not learned");
					return;
				}
				case "dev_rename":
					try {
						dev.addProperty("name", URLDecoder.decode(str(req, "name"), "UTF-8"));
					} catch (Exception e) {
						result(out, seq, op, -1, "bad name");
						return;
					}
					result(out, seq, op, 0, "ok");
					return;
				case "dev_enable":
					if (!info.has("enable")) {
						break;
					}
					info.addProperty("enable", req.get("enable").getAsBoolean());
					result(out, seq, op, 0, "ok");
					warn(dev, seq, out);
					return;
				case "del_dev":
					data.getAsJsonArray("devices").remove(dev);
					result(out, seq, op, 0, "ok");
					return;
				case "download_scene":
				case "get_scenelist": {
					if (type != DeviceType.SCENE) {
						break;
					}
					if (op.equals("get_scenelist")) {
						out.add(msg(seq, op, dev.has("scene") ? dev.get("scene") : new JsonArray()));
						return;
					}
					JsonArray scene = req.getAsJsonArray("scene");
					for (JsonElement id : scene) {
						if (find("modes", id.getAsInt()) == null) {
							result(out, seq, op, -1, "no such mode");
							return;
						}
					}
					dev.add("scene", scene);
					result(out, seq, op, 0, "ok");
					return;
				}
				default:
					break;
			}
			result(out, seq, op, -1, "not supported by this device");
		}
	}

	/**
	 * Sends a sensor's warning (callback_2) while its alarm is set and it is enabled; a person
	 * sensor also reports itself occupied.
	 */
	private void warn(JsonObject dev, String seq, List<JsonObject> out) {
		JsonObject info = dev.getAsJsonObject("info");
		int type = dev.get("type").getAsInt();
		int warnType = type == DeviceType.PERSONIR ? WarnType.WT_OCCUPY : type == DeviceType.DOORSENSOR
				? WarnType.WT_DOORSENSOR : type == DeviceType.DOORLOOK ? WarnType.WT_DOORLOCK
				: type == DeviceType.CO ? WarnType.WT_CO : 0;
		if (warnType == 0 || !flag(info, "alarm") || !flag(info, "enable")) {
			return;
		}
		if (type == DeviceType.PERSONIR) {
			out.add(msg(seq, "callback_1", attribute(dev, "occupy", "true")));
		}
		JsonObject w = new JsonObject();
		w.addProperty("warn_type", warnType);
		w.addProperty("dev_id", dev.get("id").getAsInt());
		w.addProperty("time", dev.get("alarm_time").getAsString());
		w.addProperty("ext", "");
		out.add(msg(seq, "callback_2", w));
	}

	/** Changes an attribute of the device's info, then reports the new value (callback_1). */
	private void set(JsonObject dev, String attr, String value, String seq, List<JsonObject> out) {
		JsonObject info = dev.getAsJsonObject("info");
		if (attr.equals("level")) {
			info.addProperty(attr, Integer.parseInt(value));
		} else {
			info.addProperty(attr, value);
		}
		out.add(msg(seq, "callback_1", attribute(dev, attr, value)));
	}

	private static JsonObject attribute(JsonObject dev, String attr, String value) {
		JsonObject a = new JsonObject();
		a.addProperty("dev_id", dev.get("id").getAsInt());
		a.addProperty("attr", attr);
		a.addProperty("value", value);
		return a;
	}

	private JsonObject find(String list, int id) {
		for (JsonElement e : data.getAsJsonArray(list)) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject user(String name, String pwd) {
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (str(u, "user_name").equals(name) && str(u, "pwd").equals(pwd)) {
				return u;
			}
		}
		return null;
	}

	private static void result(List<JsonObject> out, String seq, String op, int code, String message) {
		JsonObject r = new JsonObject();
		r.addProperty("op", op);
		r.addProperty("seq", seq);
		r.addProperty("status_code", code);
		r.addProperty("status_msg", message);
		r.addProperty("success", code >= 0);
		out.add(msg(seq, LIST_OPS.contains(op) ? "result" : op, r));
	}

	private static JsonObject msg(String seq, String msgId, JsonElement payload) {
		JsonObject m = new JsonObject();
		m.addProperty("seq", seq);
		m.addProperty("msg_id", msgId);
		m.add("data", payload);
		return m;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static boolean flag(JsonObject o, String key) {
		return o.has(key) && o.get(key).getAsBoolean();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
