package com.renvenix.x431pro.module.query;

import android.os.Bundle;

/** Result of a vehicle or store query. */
public interface QueryCallback {
	void onResult(Bundle bundle);

	void onFailed(int code);
}
