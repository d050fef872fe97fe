package com.renvenix.x431pro.account;

/** Keys of the web pages' addresses in the server's URL table. */
public class AppConfig {

	/** Set while the software's free updates have ended; a paid order clears it. */
	public static boolean isExpired;

	/** Set in the factory build, where only the demo and EOBD software may be opened. */
	public static boolean isFactoryMode;

	public static final String PRINTER_ENABLED = "printer_enabled";
	public static final String PRINTER_NAME = "printer_name";

	public static final class ApiUrls {
		public static final String TECH_TRAIN_URL = "tech_train_url";
		public static final String FAULT_CODE_HELP = "fault_code_help";
		public static final String DIAGNOSTIC_COMMUNITY = "diagnostic_community";
		public static final String BATULU_URL = "batulu_url";
		public static final String EURO_DATA = "euro_data";
		public static final String QUERY_CY_USER = "query_cy_user";
		public static final String QUERY_CY_ORDER_LIST = "query_cy_order_list";
		public static final String IREPAIR_HAS_GUIDE = "irepair_has_guide";
		public static final String IREPAIR_GUIDE = "irepair_guide";
		public static final String REPAIR_GUIDE = "repair_guide";
		public static final String TRAINING_VIDEO = "training_video";
		public static final String FITTING_SEARCH = "fitting_search";
		public static final String ROXIE_REPORT = "roxie_report";
		public static final String CY_PLACE_ORDER = "cy_place_order";
		public static final String CY_TRIAL = "cy_trial";
		public static final String CY_REPAIR_INFO = "cy_repair_info";
	}
}
