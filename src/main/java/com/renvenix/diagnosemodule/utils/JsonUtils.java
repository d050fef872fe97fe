/*
 * Builds the text of remote diagnosis messages by wrapping a JSONObject under "data" together with
 * a fixed "type" string.
 */
package com.renvenix.diagnosemodule.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Messages of the remote diagnosis link: a type and the data. */
public class JsonUtils {

	public static String specialWebRemoteSyestemFaultCodeJsonUser(JSONObject data) {
		return message("system_fault_code", data);
	}

	public static String specialRemoteVehicleInfoJsonUser(JSONObject data) {
		return message("vehicle_info", data);
	}

	/**
	 * For example, vehicle info gives {"type":"vehicle_info","data":{...}}. With a null data,
	 * org.json's put leaves the "data" key out.
	 */
	private static String message(String type, JSONObject data) {
		JSONObject json = new JSONObject();
		try {
			json.put("type", type);
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
