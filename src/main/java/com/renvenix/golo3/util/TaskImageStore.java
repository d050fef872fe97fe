/*
 * Maps a task name to name.png in a multitask folder of the app's cache directory, creating the
 * folder on each lookup. saveImage writes a bitmap there as PNG, and getImageFile returns the file
 * only if it exists.
 */
package com.renvenix.golo3.util;

import android.graphics.Bitmap;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** The last picture of each recent screen, one PNG a task name in the app's cache. */
public final class TaskImageStore {
	private static final TaskImageStore INSTANCE = new TaskImageStore();

	private TaskImageStore() {
	}

	public static TaskImageStore getInstance() {
		return INSTANCE;
	}

	private static File file(String name) {
		File dir = new File(GDApplication.getAppContext().getCacheDir(), "multitask");
		dir.mkdirs();
		return new File(dir, name + ".png");
	}

	public static File getImageFile(String name) throws FileNotFoundException {
		File file = file(name);
		if (!file.exists()) {
			throw new FileNotFoundException(file.getPath());
		}
		return file;
	}

	public static void saveImage(String name, Bitmap bitmap) throws IOException {
		FileOutputStream out = new FileOutputStream(file(name));
		try {
			// PNG is lossless, so the quality 100 has no effect; the stream is closed even when
			// compress throws.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
