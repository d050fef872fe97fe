/*
 * Fills one list with two kinds of rows: diagnosis records from the record store come first, then
 * report files from the report folder. A row position below the record count maps to a record;
 * every later position maps to a file once that count is subtracted. The list is rebuilt on each
 * resume, so files added or removed meanwhile show up. Tapping a record opens the report viewer
 * with its system states; a PDF opens the PDF viewer, and other files go to a generic opener.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;
import com.renvenix.x431pro.module.user.dto.ReportFile;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.vehicle.DiagnoseRecordHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The local reports tab: the diagnosis reports saved on the scan page, then the report files (.pdf, .txt, .jpg), newest first; a tap opens one. */
public class HealthReportFragment extends BaseFragment {
	/**
	 * loadReports builds the rows in this order, records then reports, and the click handler
	 * relies on both lists matching those rows.
	 */
	final List<DiagnoseRecord> records = new ArrayList<DiagnoseRecord>();
	final List<ReportFile> reports = new ArrayList<ReportFile>();
	ListView listView;
	TextView emptyView;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.report_list_local, container, false);
		listView = (ListView) view.findViewById(R.id.report_list);
		emptyView = (TextView) view.findViewById(R.id.report_empty);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// With 3 records, position 4 opens reports.get(1).
				if (position < records.size()) {
					openRecord(records.get(position));
				} else {
					openReport(reports.get(position - records.size()));
				}
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadReports();
	}

	void loadReports() {
		records.clear();
		records.addAll(DiagnoseRecordHelper.queryRecords(getActivity(), 1, -1, null, null, null, null));
		reports.clear();
		// A missing or unreadable folder makes listFiles return null, so only the records are
		// shown.
		File[] files = new File(StoragePaths.getReportDir()).listFiles();
		if (files != null) {
			for (File file : files) {
				// The name is lower-cased with Locale.US so that locale case rules cannot change
				// the match. Folders and other extensions are left out, so REPORT.PDF is kept and
				// notes.doc is not.
				String name = file.getName().toLowerCase(Locale.US);
				if (file.isFile() && (name.endsWith(".pdf") || name.endsWith(".txt") || name.endsWith(".jpg"))) {
					ReportFile report = new ReportFile();
					report.setReportName(file.getName());
					report.setPath(file.getPath());
					report.setReportTime(new Date(file.lastModified()));
					reports.add(report);
				}
			}
		}
		// The arguments are swapped in the comparison, which puts the newest first: a file changed
		// today comes before one changed yesterday.
		Collections.sort(reports, new Comparator<ReportFile>() {
			@Override
			public int compare(ReportFile first, ReportFile second) {
				return second.getReportTime().compareTo(first.getReportTime());
			}
		});
		List<String> rows = new ArrayList<String>();
		for (DiagnoseRecord record : records) {
			rows.add(record.getTitle() + " " + record.getStrCarVin() + "\n" + record.getStrTime());
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		for (ReportFile report : reports) {
			rows.add(report.getReportName() + "\n" + format.format(report.getReportTime()));
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}

	void openRecord(DiagnoseRecord record) {
		Intent intent = new Intent(getActivity(), ReportShowActivity.class);
		intent.putExtra("SystemStatus", record.getSystemStateBeanList());
		intent.putExtra("Flag", "SystemStatus");
		// The name is the title with its spaces removed, then the time with every non-digit
		// removed; "Engine Check" and "10:30:15" give "EngineCheck_103015".
		intent.putExtra("fileName", record.getTitle().replace(" ", "") + "_" + record.getStrTime().replaceAll("\\D", ""));
		intent.putExtra("date", record.getStrTime());
		startActivity(intent);
	}

	void openReport(ReportFile report) {
		// Only the name's extension decides the viewer, checked without regard to case.
		if (report.getReportName().toLowerCase(Locale.US).endsWith(".pdf")) {
			Intent intent = new Intent(getActivity(), PdfSearchActivity.class);
			intent.putExtra("file_path", report.getPath());
			intent.putExtra("docType", 3);
			intent.putExtra("isShowBtn", true);
			startActivity(intent);
		} else {
			AppUtils.openFile(getActivity(), report.getPath());
		}
	}
}
