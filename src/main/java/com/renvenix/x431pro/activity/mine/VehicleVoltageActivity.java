/*
 * Sets the title and shared layout once on create, then on every resume copies the shared
 * DiagnoseConstants.CurrentVehicleVoltage text into the view.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/** Shows the vehicle voltage last read from the connector. */
public class VehicleVoltageActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.string.vehicle_voltage, R.layout.layout_common_fragment);
	}

	@Override
	public void onResume() {
		super.onResume();
		// It is read on resume rather than create, so returning to the page shows the latest
		// value: null or empty shows "--", and "12.6" shows "12.6 V".
		String voltage = DiagnoseConstants.CurrentVehicleVoltage;
		((TextView) findViewById(R.id.text)).setText(TextUtils.isEmpty(voltage) ? "--" : voltage + " V");
	}
}
