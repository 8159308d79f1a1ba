/*
 * Builds a nested JSON object from five optional string fields. Each field that is neither null
 * nor empty goes into an inner object under its own name, and that inner object becomes the only
 * member of the returned outer object.
 */
package com.tencent.tpns.baseapi.core.guid;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPayload {
	public String appVersion;
	public String reserved;
	public String packageName;
	public String osVersion;
	public String value5;

	/**
	 * Holds the inner object from the most recent toJson call; each call replaces it.
	 */
	private JSONObject json;

	// 非空字段放入内层对象，再包装到外层对象中返回
	public JSONObject toJson() throws JSONException {
		json = new JSONObject();

		if (!Util.isNullOrEmptyString(appVersion)) {
			json.put(StringDecoder._se_v1("").intern(), appVersion);
		}

		if (!Util.isNullOrEmptyString(reserved)) {
			json.put(StringDecoder._se_v1("").intern(), reserved);
		}

		if (!Util.isNullOrEmptyString(packageName)) {
			json.put(StringDecoder._se_v1("").intern(), packageName);
		}

		if (!Util.isNullOrEmptyString(osVersion)) {
			json.put(StringDecoder._se_v1("").intern(), osVersion);
		}

		if (!Util.isNullOrEmptyString(value5)) {
			json.put(StringDecoder._se_v1("").intern(), value5);
		}

		// The outer object is always returned, even when every field is empty and the inner object
		// has no members.
		JSONObject strings = new JSONObject();
		strings.put(StringDecoder._se_v1("").intern(), json);

		return strings;
	}
}
