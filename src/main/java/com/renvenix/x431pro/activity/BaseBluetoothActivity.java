package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/** Base of the small dialog-style windows (device list, share) that size their own window. */
public class BaseBluetoothActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
