package com.renvenix.x431pro.callback;

import android.view.View;

/** Receives view changes dispatched by the activity. */
public interface IBottomClickListener {
	void onClick(int categoryId, View view);
}
