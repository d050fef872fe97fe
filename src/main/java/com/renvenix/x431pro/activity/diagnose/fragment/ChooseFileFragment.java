/*
 * Browses the file system for the vehicle software. openDirectory fills the parallel files and
 * names lists that back an ArrayAdapter. Tapping a folder opens it, and tapping a file puts its
 * path in pathText. Browsing starts at the bundle's path, or at the storage root if none is given.
 * The confirm and cancel buttons and the back key hand this fragment to the same-package listener
 * classes.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The vehicle software's file choice (command 68): browses the folders and sends back the chosen path, or a cancel. */
public class ChooseFileFragment extends BaseDiagnoseFragment {

	/**
	 * The same host as feedbackSender, copied in onAttach after the base class sets it; it is null
	 * when the activity is not a DiagnoseHost.
	 */
	DiagnoseHost diagnoseFeedback;
	/**
	 * Shows the folder being browsed, then the path of the file tapped, so it holds the current
	 * choice.
	 */
	TextView pathText;
	private ListView listView;
	/**
	 * files and names are parallel: names[i] is the label of files[i], so the tapped position
	 * indexes both.
	 */
	private final List<File> files = new ArrayList<File>();
	private final List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		diagnoseFeedback = feedbackSender;
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_choose_file, container, false);
		pathText = (TextView) root.findViewById(R.id.tv_choose_file_path);
		listView = (ListView) root.findViewById(R.id.lv_choose_file);
		root.findViewById(R.id.btn_choose_file_cancel).setOnClickListener(new CancelExitClickListener(this));
		root.findViewById(R.id.btn_choose_file_confirm).setOnClickListener(new ConfirmExitClickListener(this));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter works on the names list itself, so openDirectory only needs
		// notifyDataSetChanged after refilling it.
		adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = files.get(position);
				if (file.isDirectory()) {
					openDirectory(file.getPath());
				} else {
					pathText.setText(file.getPath());
				}
			}
		});
		Bundle bundle = getBundle();
		String path = bundle != null ? bundle.getString("path") : null;
		// A bundle with no path, or with an empty one, starts at the storage root.
		openDirectory(TextUtils.isEmpty(path) ? StoragePaths.getRootPath() : path);
	}

	/** Lists a folder: its parent first, then its folders and files by name. */
	void openDirectory(String path) {
		File dir = new File(path);
		// The path is shown even when the folder cannot be listed.
		pathText.setText(dir.getPath());
		files.clear();
		names.clear();
		// The ".." entry appears only when a parent exists, so the root has none; tapping it opens
		// the parent folder.
		if (dir.getParentFile() != null) {
			files.add(dir.getParentFile());
			names.add("..");
		}
		// listFiles returns null for a path that is not a folder or cannot be read, and the list
		// then holds at most the ".." entry.
		File[] children = dir.listFiles();
		if (children != null) {
			// Sorts by path, then lists folders first with a trailing separator and files after.
			// For example, a.txt, a folder b and c give "..", "b/", "a.txt", "c".
			Arrays.sort(children);
			for (File child : children) {
				if (child.isDirectory()) {
					files.add(child);
					names.add(child.getName() + File.separator);
				}
			}
			for (File child : children) {
				if (!child.isDirectory()) {
					files.add(child);
					names.add(child.getName());
				}
			}
		}
		// The adapter is null until onActivityCreated creates it, so an earlier call only fills
		// the lists.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed and opens an exit confirmation instead of leaving the page;
			// other keys go to the base class.
			new ChooseFileActionCallback(this).showDialogWithButtons(mContext, R.string.dialog_diagnose_exit, 0, 0, true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
