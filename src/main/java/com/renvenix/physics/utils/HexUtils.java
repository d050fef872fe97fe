/*
 * Hex helpers: byte and string conversions pass straight to ByteHexHelper.
 */
package com.renvenix.physics.utils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

public class HexUtils {

	public static String bytesToHex(byte[] bytes) {
		return ByteHexHelper.bytesToHexString(bytes);
	}

	public static byte[] hexToBytes(String hex) {
		return ByteHexHelper.hexStringToBytes(hex);
	}

	public static String toHex(byte b) {
		return ByteHexHelper.byteToHexString(b);
	}

	public static int hexToDecimal(String hex) {
		// Parses base 16, e.g. "1A" gives 26; empty or non-hex text throws NumberFormatException.
		return Integer.parseInt(hex, 16);
	}
}
