/*
 * Reads an asset file into a string through FileUtils, and returns an empty string when no asset
 * stream could be opened.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.InputStream;

public class ActionDataUntils {
	public static String getJson(Context mContext, String path) {

		InputStream is = FileUtils.getAssetsStream(mContext, path);
		String json = "";
		if (is != null) {
			json = FileUtils.inputSteamToString(is);
		}
		return json;
	}

}
