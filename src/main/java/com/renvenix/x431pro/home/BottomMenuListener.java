package com.renvenix.x431pro.home;

import android.view.View;

/** Receives clicks on the bottom menu buttons. */
public interface BottomMenuListener {
	void onBottomMenuClick(int position, View view);
}
