package com.renvenix.golo3.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.renvenix.newgolo.GoloApplication;

import java.io.File;

/** The chat files of the current user: per room, one folder each for files, thumbnails and voices. */
public class FileTool {
	private static final FileTool instance = new FileTool();
	private static final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(8);

	public static FileTool getInstance() {
		return instance;
	}

	/** Keeps the decoded picture of a file for the next display. */
	public static void cache(File file, Bitmap bitmap) {
		if (file != null && bitmap != null) {
			bitmaps.put(file.getAbsolutePath(), bitmap);
		}
	}

	private File folder(String kind, String roomId) {
		File root = GoloApplication.context.getExternalFilesDir(null);
		if (root == null) {
			root = GoloApplication.context.getFilesDir();
		}
		File dir = new File(root, "golo/" + GoloApplication.getUserId_2() + "/" + roomId + "/" + kind);
		dir.mkdirs();
		return dir;
	}

	public File createFile(String name, String roomId) {
		return new File(folder("file", roomId), name);
	}

	public File createPictureFile(String name, String roomId) {
		return new File(folder("picture", roomId), name + ".jpg");
	}

	public File createThumbFile(String name, String roomId) {
		return new File(folder("thumb", roomId), name + ".jpg");
	}

	public File createVoiceFile(String name, String roomId) {
		return new File(folder("voice", roomId), name + ".amr");
	}
}
