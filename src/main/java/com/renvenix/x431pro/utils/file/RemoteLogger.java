package com.renvenix.x431pro.utils.file;

import android.content.Context;

import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Appends tagged lines to the diagnostic log folder, where the log upload picks them up. */
public final class RemoteLogger {

	private static RemoteLogger instance;
	private final File file;

	private RemoteLogger(Context context) {
		file = new File(StoragePaths.getDiagLogPath(), "remote.log");
	}

	public static synchronized RemoteLogger getInstance(Context context) {
		if (instance == null) {
			instance = new RemoteLogger(context);
		}
		return instance;
	}

	public synchronized void log(String tag, String message) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		try {
			FileWriter w = new FileWriter(file, true);
			try {
				w.write(time + " " + tag + ": " + message + "\n");
			} finally {
				w.close();
			}
		} catch (IOException e) {
			android.util.Log.w("RemoteLogger", tag + ": " + message);
		}
	}
}
