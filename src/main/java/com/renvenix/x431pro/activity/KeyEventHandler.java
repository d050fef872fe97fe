package com.renvenix.x431pro.activity;

import android.view.KeyEvent;

/** Sees a screen's key events first; true consumes the key. */
public interface KeyEventHandler {
	boolean onKeyDown(int keyCode, KeyEvent event);
}
