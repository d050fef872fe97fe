package com.renvenix.x431pro.utils.file;


/** Free space of the storage that holds the app folder. */
public final class StorageUtils {

	private StorageUtils() {
	}

	/** Available space in MB. */
	public static long getAvailableSize() {
		return FileUtils.getAvailableSpace() / (1024L * 1024L);
	}
}
