/*
 * Launches camera, gallery pick and crop activities for results from one activity, which tells the
 * results apart by request codes 1, 2 and 4. Camera and crop write into the file paths they are
 * given, and getPath turns a returned URI into a path through CommonTool.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.renvenix.newgolo.Tool.CommonTool;

import java.io.File;

/** Takes, picks and crops a picture for a dialog; the owner activity gets request 1, 2 or 4 back. */
public class ImagePathUtils {
	private final Activity activity;

	public ImagePathUtils(Context context, Activity activity) {
		// With a null activity the context is cast instead, so it must then be an Activity or the
		// cast throws.
		this.activity = activity != null ? activity : (Activity) context;
	}

	public void takePhoto(String path) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		activity.startActivityForResult(intent, 1);
	}

	public void pickLocalImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 2);
	}

	public void crop(String source, String target) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(source)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(target)));
		activity.startActivityForResult(intent, 4);
	}

	public static String getPath(Activity activity, Uri uri) {
		return CommonTool.uriToPath(activity, uri);
	}
}
