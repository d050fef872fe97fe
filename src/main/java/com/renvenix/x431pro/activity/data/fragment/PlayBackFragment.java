/*
 * Lists the files in the report folder whose names end in x431, newest first, in a checkable list
 * above a bottom menu. The selection is kept in the adapter as a set of row positions. While that
 * set is empty, a tap replays the file by replacing this fragment with the playback page. Once
 * anything is checked, taps and long presses toggle rows instead. Each resume reloads the folder
 * and clears the selection, so a stored position never points into an older list.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment;
import com.renvenix.x431pro.module.user.dto.ReportFile;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The playback tab: the data stream recordings (*.x431) in the report folder, newest first; a tap replays one. */
public class PlayBackFragment extends BaseFragment {
	/**
	 * A new list is built on each resume, and the adapter is pointed at this same list object.
	 */
	List<ReportFile> reportFiles = new ArrayList<ReportFile>();
	List<ReportFile> selectedReports = new ArrayList<ReportFile>();
	PlayBackAdapter reportAdapter;
	/**
	 * Holds the bottom menu buttons; toggleSelectAll switches the text of the select button
	 * between select and unselect.
	 */
	ViewGroup bottomRightView;
	private ListView listView;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(inflater.getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		View list = inflater.inflate(R.layout.report_list_local, root, false);
		listView = (ListView) list.findViewById(R.id.report_list);
		listView.setEmptyView(list.findViewById(R.id.report_empty));
		// Height 0 with weight 1 lets the list take all the space above the bottom menu.
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		bottomRightView = new LinearLayout(inflater.getContext());
		root.addView(bottomRightView);
		reportAdapter = new PlayBackAdapter();
		listView.setAdapter(reportAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An empty selection means normal mode, so a tap plays the recording; the file's
				// path, not its name, goes under report_name.
				if (reportAdapter.checked.isEmpty()) {
					Bundle bundle = new Bundle();
					bundle.putString("report_name", reportAdapter.items.get(position).getPath());
					replaceFragment(DiagnosisPlaybackFragment.class.getName(), bundle);
				} else {
					reportAdapter.toggle(position);
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				reportAdapter.toggle(position);
				// Returning true consumes the long press, so no normal click follows it.
				return true;
			}
		});
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resetBottomRightMenuByFragment(bottomRightView, new PlayBackDeleteListener(this), R.string.common_select, R.string.btn_del);
	}

	@Override
	public void onResume() {
		super.onResume();
		reportFiles = loadReportFiles(StoragePaths.getReportPath());
		refreshReportList();
	}

	List<ReportFile> loadReportFiles(String path) {
		List<ReportFile> files = new ArrayList<ReportFile>();
		File[] list = new File(path).listFiles();
		if (list != null) {
			for (File file : list) {
				// The check is on the lower-cased suffix x431 with no dot, so both a.X431 and
				// ax431 match; folders are skipped.
				if (file.isFile() && file.getName().toLowerCase(Locale.US).endsWith("x431")) {
					ReportFile report = new ReportFile();
					report.setReportName(file.getName());
					report.setPath(file.getPath());
					report.setReportTime(new Date(file.lastModified()));
					files.add(report);
				}
			}
		}
		Collections.sort(files, new ReportTimeComparator(this));
		return files;
	}

	void refreshReportList() {
		reportAdapter.items = reportFiles;
		// Positions from the previous list would point at other files, so the selection is dropped
		// whenever the list is replaced.
		reportAdapter.checked.clear();
		reportAdapter.notifyDataSetChanged();
	}

	void toggleSelectAll() {
		// Selects all unless every row is already checked. With 5 rows and 2 checked, rows 0 to 4
		// become checked; with all 5 checked, the set is cleared.
		boolean selectAll = reportAdapter.checked.size() < reportAdapter.items.size();
		reportAdapter.checked.clear();
		if (selectAll) {
			for (int i = 0; i < reportAdapter.items.size(); i++) {
				reportAdapter.checked.add(i);
			}
			resetBottomRightViewTextByStrId(bottomRightView, getString(R.string.common_select), getString(R.string.common_unselect));
		} else {
			resetBottomRightViewTextByStrId(bottomRightView, getString(R.string.common_unselect), getString(R.string.common_select));
		}
		reportAdapter.notifyDataSetChanged();
	}

	/** The checked recordings among items. */
	static List<ReportFile> checkedReports(PlayBackFragment fragment, List<ReportFile> items) {
		List<ReportFile> selected = new ArrayList<ReportFile>();
		for (int i = 0; i < items.size(); i++) {
			// Positions are walked in list order, so the result keeps the newest-first order.
			if (fragment.reportAdapter.checked.contains(i)) {
				selected.add(items.get(i));
			}
		}
		return selected;
	}

	/** Forgets the recordings that were selected for deletion. */
	static void clearSelectedReports(PlayBackFragment fragment) {
		fragment.selectedReports.clear();
	}

	final class PlayBackAdapter extends BaseAdapter {
		List<ReportFile> items = new ArrayList<ReportFile>();
		/**
		 * Holds row positions, not files, so the set matches items only until items is replaced.
		 */
		final Set<Integer> checked = new HashSet<Integer>();
		private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

		void toggle(int position) {
			// Set.remove returns false when the position was absent, so this one call unchecks a
			// checked row and checks an unchecked one.
			if (!checked.remove(position)) {
				checked.add(position);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public ReportFile getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused only when it is already a CheckedTextView; otherwise the
			// platform multiple-choice row is inflated.
			CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
					: (CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
			ReportFile report = items.get(position);
			view.setText(report.getReportName() + "\n" + format.format(report.getReportTime()));
			view.setChecked(checked.contains(position));
			return view;
		}
	}
}
