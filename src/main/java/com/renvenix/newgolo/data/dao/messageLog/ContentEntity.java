/*
 * Reads a JSON object text and keeps only its serial_no value.
 */
package com.renvenix.newgolo.data.dao.messageLog;

import org.json.JSONException;
import org.json.JSONObject;

/** The content of a system (warning) message. */
public class ContentEntity {
	private String serialNo;

	/**
	 * Returns a new instance rather than filling this one. Invalid JSON throws JSONException, and
	 * a missing serial_no gives null.
	 */
	public ContentEntity parseJsonString(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		ContentEntity entity = new ContentEntity();
		entity.serialNo = object.optString("serial_no", null);
		return entity;
	}

	public String getSerialNo() {
		return serialNo;
	}
}
