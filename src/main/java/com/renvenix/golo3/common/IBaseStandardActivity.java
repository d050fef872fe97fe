package com.renvenix.golo3.common;

/** A screen that takes progress events (an id and arguments) from a notifier or a task. */
public interface IBaseStandardActivity {
	void onProgress(Object source, int what, Object... args);
}
