// Stand-in for the smart-home gateway client (packages a, e, f, n, o), which can't be had here.
package n;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvira.smarthome.api.model.dev.abs.Device;

import java.lang.reflect.Type;

import e.DevInfoTypes;

/**
 * Stand-in for the gateway client's JSON helper (Gson, field names as written). A Device's info
 * is read into the DevInfo class of its type.
 */
public class JsonUtil {
	private static final Gson plain = new Gson();
	private static final Gson gson = new GsonBuilder().registerTypeAdapter(Device.class, new JsonDeserializer<Device>() {
		@Override
		public Device deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) {
			JsonObject o = json.getAsJsonObject();
			Device d = plain.fromJson(o, Device.class);
			d.setInfo(plain.fromJson(o.get("info"), DevInfoTypes.getInfoClass(d.getType())));
			return d;
		}
	}).create();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static Object fromJson(JsonElement json, Type type) {
		return gson.fromJson(json, type);
	}

	public static JsonObject parse(String json) {
		return new JsonParser().parse(json).getAsJsonObject();
	}
}
