/*
 * Builds a multi-choice dialog of the files in the data stream folder, ticks those already chosen,
 * and on confirm hands the ticked ones back to the hosting SendDiagnosticLogActivity1.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.user.dto.ReportFile;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The choice of saved data streams to send with the feedback. */
public class SelectDataStreamFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// May be absent; in that case nothing starts ticked.
		List<?> selected = (List<?>) getArguments().getSerializable("SelectedFiles");
		File[] files = new File(PathUtils.getDataStreamPath()).listFiles();
		final List<ReportFile> streams = new ArrayList<ReportFile>();
		// listFiles gives null when the folder is missing or unreadable, which becomes an empty
		// dialog.
		for (File file : files == null ? new File[0] : files) {
			ReportFile stream = new ReportFile();
			stream.setReportName(file.getName());
			stream.setPath(file.getPath());
			stream.setReportTime(new Date(file.lastModified()));
			streams.add(stream);
		}
		String[] names = new String[streams.size()];
		// Updated by the item listener and read on confirm, so ticks only take effect if the user
		// confirms.
		final boolean[] checked = new boolean[streams.size()];
		for (int i = 0; i < streams.size(); i++) {
			names[i] = streams.get(i).getReportName();
			for (Object stream : selected == null ? Arrays.asList() : selected) {
				// A stream is ticked when any selected entry has the same path; e.g. folder files
				// a, b, c with b selected give {false, true, false}.
				checked[i] |= ((ReportFile) stream).getPath().equals(streams.get(i).getPath());
			}
		}
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.data_stream)
				.setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
				.setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
					SendDiagnosticLogActivity1 activity = (SendDiagnosticLogActivity1) getActivity();
					// A new list replaces the old selection, kept in folder order, and the adapter
					// is refilled from it; cancelling leaves both unchanged.
					activity.selectedFiles = new ArrayList<ReportFile>();
					for (int i = 0; i < streams.size(); i++) {
						if (checked[i]) {
							activity.selectedFiles.add(streams.get(i));
						}
					}
					activity.dataStreamAdapter.clear();
					activity.dataStreamAdapter.addAll(activity.selectedFiles);
				}).setNegativeButton(R.string.btn_canlce, null).create();
	}
}
