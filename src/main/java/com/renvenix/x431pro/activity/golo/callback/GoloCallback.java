package com.renvenix.x431pro.activity.golo.callback;

/** A host that takes a result handler and the ticks of a count-down. */
public interface GoloCallback {
	void onTick(long millisUntilFinished);

	void setResultHandler(ActivityResultHandler handler);
}
