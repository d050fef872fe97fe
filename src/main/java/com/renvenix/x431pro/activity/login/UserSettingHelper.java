/*
 * Turns a String-to-String HashMap into Java serialization bytes wrapped in single-line Base64,
 * and back. encodeUserMap builds the text, saveUserMap stores it under one preference key, and
 * loadUserMap reads, decodes and deserializes it from there.
 */
package com.renvenix.x431pro.activity.login;

import android.util.Base64;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/** The saved passwords of the names in the login dropdown, kept as one serialized map. */
public class UserSettingHelper {
	private static final String KEY_USER_MAP = "user_password_map";

	/**
	 * Static, so the text can be built before any instance saves it. NO_WRAP leaves out line
	 * breaks, so the stored string stays on one line.
	 */
	public static String encodeUserMap(HashMap<String, String> map) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(map);
		oos.close();
		return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
	}

	@SuppressWarnings("unchecked")
	public HashMap<String, String> loadUserMap() throws IOException, ClassNotFoundException {
		String text = PreferenceHelper.getInstance(GDApplication.getContext()).getString(KEY_USER_MAP, "");
		// No saved value gives an empty map, not an error. A value that is not valid Base64, or
		// not a serialized map, makes the decode, stream header or read fail instead.
		if (text == null || text.length() == 0) {
			return new HashMap<String, String>();
		}
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
		// The stream is closed whether readObject succeeds or throws.
		try {
			return (HashMap<String, String>) ois.readObject();
		} finally {
			ois.close();
		}
	}

	public void saveUserMap(String encodedMap) {
		PreferenceHelper.getInstance(GDApplication.getContext()).putString(KEY_USER_MAP, encodedMap);
	}
}
