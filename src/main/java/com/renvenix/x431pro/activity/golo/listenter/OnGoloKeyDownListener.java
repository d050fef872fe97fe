package com.renvenix.x431pro.activity.golo.listenter;

import android.view.KeyEvent;

/** Takes the host's keys first; true consumes the key. */
public interface OnGoloKeyDownListener {
	boolean onKeyDown(int keyCode, KeyEvent event);
}
