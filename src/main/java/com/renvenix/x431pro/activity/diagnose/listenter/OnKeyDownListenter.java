/*
 * Callbacks for a fragment's key presses and print state changes.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

import android.view.KeyEvent;

public interface OnKeyDownListenter {
	public boolean onKeyDown(int keyCode, KeyEvent event);
	public void onPrintStateListenter();

}
