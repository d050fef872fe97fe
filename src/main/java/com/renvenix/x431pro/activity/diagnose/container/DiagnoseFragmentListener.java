package com.renvenix.x431pro.activity.diagnose.container;

import android.view.KeyEvent;

/** A page that its diagnosis host shows its dialogs for. */
public interface DiagnoseFragmentListener {
	boolean onKeyDown(int keyCode, KeyEvent event);
}
