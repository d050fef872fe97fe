/*
 * Keeps the recent screens as a comma-joined list of class names in preferences, newest first and
 * at most eight long; record saves a picture of an activity's window through TaskImageStore and
 * moves its name to the front.
 */
package com.renvenix.golo3.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.common.config.PreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The recent screens of the multitasking carousel, newest first: their class names and last pictures. */
public final class TaskRecorder {
	private static final TaskRecorder INSTANCE = new TaskRecorder();
	private static final String KEY = "multitask_names";
	private static final int MAX_TASKS = 8;

	private TaskRecorder() {
	}

	public static TaskRecorder getInstance() {
		return INSTANCE;
	}

	public static String getTaskNames(Context context) {
		return PreferenceHelper.getInstance(context).getString(KEY, "");
	}

	/** Keeps the activity's screen as the newest task, with a picture of its window. */
	public static void record(Activity activity) {
		View view = activity.getWindow().getDecorView();
		String name = activity.getClass().getName();
		// A window not laid out yet has zero size; its picture is skipped but its name is still
		// recorded.
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
			view.draw(new Canvas(bitmap));
			try {
				TaskImageStore.saveImage(name, bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			bitmap.recycle();
		}
		String names = getTaskNames(activity);
		// Arrays.asList is fixed in size, so it is copied into an ArrayList before the remove and
		// add.
		List<String> tasks = new ArrayList<String>(TextUtils.isEmpty(names) ? new ArrayList<String>() : Arrays.asList(names.split(",")));
		tasks.remove(name);
		tasks.add(0, name);
		// E.g. with eight names stored, a ninth new name goes to the front and the oldest, last
		// name is dropped.
		while (tasks.size() > MAX_TASKS) {
			tasks.remove(tasks.size() - 1);
		}
		PreferenceHelper.getInstance(activity).put(KEY, TextUtils.join(",", tasks));
	}
}
