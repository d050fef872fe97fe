/*
 * Persists three boolean flags through PreferencesManager under the keys isSend_Downloadbin,
 * isSend_Boot and isSend_Apk, one per version-info kind. The set methods write a flag and the
 * needUpdate methods read it back, so each flag reads false until a caller stores true.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.framework.common.PreferencesManager;

public class VersionInfoUtils {

	/**
	 * Writes one value to all three keys; a per-kind setter called afterwards can then change a
	 * single flag without touching the other two.
	 */
	public static void setAllVerState(Context context, boolean flag) {
		PreferencesManager.getInstance(context).put("isSend_Downloadbin",
				flag);
		PreferencesManager.getInstance(context).put("isSend_Boot",
				flag);
		PreferencesManager.getInstance(context).put("isSend_Apk",
				flag);
	}

	public static void setDownloadbinVerState(Context context,
			boolean flag) {
		PreferencesManager.getInstance(context).put("isSend_Downloadbin",
				flag);
	}

	public static void setBootVerState(Context context, boolean flag) {
		PreferencesManager.getInstance(context).put("isSend_Boot",
				flag);
	}

	public static void setApkVerState(Context context, boolean flag) {
		PreferencesManager.getInstance(context).put("isSend_Apk",
				flag);
	}

	public static boolean needUpdateDownloadbinVerInfo(Context context) {
		return PreferencesManager.getInstance(context).get(
				"isSend_Downloadbin", false);
	}

	public static boolean needUpdateBootVerInfo(Context context) {
		return PreferencesManager.getInstance(context).get("isSend_Boot",
				false);
	}

	public static boolean needUpdateAPKVerInfo(Context context) {
		return PreferencesManager.getInstance(context).get("isSend_Apk",
				false);
	}
	
}
