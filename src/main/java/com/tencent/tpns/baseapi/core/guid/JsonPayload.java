package com.tencent.tpns.baseapi.core.guid;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPayload {
	public String value1;
	public String value2;
	public String value3;
	public String value4;
	public String value5;

	private JSONObject json;

	// 非空字段放入内层对象，再包装到外层对象中返回
	public JSONObject toJson() throws JSONException {
		json = new JSONObject();

		if (!Util.isNullOrEmptyString(value1)) {
			json.put(StringDecoder._se_v1("").intern(), value1);
		}

		if (!Util.isNullOrEmptyString(value2)) {
			json.put(StringDecoder._se_v1("").intern(), value2);
		}

		if (!Util.isNullOrEmptyString(value3)) {
			json.put(StringDecoder._se_v1("").intern(), value3);
		}

		if (!Util.isNullOrEmptyString(value4)) {
			json.put(StringDecoder._se_v1("").intern(), value4);
		}

		if (!Util.isNullOrEmptyString(value5)) {
			json.put(StringDecoder._se_v1("").intern(), value5);
		}

		JSONObject strings = new JSONObject();
		strings.put(StringDecoder._se_v1("").intern(), json);

		return strings;
	}
}
