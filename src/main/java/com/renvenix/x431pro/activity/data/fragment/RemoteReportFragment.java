/*
 * Shows this device's cloud reports in a checkable list above a share and refresh menu. Loading
 * runs through request codes, which are handled in doInBackground, onSuccess and onFailure; both
 * result methods close the loading dialog. Unlike the playback tab, the checked state is stored on
 * each report object. A tap always opens the report's web page, while a long press flips its check
 * mark.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.module.cloud.service.CloudService;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The remote tab: the cloud reports of this device; a tap opens one, the bottom menu shares or reloads them. */
public class RemoteReportFragment extends BaseFragment {
	/**
	 * The background step for this code only returns shareFiles, and onSuccess then offers those
	 * files to a share chooser.
	 */
	private static final int SHARE_FILES = 100;
	private static final int LOAD_REPORTS = 30006;

	RemoteReportAdapter reportAdapter;
	/**
	 * Must be filled before a SHARE_FILES request; if it is empty when that request succeeds,
	 * nothing is shared.
	 */
	ArrayList<File> shareFiles = new ArrayList<File>();
	List<CloudReport> selectedReports = new ArrayList<CloudReport>();
	private ViewGroup bottomRightView;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(inflater.getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		View list = inflater.inflate(R.layout.report_list_local, root, false);
		ListView listView = (ListView) list.findViewById(R.id.report_list);
		listView.setEmptyView(list.findViewById(R.id.report_empty));
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		bottomRightView = new LinearLayout(inflater.getContext());
		root.addView(bottomRightView);
		reportAdapter = new RemoteReportAdapter();
		listView.setAdapter(reportAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CloudReport report = reportAdapter.items.get(position);
				NormalWebActivity.start(getActivity(), report.getReport_url(), report.getVehicle_series());
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				CloudReport report = reportAdapter.items.get(position);
				// The flag is stored on the report itself, so it survives adapter refreshes but
				// goes away when a reload replaces items.
				report.setCheck(!report.isCheck());
				reportAdapter.notifyDataSetChanged();
				return true;
			}
		});
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resetBottomRightMenuByFragment(bottomRightView, new RemoteReportClickListener(this), R.string.btn_share, R.string.refresh_txt);
		// The first load starts as soon as the bottom menu is set up.
		request(LOAD_REPORTS);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == LOAD_REPORTS) {
			String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
			// Only page 1 is requested, with 100 as the last argument, for the serial number
			// stored in preferences.
			return new CloudService(mContext).queryReportPage("", "", serialNo, "", "", 1, 100);
		}
		// Any other request code, SHARE_FILES among them, returns the current file list unchanged
		// as its result.
		return shareFiles;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		LoadingDialog.dismissLoading(mContext);
		if (requestCode == LOAD_REPORTS) {
			CloudReportResponse response = (CloudReportResponse) result;
			// A null response or null data shows an empty list instead of failing.
			reportAdapter.items = response == null || response.getData() == null ? new ArrayList<CloudReport>() : response.getData();
			reportAdapter.notifyDataSetChanged();
		} else if (requestCode == SHARE_FILES && !shareFiles.isEmpty()) {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (File file : shareFiles) {
				// Uri.fromFile gives file: URIs, and all the files are sent together under the
				// text/plain type.
				uris.add(Uri.fromFile(file));
			}
			Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			startActivity(Intent.createChooser(intent, getString(R.string.btn_share)));
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		LoadingDialog.dismissLoading(mContext);
		// The loading dialog is closed before the base class handles the failure.
		super.onFailure(requestCode, state, result);
	}

	/** The checked reports among items. */
	static List<CloudReport> checkedReports(RemoteReportFragment fragment, List<CloudReport> items) {
		List<CloudReport> selected = new ArrayList<CloudReport>();
		// Each report's own check flag decides, and the list order is kept.
		for (CloudReport report : items) {
			if (report.isCheck()) {
				selected.add(report);
			}
		}
		return selected;
	}

	final class RemoteReportAdapter extends BaseAdapter {
		List<CloudReport> items = new ArrayList<CloudReport>();

		/**
		 * Counts by scanning every item, so each call costs one pass over the list.
		 */
		int getCheckedCount() {
			return checkedReports(RemoteReportFragment.this, items).size();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public CloudReport getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
					: (CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
			CloudReport report = items.get(position);
			// Row text is the series and VIN separated by two spaces, with the record date on a
			// second line.
			view.setText(report.getVehicle_series() + "  " + report.getVin() + "\n" + report.getRec_date());
			view.setChecked(report.isCheck());
			return view;
		}
	}
}
