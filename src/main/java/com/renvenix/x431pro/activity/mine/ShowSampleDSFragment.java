/*
 * Builds a list page whose adapter wraps sampleFiles directly, so loadSampleFiles refills that one
 * list in place and then notifies the adapter. onResume reloads from StoragePaths.getRecordDir()
 * every time the page shows, so files saved elsewhere appear on return. Each row shows the file
 * name and its modification time. A tap opens DataStreamShowFragment with the file's path in the
 * bundle.
 */
package com.renvenix.x431pro.activity.mine;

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
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The saved data stream samples (*.x431 in the record folder), newest first; a tap replays one. */
public class ShowSampleDSFragment extends BaseFragment {

	/**
	 * The adapter holds this list itself, so it must be cleared and refilled rather than replaced,
	 * or the list view would keep showing the old object.
	 */
	final List<File> sampleFiles = new ArrayList<File>();
	private ArrayAdapter<File> sampleAdapter;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.report_list_local, container, false);
		ListView listView = (ListView) root.findViewById(R.id.report_list);
		// With no matching files the list is empty and the report_empty view is shown instead.
		listView.setEmptyView(root.findViewById(R.id.report_empty));
		// The format is built once here and captured by every getView call, so rows do not create
		// a formatter each time.
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		sampleAdapter = new ArrayAdapter<File>(inflater.getContext(), android.R.layout.simple_list_item_1, sampleFiles) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView reuses convertView or inflates simple_list_item_1, then the text
				// is overwritten with the name, a line break and the yyyy-MM-dd HH:mm modification
				// time.
				TextView view = (TextView) super.getView(position, convertView, parent);
				File file = getItem(position);
				view.setText(file.getName() + "\n" + format.format(new Date(file.lastModified())));
				return view;
			}
		};
		listView.setAdapter(sampleAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = sampleFiles.get(position).getPath();
				Bundle bundle = new Bundle();
				// The same path goes under both keys, so whichever key the opened page reads finds
				// this file.
				bundle.putString("record_file", path);
				bundle.putString("sample_file", path);
				replaceFragment(DataStreamShowFragment.class.getName(), bundle);
			}
		});
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadSampleFiles(StoragePaths.getRecordDir());
	}

	void loadSampleFiles(String dir) {
		sampleFiles.clear();
		// listFiles returns null when the folder is missing or cannot be read; the null check
		// leaves the list empty in that case.
		File[] list = new File(dir).listFiles();
		if (list != null) {
			for (File file : Arrays.asList(list)) {
				// Lower-casing with Locale.US makes the suffix test independent of the device
				// language, so "A.X431" matches as well as "a.x431".
				if (file.isFile() && file.getName().toLowerCase(Locale.US).endsWith(".x431")) {
					sampleFiles.add(file);
				}
			}
		}
		Collections.sort(sampleFiles, new Comparator<File>() {
			@Override
			public int compare(File first, File second) {
				// Later files compare first because the arguments are reversed, and Long.compare
				// avoids the overflow that subtracting two timestamps could cause.
				return Long.compare(second.lastModified(), first.lastModified());
			}
		});
		// loadSampleFiles can run before onCreateFragmentView has built the adapter, and the list
		// is still filled in that case.
		if (sampleAdapter != null) {
			sampleAdapter.notifyDataSetChanged();
		}
	}
}
