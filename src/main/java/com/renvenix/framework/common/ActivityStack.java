/*
 * Keeps a static list of open activities in the order they were added, guarded by the class lock
 * so every lookup and finish call sees a consistent list. addActivity and removeActivity add and
 * drop entries. finishActivities and finishAllActivity finish activities and drop them in the same
 * pass, and clearMemory drops those already finishing. unbindReferences stands apart from the
 * list: it walks a view tree and detaches drawable callbacks.
 */
package com.renvenix.framework.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The program's open activities, oldest first. */
public class ActivityStack {
	private static final ActivityStack INSTANCE = new ActivityStack();
	/**
	 * addActivity refuses null and duplicates, so each activity appears at most once.
	 */
	private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		return INSTANCE;
	}

	public static synchronized void addActivity(Activity activity) {
		if (activity != null && !ACTIVITIES.contains(activity)) {
			ACTIVITIES.add(activity);
		}
	}

	public static synchronized void removeActivity(Activity activity) {
		ACTIVITIES.remove(activity);
	}

	/** The newest open activity of the class, or null. */
	public static synchronized Activity findActivity(Class<?> cls) {
		// Walking from the end returns the newest match; exact class equality means an instance of
		// a subclass of cls does not match.
		for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
			Activity activity = ACTIVITIES.get(i);
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

	public static Activity getActivity(Class<?> cls) {
		return findActivity(cls);
	}

	/** Finishes every open activity of the given classes. */
	public static synchronized void finishActivities(Class<?>[] classes) {
		for (Iterator<Activity> it = ACTIVITIES.iterator(); it.hasNext(); ) {
			Activity activity = it.next();
			for (Class<?> cls : classes) {
				if (activity.getClass().equals(cls)) {
					activity.finish();
					// Removing through the iterator avoids a ConcurrentModificationException, and
					// break stops checking the other classes once the activity is gone.
					it.remove();
					break;
				}
			}
		}
	}

	public static synchronized void finishAllActivity() {
		for (Activity activity : ACTIVITIES) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// The list is emptied even of activities that were already finishing, so none stays
		// tracked.
		ACTIVITIES.clear();
	}

	/** Drops the listeners and drawables of a view tree that is no longer shown, so it can be freed. */
	public static void unbindReferences(View view) {
		if (view == null) {
			return;
		}
		Drawable background = view.getBackground();
		if (background != null) {
			background.setCallback(null);
		}
		if (view instanceof ImageView) {
			Drawable drawable = ((ImageView) view).getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				unbindReferences(group.getChildAt(i));
			}
			// AdapterView throws on removeAllViews, so its children are only unbound, not removed.
			if (!(view instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
	}

	/** Forgets activities that have finished. */
	public static synchronized void clearMemory() {
		for (Iterator<Activity> it = ACTIVITIES.iterator(); it.hasNext(); ) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
	}
}
