/*
 * File helpers: one copies a file and reports the outcome as 0 or -1, and one deletes a path depth
 * first.
 */
package com.renvenix.diagnosemodule.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyFile {

	/** Copies a file; 0 when done, -1 when it failed. */
	public static int CopySdcardFile(String fromFile, String toFile) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File target = new File(toFile);
			// A bare file name has no parent, so folder creation is skipped.
			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			in = new FileInputStream(fromFile);
			out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			// The finally block still runs after this return and closes both streams.
			return 0;
		} catch (IOException e) {
			return -1;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				// A failed close is only printed; the copy's result stays as already decided. If
				// in.close throws, out is left unclosed.
				e.printStackTrace();
			}
		}
	}

	/** Deletes a file or a folder with all it holds. */
	public static void delectFile(String path) {
		delete(new File(path));
	}

	private static void delete(File file) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// Deleting the children first is required because File.delete fails on a folder that is
		// not empty; the result of each delete is ignored.
		file.delete();
	}
}
