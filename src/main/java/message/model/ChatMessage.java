package message.model;

import org.json.JSONException;
import org.json.JSONObject;

/** A chat message whose content values are set by key. */
public class ChatMessage extends com.renvenix.newgolo.model.ChatMessage {
	public void put(String key, Object value) {
		try {
			content.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void putValue(String key, Object value) {
		put(key, value);
	}

	public void setContent(JSONObject value) {
		put("content", value);
	}
}
