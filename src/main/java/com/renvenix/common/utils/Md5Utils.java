/*
 * Computes MD5 digests of text or of a file's contents and renders the 16 bytes as 32 lower-case
 * hex digits. A null text, or a file that cannot be read, gives "" rather than an exception.
 */
package com.renvenix.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex text. */
public class Md5Utils {
	public static String md5(String text) {
		if (text == null) {
			return "";
		}
		try {
			// The text is hashed as UTF-8 bytes, which every Java platform supports, so the catch
			// below is not expected to run.
			return toHex(digest().digest(text.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The MD5 of a file's bytes, or "" when it cannot be read. */
	public static String getFileMd5(File file) {
		// A missing file or a directory gives "", the same as a read error.
		if (file == null || !file.isFile()) {
			return "";
		}
		MessageDigest md = digest();
		try {
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				// Reads 8192 bytes at a time, so a large file is never held in memory whole.
				for (int n; (n = in.read(buf)) != -1; ) {
					md.update(buf, 0, n);
				}
			} finally {
				// Runs even when a read throws; an IOException from close also leads to "".
				in.close();
			}
		} catch (IOException e) {
			return "";
		}
		return toHex(md.digest());
	}

	private static MessageDigest digest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Each byte yields two digits, high half first; the mask after the shift drops sign
			// extension, so byte -1 (0xff) gives "ff".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
