/*
 * Keeps the logged-in user's content in default shared preferences, encrypted with GoloConfig.KEY
 * under one key, and reads, replaces or removes it; all three methods are static and synchronized
 * on the class.
 */
package com.renvenix.newgolo.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvenix.golo3.utils.SignatureTool;
import com.renvenix.newgolo.GoloConfig;

public class LoginMgr {
	private final static String CONTENT = "login_content";

	public static synchronized void deleteLoginInfo(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(CONTENT);
		editor.commit();
	}

	public static synchronized void saveLoginInfo(Context context,
			LoginEntity entity) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A null entity or an encryption failure leaves any previously stored value in place.
		if (entity != null) {
			try {
				SharedPreferences.Editor editor = sp.edit();
				String content = SignatureTool.encryptString(GoloConfig.KEY,
						entity.getContent());
				editor.putString(CONTENT, content);
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized LoginEntity getLoginInfo(Context context) {
		LoginEntity entity = null;
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Returns null when the stored value cannot be decrypted or parsed; every exception is
		// swallowed.
		try {
			String encode = sp.getString(CONTENT, "");
			String content = SignatureTool.decryptString(GoloConfig.KEY,
					encode);
			entity = new LoginEntity(content);
		} catch (Exception e) {
		}
		return entity;
	}

}
