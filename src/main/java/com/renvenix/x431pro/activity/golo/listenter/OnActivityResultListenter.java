package com.renvenix.x431pro.activity.golo.listenter;

import android.content.Intent;

/** Takes the activity results of its host. */
public interface OnActivityResultListenter {
	void onFragmentResult(int requestCode, int resultCode, Intent data);
}
