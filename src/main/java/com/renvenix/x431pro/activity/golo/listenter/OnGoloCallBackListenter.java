package com.renvenix.x431pro.activity.golo.listenter;

import android.os.Bundle;

/** The current merchant list: search, refresh and request results. */
public interface OnGoloCallBackListenter {
	void searchText(String text);

	void refreshView(int requestCode, Bundle bundle);

	void requestResult(boolean state, int requestCode, Object data);
}
