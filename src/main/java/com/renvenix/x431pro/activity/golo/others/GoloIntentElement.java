/*
 * Holds string constants for intent actions and their extra keys; each ACTION value equals its
 * constant's own name.
 */
package com.renvenix.x431pro.activity.golo.others;

public class GoloIntentElement {
	public static final String ACTION_APPRAISE = "ACTION_APPRAISE";
	public static final String KEY_APPRAISE_ID = "id";

	public static final String ACTION_LOCALFILE = "ACTION_LOCALFILE";

	public static final String ACTION_REPORT = "ACTION_REPORT";

	public static final String KEY_REPORT_URL = "url";

	public static final String ACTION_REPORTFILE = "ACTION_REPORTFILE";
}
