/*
 * Shows the plain files of one help folder as a list of file names and opens the tapped file.
 * onCreate reads the folder once, sorts it and fills two lists in step: the names go to the
 * adapter, and the File objects stay in the files field. The click handler finds a file by the row
 * position.
 */
package com.renvenix.x431pro.activity.help;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Lists the help files of one kind; the action "OPERATION_VIDEO" lists the training videos. */
public class HelpModelActivity extends BaseActivity {
	/**
	 * Parallel to the names given to the adapter: row i shows files.get(i).getName(). Both lists
	 * have to be appended together.
	 */
	final ArrayList<File> files = new ArrayList<File>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity_main);
		// Chooses both the title and the folder: the "Video" subfolder for the training-video
		// action, and the empty subpath for any other action.
		boolean video = "OPERATION_VIDEO".equals(getIntent().getAction());
		setTitleContent(video ? R.string.train_video : R.string.btn_help);
		File dir = new File(StoragePaths.getFilePath(this, video ? "Video" : "", true));
		// listFiles returns null when the folder is missing or cannot be read. In that case the
		// list stays empty instead of failing.
		File[] list = dir.listFiles();
		ArrayList<String> names = new ArrayList<String>();
		if (list != null) {
			// File sorts by its path string, so the rows appear in name order within the folder.
			Arrays.sort(list);
			for (File file : list) {
				// Directories are skipped so that only openable files appear and the two lists
				// stay aligned.
				if (file.isFile()) {
					files.add(file);
					names.add(file.getName());
				}
			}
		}
		ListView listView = (ListView) findViewById(R.id.help_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position comes from the same ordering as the adapter's names, so it indexes
				// the tapped file directly.
				AppUtils.openFile(HelpModelActivity.this, files.get(position).getAbsolutePath());
			}
		});
	}
}
