package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.renvenix.x431pro.utils.vehicle.VehicleLogs.VehicleLogEntry;

import java.util.List;

/** The diagnostic logs chosen for the feedback, by file name. */
public class LogFileAdapter extends ArrayAdapter<VehicleLogEntry> {

	public LogFileAdapter(Context context, List<VehicleLogEntry> logFiles, boolean isDiagnosing) {
		super(context, android.R.layout.simple_list_item_1, logFiles);
	}
}
