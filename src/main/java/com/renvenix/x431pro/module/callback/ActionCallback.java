package com.renvenix.x431pro.module.callback;

import android.os.Bundle;

/** The answer of an asynchronous action: its data, or an error code. */
public interface ActionCallback {
	void onSuccess(Bundle data);

	void onFailure(int code);
}
