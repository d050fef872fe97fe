/*
 * Offers the logs found for the given serial number and software package as a multi-choice dialog,
 * ticks those already in the selection, and on confirm writes the ticked ones into the host's
 * logFiles.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.vehicle.VehicleLogs;
import com.renvenix.x431pro.utils.vehicle.VehicleLogs.VehicleLogEntry;

import java.util.ArrayList;
import java.util.List;

/** The choice of the vehicle's diagnostic logs to send with the feedback. */
public class SelectLogFileFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		final List<VehicleLogEntry> logs = VehicleLogs.getLogs(args.getString("serialNo"), args.getString("SoftPackageId"));
		// This list is iterated without a null check, so callers must always pass "SelectedFiles".
		List<?> selected = (List<?>) args.getSerializable("SelectedFiles");
		String[] names = new String[logs.size()];
		final boolean[] checked = new boolean[logs.size()];
		for (int i = 0; i < logs.size(); i++) {
			names[i] = logs.get(i).toString();
			for (Object entry : selected) {
				// Logs are matched by full file path.
				checked[i] |= ((VehicleLogEntry) entry).getFullFilePath().equals(logs.get(i).getFullFilePath());
			}
		}
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.online_service_option_choose_file)
				.setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
				.setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
					SendDiagnosticLogActivity1 activity = (SendDiagnosticLogActivity1) getActivity();
					// The list is cleared and refilled in place rather than replaced,
					// fileSelectAdapter is told of the change, and then updateLeftButtonLayouts
					// runs.
					activity.logFiles.clear();
					for (int i = 0; i < logs.size(); i++) {
						if (checked[i]) {
							activity.logFiles.add(logs.get(i));
						}
					}
					activity.fileSelectAdapter.notifyDataSetChanged();
					activity.updateLeftButtonLayouts();
				}).setNegativeButton(R.string.btn_canlce, null).create();
	}
}
