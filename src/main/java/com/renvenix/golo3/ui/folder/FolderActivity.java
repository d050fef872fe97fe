/*
 * Browses external storage from its root: showDir fills the parallel items and paths lists and
 * rebuilds the adapter, a tap on a directory opens it and a tap on a file returns its path.
 * Outside the root, two leading rows lead back to the root and to the parent.
 */
package com.renvenix.golo3.ui.folder;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.message.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Picks a file to send in the chat; returns RESULT_OK with its path in the "file" extra. */
public class FolderActivity extends ListActivity {
	private String rootPath;
	private TextView mPath;
	private final List<String> items = new ArrayList<String>();
	private final List<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_myreport);
		mPath = (TextView) findViewById(R.id.mPath);
		findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rootPath = Environment.getExternalStorageDirectory().getPath();
		showDir(rootPath);
	}

	private void showDir(String dirPath) {
		mPath.setText(dirPath);
		items.clear();
		paths.clear();
		File dir = new File(dirPath);
		// items and paths must keep the same length and order, since a row's position indexes both
		// lists.
		if (!dirPath.equals(rootPath)) {
			items.add("b1");
			paths.add(rootPath);
			items.add("b2");
			paths.add(dir.getParent());
		}
		// listFiles gives null for an unreadable directory, which then shows only the way-back
		// rows, or none at the root.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				items.add(file.getName());
				paths.add(file.getPath());
			}
		}
		setListAdapter(new FolderAdapter(this, items, paths));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File file = new File(paths.get(position));
		if (file.isDirectory()) {
			showDir(file.getPath());
		} else {
			setResult(RESULT_OK, new Intent().putExtra("file", file.getPath()));
			finish();
		}
	}
}
