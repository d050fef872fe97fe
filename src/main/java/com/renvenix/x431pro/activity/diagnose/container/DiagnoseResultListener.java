package com.renvenix.x431pro.activity.diagnose.container;

import android.os.Bundle;

/** The answer of a cloud vehicle lookup made for a diagnosis: the vehicle's data, or a failure. */
public interface DiagnoseResultListener {
	void onResult(Bundle bundle);

	default void onFailed() {
	}

	default void onDiagnoseReady() {
		onFailed();
	}
}
