package com.renvenix.x431pro.account;

/** Keys of the web pages' addresses in the server's URL table. */
public class AppConfig {

	/** Set while the software's free updates have ended; a paid order clears it. */
	public static boolean isExpired;

	public static final class ApiUrls {
		public static final String TECH_TRAIN_URL = "tech_train_url";
		public static final String FAULT_CODE_HELP = "fault_code_help";
		public static final String DIAGNOSTIC_COMMUNITY = "diagnostic_community";
		public static final String BATULU_URL = "batulu_url";
	}
}
