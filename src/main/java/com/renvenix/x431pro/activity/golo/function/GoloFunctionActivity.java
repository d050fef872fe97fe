/*
 * The launch action picks a mode: a report folder, a local file browser, a software picker, a
 * report web page or an appraisal title. Any other action closes the screen at once. Both file
 * modes fill the same file list through showDir. The software mode sets softAdapter, and
 * onItemClick uses that to decide what a tap returns. A chosen file path or software id goes back
 * to the caller with RESULT_OK.
 */
package com.renvenix.x431pro.activity.golo.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconGridAdapter;
import com.renvenix.x431pro.activity.golo.others.GoloIntentElement;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The golo helper screen: picks a report or local file, picks a vehicle software, or shows a report page or an appraisal. */
public class GoloFunctionActivity extends Activity implements AdapterView.OnItemClickListener {
	public static final String ACTION_SELECT_DATA_SOFT = "ACTION_SELECT_DATA_SOFT";

	private TextView titleView;
	private ListView listView;
	/**
	 * The folder shown now, which back navigation climbs from.
	 */
	private File currentDir;
	private final List<File> files = new ArrayList<File>();
	/**
	 * Set only in the software mode, and onItemClick branches on whether it is null.
	 */
	private CarIconGridAdapter softAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_golo_function);
		titleView = (TextView) findViewById(R.id.tv_golo_function_title);
		listView = (ListView) findViewById(R.id.lv_golo_function);
		listView.setOnItemClickListener(this);
		String action = getIntent().getAction();
		if (GoloIntentElement.ACTION_REPORTFILE.equals(action)) {
			showDir(new File(StoragePaths.getReportPath()));
		} else if (GoloIntentElement.ACTION_LOCALFILE.equals(action)) {
			showDir(Environment.getExternalStorageDirectory());
		} else if (ACTION_SELECT_DATA_SOFT.equals(action)) {
			showSoftPackages();
		} else if (GoloIntentElement.ACTION_REPORT.equals(action)) {
			showReport(getIntent().getStringExtra(GoloIntentElement.KEY_REPORT_URL));
		} else if (GoloIntentElement.ACTION_APPRAISE.equals(action)) {
			titleView.setText(getIntent().getStringExtra(GoloIntentElement.KEY_APPRAISE_ID));
		} else {
			finish();
		}
	}

	final void showDir(File dir) {
		currentDir = dir;
		titleView.setText(dir.getAbsolutePath());
		files.clear();
		// listFiles returns null for a folder that can't be read or isn't a folder, and the list
		// then stays empty.
		File[] list = dir.listFiles();
		if (list != null) {
			// Sorted by path before names are built, so list positions match the file list that
			// onItemClick indexes. Folders get a trailing separator, for example "Reports/".
			Arrays.sort(list);
			files.addAll(Arrays.asList(list));
		}
		List<String> names = new ArrayList<String>();
		for (File file : files) {
			names.add(file.isDirectory() ? file.getName() + File.separator : file.getName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	private void showSoftPackages() {
		String serialNo = PreferenceHelper.getInstance(this).get("serialNo");
		softAdapter = new CarIconGridAdapter(this);
		softAdapter.setItems(PackageAreaKeys.getInstance(this).getAllPackages(PackageAreaKeys.TYPE_ALL,
				PackageAreaKeys.AREA_DEFAULT, serialNo, true));
		listView.setAdapter(softAdapter);
	}

	private void showReport(String url) {
		listView.setVisibility(View.GONE);
		titleView.setText(url);
		WebView webView = (WebView) findViewById(R.id.wv_golo_function);
		webView.setVisibility(View.VISIBLE);
		webView.setWebViewClient(new WebViewClient());
		// JavaScript is on, and the WebViewClient keeps pages opened from links inside this view.
		// A null address leaves the page blank.
		webView.getSettings().setJavaScriptEnabled(true);
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		if (softAdapter != null) {
			SoftPackage softPackage = (SoftPackage) softAdapter.getItem(position);
			data.putExtra("softpackageid", softPackage.getSoftPackageId());
			data.putExtra("carname_zh", softPackage.getCarNameZh(this));
		} else {
			// The position indexes the file list directly, which holds because the adapter was
			// built from it in the same order.
			File file = files.get(position);
			if (file.isDirectory()) {
				showDir(file);
				return;
			}
			data.putExtra("file", file.getAbsolutePath());
		}
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		// In the local file browser, back goes up one folder until the storage root.
		if (currentDir != null && GoloIntentElement.ACTION_LOCALFILE.equals(getIntent().getAction())
				&& !currentDir.equals(Environment.getExternalStorageDirectory()) && currentDir.getParentFile() != null) {
			// getParentFile is null at the file system root, so back there closes the screen.
			showDir(currentDir.getParentFile());
			return;
		}
		super.onBackPressed();
	}
}
