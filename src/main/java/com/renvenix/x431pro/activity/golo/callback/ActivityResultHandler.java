package com.renvenix.x431pro.activity.golo.callback;

import android.content.Intent;

/** Takes every activity result of the host while it is set there. */
public interface ActivityResultHandler {
	void handleActivityResult(int requestCode, int resultCode, Intent data);
}
