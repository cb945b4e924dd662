/*
 * Turns one JSONObject into a list of name-value pairs, one for each key in the order keys()
 * yields them. Each value is turned to text with String.valueOf.
 */
package com.belletra.base.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * JSON 转换.
 */
public class JsonUtils {

	/** 每个键一个参数对, 值取 String.valueOf. */
	public static List<SerializableNVP> toParamList(JSONObject json) {
		ArrayList<SerializableNVP> list = new ArrayList<SerializableNVP>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			list.add(new SerializableNVP(key, String.valueOf(json.opt(key))));
		}
		return list;
	}
}
