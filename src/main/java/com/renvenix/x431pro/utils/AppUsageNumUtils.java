/*
 * Stores the counts map as one Java-serialized object in a single file under the storage root, and
 * each save overwrites it. save reports success as a boolean and load gives null on any failure,
 * so neither method throws to the caller.
 */
package com.renvenix.x431pro.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/** The remaining use counts of the unregistered app, kept in a file under the app root. */
public final class AppUsageNumUtils {

	private static final String FILE_NAME = "appRestUsageNum.dat";

	private AppUsageNumUtils() {
	}

	private static File file() {
		// FILE_NAME is appended without a separator, so the root path must end with one.
		return new File(StoragePaths.getRootPath() + FILE_NAME);
	}

	public static boolean save(HashMap<String, String> counts) {
		File f = file();
		// Creates missing parent folders first; if that fails, opening the stream throws and save
		// returns false.
		f.getParentFile().mkdirs();
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
			try {
				out.writeObject(counts);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	public static HashMap<String, String> load() {
		File f = file();
		if (!f.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
			try {
				// A file holding something other than a HashMap yields null through the caught
				// ClassCastException. Entry types are not checked at this point.
				return (HashMap<String, String>) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
