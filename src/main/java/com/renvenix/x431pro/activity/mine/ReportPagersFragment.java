/*
 * Builds three tabs over one pull-to-refresh list. They show diagnosis records from
 * DiagnoseRecordHelper, playback files from the report folder, and remote reports fetched page by
 * page from CloudService. showTab is the single switch: it clears the selection, swaps the adapter
 * and click listener, and reloads that tab's data. The filter values live in fields, so each tab-0
 * load reuses the last filter. The bottom menu toggles select-all, renames one report, or opens
 * the filter dialog. All three adapters extend TextAdapter, which draws each row as one padded
 * TextView.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.module.cloud.service.CloudService;
import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;
import com.renvenix.x431pro.module.user.dto.ReportFile;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.vehicle.DiagnoseRecordHelper;
import com.renvenix.x431pro.widget.dialog.ReportFilterDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The report pages: diagnosis reports, playback recordings and remote reports, with select, rename and filter. */
public class ReportPagersFragment extends BaseFragment {
	/**
	 * Number of remote reports asked for per page.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Read from the arguments; false when there are none.
	 */
	boolean isChooseMode;
	Bundle bundle;
	String reportDir = StoragePaths.getReportPath();
	/**
	 * reportSuffix and oldReportName are reset by the rename menu from the chosen report's file
	 * name.
	 */
	String reportSuffix = ".pdf";
	String oldReportName;
	/**
	 * Holds items of the current tab's type (DiagnoseRecord, ReportFile or CloudReport), hence
	 * Object.
	 */
	List<Object> selectedRecords = new ArrayList<Object>();
	/**
	 * Filter state passed to every tab-0 load; applyFilter changes only the type, key and scope.
	 */
	int searchType = 0;
	String searchKey = "";
	String searchFrom = "";
	String searchTo = "";
	String searchScope = "";
	int searchOrder = 0;
	/**
	 * Suffix matched against lowercased file names when listing playback files.
	 */
	String playbackFilter = "x431";
	List<ReportFile> playbackFiles = new ArrayList<ReportFile>();
	List<CloudReport> remoteReports = new ArrayList<CloudReport>();
	DiagReportAdapter diagReportAdapter;
	PlaybackAdapter playbackAdapter;
	LinearLayout selectBottomView;
	private PullToRefreshListView listView;
	private int currentTab = 0;
	/**
	 * Remote page number, reset to 1 whenever the remote tab is shown.
	 */
	private int pageNo = 1;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getBundle() != null ? getBundle() : getArguments();
		isChooseMode = args != null && args.getBoolean("isChooseMode", false);
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tabs = new LinearLayout(getActivity());
		int[] titles = {R.string.mine_tv_diagnosis_report, R.string.btn_record, R.string.view_report};
		for (int i = 0; i < titles.length; i++) {
			TextView tab = new TextView(getActivity());
			tab.setText(titles[i]);
			tab.setPadding(20, 20, 20, 20);
			// A final copy of the index for the click listener.
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
			tabs.addView(tab);
		}
		root.addView(tabs);
		listView = new PullToRefreshListView(getActivity());
		// The empty header makes the list wrap its adapter in a HeaderViewListAdapter; onSuccess
		// unwraps it to reach the real adapter.
		listView.getRefreshableView().addHeaderView(new View(getActivity()));
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		selectBottomView = new LinearLayout(getActivity());
		root.addView(selectBottomView);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_myreport_title);
		diagReportAdapter = new DiagReportAdapter();
		playbackAdapter = new PlaybackAdapter();
		listView.setOnRefreshListener(new ReportRefreshListener(this));
		resetBottomRightMenuByFragment(selectBottomView, new ReportPagerButtonListener(this),
				R.string.common_select, R.string.btn_custom, R.string.filter);
		// Opens on the diagnosis tab.
		showTab(0);
	}

	final int getCurrentTab() {
		return currentTab;
	}

	final void showTab(int tab) {
		currentTab = tab;
		// Cleared on every switch so the selection never holds items from another tab.
		selectedRecords.clear();
		if (tab == 0) {
			listView.setAdapter(diagReportAdapter);
			listView.setOnItemClickListener(new ReportItemClickListener(this));
			loadDiagnoseRecords(searchType, searchKey, searchFrom, searchTo, searchScope, searchOrder);
		} else if (tab == 1) {
			listView.setAdapter(playbackAdapter);
			listView.setOnItemClickListener(new ReportPlaybackItemClickListener(this));
			// Reads the folder again on every visit, so new recordings appear without a pull.
			playbackFiles = loadPlaybackFiles(this, StoragePaths.getReportDir(), playbackFilter);
			playbackAdapter.setList(playbackFiles);
		} else {
			listView.setAdapter(new RemoteAdapter());
			listView.setOnItemClickListener(new RemoteReportItemClickListener(this));
			// The remote tab always starts from page 1, fetched by request 101.
			resetPageNo(this);
			request(101);
		}
	}

	final void loadDiagnoseRecords(int type, String vin, String from, String to, String carSeries, int order) {
		// Passes -1 for one criterion. Order 1 reverses the helper's result; any other value keeps
		// it as returned.
		List<DiagnoseRecord> records = DiagnoseRecordHelper.queryRecords(mContext, type, -1, vin, carSeries, from, to);
		if (order == 1) {
			Collections.reverse(records);
		}
		diagReportAdapter.recordList = records;
		diagReportAdapter.notifyDataSetChanged();
	}

	/** The filter dialog's choice: the report type and the VIN and car series to match. */
	public final void applyFilter(int reportType, int repairType, String vin, String carType, String carModel, String customer) {
		// A negative report type falls back to 0. Only the type, VIN and car type are kept, and
		// showing tab 0 reloads with them.
		searchType = reportType < 0 ? 0 : reportType;
		searchKey = vin;
		searchScope = carType;
		showTab(0);
	}

	static List<ReportFile> loadPlaybackFiles(ReportPagersFragment fragment, String dir, String filter) {
		List<ReportFile> files = new ArrayList<ReportFile>();
		// listFiles gives null for a missing or unreadable folder, which yields an empty list;
		// subfolders are skipped.
		File[] list = new File(dir).listFiles();
		if (list != null) {
			for (File file : list) {
				if (file.isFile() && file.getName().toLowerCase().endsWith(filter)) {
					ReportFile reportFile = new ReportFile();
					reportFile.setReportName(file.getName());
					reportFile.setPath(file.getPath());
					reportFile.setReportTime(new Date(file.lastModified()));
					files.add(reportFile);
				}
			}
		}
		return files;
	}

	static void resetPageNo(ReportPagersFragment fragment) {
		fragment.pageNo = 1;
	}

	static void handleBottomMenuClick(ReportPagersFragment fragment, int position) {
		switch (position) {
			case 0:
				// Select-all toggles on emptiness: with nothing selected the whole current list is
				// added, and with any selection everything is cleared. In both cases the button
				// text is swapped.
				if (fragment.selectedRecords.isEmpty()) {
					fragment.selectedRecords.addAll(fragment.currentTab == 0 ? fragment.diagReportAdapter.recordList
							: fragment.currentTab == 1 ? fragment.playbackFiles : fragment.remoteReports);
					fragment.resetBottomRightViewTextByStrId(fragment.selectBottomView, fragment.getString(R.string.common_select), fragment.getString(R.string.common_unselect));
				} else {
					fragment.selectedRecords.clear();
					fragment.resetBottomRightViewTextByStrId(fragment.selectBottomView, fragment.getString(R.string.common_unselect), fragment.getString(R.string.common_select));
				}
				break;
			case 1:
				// Renaming needs exactly one selected item and isn't offered on the remote tab.
				if (fragment.selectedRecords.size() != 1 || fragment.currentTab == 2) {
					ToastUtils.showToast(fragment.mContext, R.string.toast_need_one_report);
					return;
				}
				Object item = fragment.selectedRecords.get(0);
				// A diagnosis record without a PDF name has no file to rename.
				if (item instanceof DiagnoseRecord && ((DiagnoseRecord) item).getPdfFileName() == null) {
					ToastUtils.showToast(fragment.mContext, R.string.report_file_unexists);
					return;
				}
				String name = item instanceof DiagnoseRecord ? new File(((DiagnoseRecord) item).getPdfFileName()).getName()
						: ((ReportFile) item).getReportName();
				// Splits at the last dot, e.g. "report_01.pdf" gives suffix ".pdf" and name
				// "report_01"; a name without a dot keeps it whole with an empty suffix.
				int dot = name.lastIndexOf('.');
				fragment.reportSuffix = dot < 0 ? "" : name.substring(dot);
				fragment.oldReportName = dot < 0 ? name : name.substring(0, dot);
				new RenameReportDialog(fragment, fragment.mContext, fragment.getString(R.string.btn_custom), fragment.oldReportName).show();
				break;
			case 2:
				ReportFilterDialog dialog = new ReportFilterDialog(fragment.mContext);
				// The dialog gets this fragment so it can call applyFilter; its fields are filled
				// after show.
				dialog.reportFragment = fragment;
				dialog.show();
				dialog.setFilterValues(fragment.searchType, -1, fragment.searchKey, fragment.searchScope, "", "");
				break;
			default:
				break;
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == 101) {
			String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
			// Asks for page pageNo of PAGE_SIZE reports for the stored serial number; the other
			// criteria are empty strings.
			return new CloudService(mContext).queryReportPage("", "", serialNo, "", "", pageNo, PAGE_SIZE);
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode == 101) {
			// The pull-to-refresh spinner is stopped before the result is checked.
			listView.onRefreshComplete();
			CloudReportResponse response = (CloudReportResponse) result;
			// A null reply or null data gives an empty list; each page replaces the previous list
			// rather than adding to it.
			remoteReports = response == null || response.getData() == null ? new ArrayList<CloudReport>() : response.getData();
			// Notifies only if the remote tab is still shown, reaching the real adapter through
			// the header wrapper.
			if (currentTab == 2) {
				((BaseAdapter) ((android.widget.HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
			}
			return;
		}
		super.onSuccess(requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// The refresh spinner is stopped for any failed request before the base handling.
		listView.onRefreshComplete();
		super.onFailure(requestCode, state, result);
	}

	private abstract class TextAdapter extends BaseAdapter {
		abstract String textAt(int position);

		@Override
		public Object getItem(int position) {
			return textAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused only when it is a TextView.
			TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
			view.setPadding(20, 20, 20, 20);
			view.setText(textAt(position));
			return view;
		}
	}

	final class DiagReportAdapter extends TextAdapter {
		List<DiagnoseRecord> recordList = new ArrayList<DiagnoseRecord>();

		@Override
		public int getCount() {
			return recordList.size();
		}

		@Override
		String textAt(int position) {
			DiagnoseRecord record = recordList.get(position);
			// A record without a PDF name shows only its time.
			return new File(record.getPdfFileName() == null ? "" : record.getPdfFileName()).getName() + "  " + record.getStrTime();
		}
	}

	final class PlaybackAdapter extends TextAdapter {
		private List<ReportFile> files = new ArrayList<ReportFile>();

		void setList(List<ReportFile> files) {
			this.files = files;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		String textAt(int position) {
			return files.get(position).getReportName();
		}
	}

	private final class RemoteAdapter extends TextAdapter {
		@Override
		public int getCount() {
			return remoteReports.size();
		}

		@Override
		String textAt(int position) {
			// Each row shows the vehicle series and record date of one remote report.
			return remoteReports.get(position).getVehicle_series() + "  " + remoteReports.get(position).getRec_date();
		}
	}
}
