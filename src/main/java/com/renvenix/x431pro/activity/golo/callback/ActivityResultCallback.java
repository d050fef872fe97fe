package com.renvenix.x431pro.activity.golo.callback;

import android.content.Intent;

/** Takes the activity results that its host hands on. */
public interface ActivityResultCallback {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
