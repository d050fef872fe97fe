/*
 * Static helpers that turn bytes into lowercase hex text and back, cut and join byte arrays,
 * format ints as fixed-width hex, and hash a file with MD5. The hex output of each helper goes
 * through byteToHexString, so every byte becomes exactly two characters.
 */
package com.renvenix.diagnosemodule.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Conversions between bytes and hex strings used by the connector frames. */
public class ByteHexHelper {

	public static String bytesToHexString(byte[] src) {
		// Null and empty input both give "" rather than throwing.
		if (src == null || src.length <= 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder(src.length * 2);
		for (byte b : src) {
			sb.append(byteToHexString(b));
		}
		return sb.toString();
	}

	public static String byte2hex(byte[] src) {
		return bytesToHexString(src);
	}

	public static String byteToHexString(byte b) {
		// The & 0xFF masking stops sign extension, so -1 gives "ff" rather than "ffffffff"; a
		// single digit such as "a" is padded to "0a".
		String hex = Integer.toHexString(b & 0xFF);
		return hex.length() < 2 ? "0" + hex : hex;
	}

	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.length() == 0) {
			return new byte[0];
		}
		// Spaces are removed first, so "0A 1B" gives {0x0A, 0x1B}. With an odd length the last
		// character is dropped: "ABC" yields one byte, 0xAB. Any non-hex pair throws
		// NumberFormatException.
		hexString = hexString.replace(" ", "");
		int length = hexString.length() / 2;
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			d[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
		}
		return d;
	}

	public static byte hexStringToByte(String hexString) {
		// Parsing "FF" gives 255, and the byte cast turns it into -1.
		return (byte) Integer.parseInt(hexString, 16);
	}

	public static byte[] cutOutByte(byte[] b, int j) {
		// Copies the first j bytes; a j larger than b.length throws.
		byte[] out = new byte[j];
		System.arraycopy(b, 0, out, 0, j);
		return out;
	}

	public static byte[] getMergeBytes(byte[] a, byte[] b) {
		byte[] out = new byte[a.length + b.length];
		System.arraycopy(a, 0, out, 0, a.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}

	public static int intPackLength(String hexLength) {
		return Integer.parseInt(hexLength, 16);
	}

	public static String intToTwoHexString(int value) {
		// Keeps the low 16 bits as four hex digits, for example 300 gives "012c" and 70000 gives
		// "1170", since 70000 & 0xFFFF = 4464.
		return String.format("%04x", value & 0xFFFF);
	}

	public static String intToFourHexBytes(String value) {
		// Parses a decimal string and keeps the low 32 bits, for example "-1" gives "ffffffff".
		// Non-numeric text throws NumberFormatException.
		return String.format("%08x", Long.parseLong(value) & 0xFFFFFFFFL);
	}

	public static String parseAscii(String text) {
		// Encodes with the platform's default charset before converting to hex.
		return bytesToHexString(text.getBytes());
	}

	public static int byteToWord(byte[] b) {
		// Reads the first two bytes big-endian, so {0x12, 0x34} gives 0x1234 = 4660; fewer than
		// two bytes throws.
		return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
	}

	public static String calculateSingleFileMD5sum(File file) throws IOException, NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at end of stream, which ends the loop. The result is 32 hex
			// characters.
			while ((n = in.read(buf)) > 0) {
				md5.update(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return bytesToHexString(md5.digest());
	}
}
