package com.renvenix.x431pro.activity.golo.listenter;

import android.os.Message;

/** The current merchant surface (the main screen or a customer's tabs). */
public interface OnSurfaceChangeListenter {
	String getSurfaceType();

	void updateSurfaceChangeHandler(Message msg);

	void updateAllTitle(int allnum);

	void requestCodeWithLock(int requestCode);

	void showSubFragment(int requestCode, int from, Object data);
}
