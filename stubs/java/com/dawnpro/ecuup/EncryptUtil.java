// Stand-in for the ECU programming file SDK (com.dawnpro.ecuup): files of the stand-in server are stored plain, so decrypting copies them.
package com.dawnpro.ecuup;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EncryptUtil {
	/** Writes the decrypted file of the given file id to destPath; "TRUE" on success, else "FALSE". */
	public static String decrypt(String srcPath, String fileId, String destPath) {
		if (srcPath == null || destPath == null || srcPath.equals(destPath)) {
			return "FALSE";
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcPath);
			out = new FileOutputStream(destPath);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return "TRUE";
		} catch (IOException e) {
			return "FALSE";
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ignored) {
			}
		}
	}
}
