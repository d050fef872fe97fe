// Stand-in for the vehicle software's native library DynamicDepot (connector side): no native code here.
package com.mibevik.expedition.ndk;

public class DynamicDepot {

	/** Runs the vehicle software; the stand-in has none, so it ends at once with 0. */
	public int DiagnoseMain() {
		return 0;
	}

	/** The vehicle found from a VIN; the stand-in knows no vehicles. */
	public String AutoSearchVehByVIN(String vciSerialNo, int type) {
		return "";
	}

	/** Reads the VIN over OBD; the stand-in has no vehicle, so it answers -1. */
	public int OBDReadVIN() {
		return -1;
	}
}
