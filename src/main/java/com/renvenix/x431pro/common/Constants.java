package com.renvenix.x431pro.common;

import com.renvenix.framework.utils.NetPOSPrinterUtil;

/** Settings keys and run flags shared by the diagnosis and print screens. */
public final class Constants {
	/** Whether the factory (engineering) mode is on. */
	public static boolean FactoryPattern = false;

	/** Setting: print to the network printer whose address is stored under printerIp. */
	public static final String IS_SHOW_PRINTER_SET = "is_show_printer_set";

	public static final String printerIp = NetPOSPrinterUtil.KEY_PRINTER_ADDRESS;

	private Constants() {
	}
}
