package com.seldador.smart.ui.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

	/**
	 * Parses JSON into the given type, e.g. a TypeToken's type for a list.
	 */
	public static Object toJSONObject(String json, Type type) {
		return new Gson().fromJson(json, type);
	}
}
