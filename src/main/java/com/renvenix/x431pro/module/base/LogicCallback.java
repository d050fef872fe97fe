package com.renvenix.x431pro.module.base;

import android.os.Bundle;

/** The answer of a logic step: its data, or an error code. */
public interface LogicCallback {
	void onResult(Bundle data);

	void onError(int code);
}
