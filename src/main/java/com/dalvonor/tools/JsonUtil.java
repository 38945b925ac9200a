package com.dalvonor.tools;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtil {

	private static final Gson GSON = new Gson();

	/**
	 * Turns the server's answer into an instance of clazz. Text that is not JSON of that shape,
	 * or that holds no value at all, gives JsonParseException.
	 */
	public static <T> T getItem(String json, Class<T> clazz) throws JsonParseException {
		T item;
		try {
			item = GSON.fromJson(json, clazz);
		} catch (JsonSyntaxException e) {
			throw new JsonParseException("not a " + clazz.getSimpleName() + ": " + json, e);
		}
		if (item == null) {
			throw new JsonParseException("empty answer for " + clazz.getSimpleName(), null);
		}
		return item;
	}
}
