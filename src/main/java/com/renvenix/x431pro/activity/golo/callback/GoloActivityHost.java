package com.renvenix.x431pro.activity.golo.callback;

/** An activity that hands its results and key events to the page registered with it. */
public interface GoloActivityHost {
	void setActivityCallback(ActivityCallback callback);

	void removeCallback(long id);

	default void setResultCallback(ActivityResultCallback callback) {
	}
}
