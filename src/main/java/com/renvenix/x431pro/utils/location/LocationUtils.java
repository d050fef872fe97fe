package com.renvenix.x431pro.utils.location;

import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;

/** Where the shop photo is kept: the cropped picture and the camera's shot. */
public final class LocationUtils {
	private LocationUtils() {
	}

	public static String getLocalPhotoPath() {
		return StoragePaths.getConfigDir() + File.separator + "shop_photo.png";
	}

	public static String getCameraPhotoPath() {
		return StoragePaths.getConfigDir() + File.separator + "shop_camera.jpg";
	}
}
