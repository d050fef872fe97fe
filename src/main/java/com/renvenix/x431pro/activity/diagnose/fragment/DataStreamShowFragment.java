/*
 * Shows the values of the chosen data stream items in a list, either live or replayed from a
 * record, with a large graph of the tapped item. onActivityCreated reads the UI type and mask from
 * the bundle, builds the list adapter and graph, then either starts replay from "record_file" or
 * creates a live X431DataStreamManager that this fragment observes and publishes in
 * DiagnoseStatus.current. New values reach the live manager through updateDataStream(List); the
 * observer callback updateDataStream(long, ...) then rebuilds streamList, merges sample values
 * once a sample is loaded, refreshes the list and feeds the graph. Bottom buttons 2 and 3 toggle
 * recording and load the sample comparison, and onDestroyView stops recording and detaches the
 * observer.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.DataStreamShowListAdapter;
import com.renvenix.x431pro.activity.diagnose.DiagnoseStatus;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamObserver;
import com.renvenix.x431pro.activity.diagnose.datastream.ReplayDataStreamManager;
import com.renvenix.x431pro.activity.diagnose.datastream.SingleLargeGraph;
import com.renvenix.x431pro.activity.diagnose.datastream.X431DataStreamManager;
import com.renvenix.x431pro.activity.diagnose.datastream.X431ReplayDataStreamManager;
import com.renvenix.x431pro.activity.diagnose.view.ButtonSwitcher;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/** Live data: the values of the chosen items, a large graph of one of them, recording to a .x431 file, replay and comparison with a sample record. */
public class DataStreamShowFragment extends BaseDiagnoseFragment implements DataStreamObserver {

	/**
	 * Matches any one of \ / : * ? " < > | anywhere in a name.
	 */
	private static final Pattern INVALID_NAME = Pattern.compile("[\\\\/:*?\"<>|]");

	String uiType = "";
	String selectedFlags = "";
	int graphMode = 0;
	/**
	 * Row of the item shown in the large graph; it indexes both streamList and the per-item
	 * histories, so the two must keep the same order.
	 */
	int selectedIndex = 0;
	boolean maxFixMode = false;
	boolean sampleSupported = true;
	boolean sampleListSupported = false;
	boolean customizeSupported = false;
	/**
	 * Name of the recording in progress, used to prefill the rename dialog and cleared by
	 * onRecordSaveFinished.
	 */
	String recordFileName = "";
	String showMode = "value";
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Latest flat list of values; after a sample is loaded each value holds "current / sample".
	 */
	ArrayList<BasicDataStreamBean> streamList = new ArrayList<BasicDataStreamBean>();
	DataStreamShowListAdapter dataStreamAdapter;
	View dataStreamLayout;
	View extraInfoLayout;
	private ListView listView;
	private RelativeLayout graphContainer;
	private SingleLargeGraph largeGraph;
	/**
	 * In replay this stays null, which turns the live-only paths (recording,
	 * updateDataStream(List)) into no-ops.
	 */
	private X431DataStreamManager liveManager;
	private X431ReplayDataStreamManager replayManager;
	private final ButtonSwitcher switcher = new ButtonSwitcher();
	/**
	 * Stays null until showSampleCompare reads a sample file; while null no sample values are
	 * merged.
	 */
	private List<ArrayList<BasicDataStreamBean>> sampleStreams;

	/** A name for a record: not empty and without characters a file name cannot hold. */
	public static boolean isValidFileName(String name) {
		// The trim check rejects names of only spaces; for example "log 1" passes, while "   " and
		// "a/b" fail.
		return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim()) && !INVALID_NAME.matcher(name).find();
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_datastream_show, container, false);
		dataStreamLayout = root.findViewById(R.id.layout_datastream);
		extraInfoLayout = root.findViewById(R.id.layout_extra_info);
		listView = (ListView) root.findViewById(R.id.lv_datastream);
		graphContainer = (RelativeLayout) root.findViewById(R.id.layout_single_graph);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without a bundle the type and mask keep their empty defaults.
		Bundle bundle = getBundle();
		if (bundle != null) {
			uiType = bundle.getString("DataStreamShow_Type", "");
			selectedFlags = bundle.getString("DataStreamMask", "");
		}
		setTitle(R.string.data_stream);
		// The button order fixes the indices used by rightBottomClickEvent: 0 value, 1 graph, 2
		// record, 3 sample comparison.
		initBottomView(new String[] {}, R.string.btn_value, R.string.btn_graph, R.string.btn_record, R.string.title_sample_ds);
		dataStreamAdapter = new DataStreamShowListAdapter(uiType, selectedFlags, mContext);
		listView.setAdapter(dataStreamAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row must be stored before selectDataStream, which reads selectedIndex.
				selectedIndex = position;
				selectDataStream();
			}
		});
		largeGraph = new SingleLargeGraph(mContext, graphContainer);
		largeGraph.setOnGraphVisibleChangedListener(new SingleLargeGraph.OnSingleLargeGraphVisibleChangeListener() {
			@Override
			public void onSingleLargeGraphVisibleChanged(boolean isVisibled) {
				// The list and the large graph share the space, so the list is hidden while the
				// graph is shown.
				listView.setVisibility(isVisibled ? View.GONE : View.VISIBLE);
			}
		});
		switcher.addAction(new DataStreamGraphValueAction(this, getBottomRightView(0)));
		switcher.addAction(new DataStreamGraphMultipleAction(this, getBottomRightView(1)));
		// A record path switches the screen to replay; otherwise a live manager is created with no
		// history.
		String recordPath = bundle != null ? bundle.getString("record_file") : null;
		if (!TextUtils.isEmpty(recordPath)) {
			startReplay(new File(recordPath));
		} else {
			liveManager = new X431DataStreamManager(new ArrayList<ArrayList<BasicDataStreamBean>>(), 0);
			liveManager.addObserver(this);
			DiagnoseStatus.current = new DiagnoseStatus(liveManager);
		}
		// The sample tip appears until the "is_show_tip_sample_ds" preference is set to false.
		if (PreferenceHelper.getInstance(mContext).getBoolean("is_show_tip_sample_ds", true) && sampleSupported) {
			DataStreamSampleInfoDialog tip = new DataStreamSampleInfoDialog(this, mContext);
			tip.setPositiveButton(R.string.btn_confirm, true, null);
			tip.show();
		}
	}

	/** One refresh of the values from the vehicle. */
	public void updateDataStream(List<BasicDataStreamBean> values) {
		// Ignored for null input and in replay, where no live manager exists.
		if (liveManager != null && values != null) {
			liveManager.update(values);
		}
	}

	@Override
	public void updateDataStream(long streamId, List<ArrayList<BasicDataStreamBean>> streamPerUnit, List<BasicDataStreamBean> streams) {
		// Copied so that later changes to the caller's list do not alter what the list shows.
		streamList = new ArrayList<BasicDataStreamBean>(streams);
		// Each refresh brings plain values, so the sample merge must be redone every time.
		if (sampleStreams != null) {
			attachSampleValues(streamList);
		}
		refreshListView();
		// The graph is fed only while showing and only when the selected row has a history;
		// streamPerUnit holds one history list per item.
		if (largeGraph != null && largeGraph.isShowing() && selectedIndex < streamPerUnit.size()) {
			largeGraph.updateData(streamPerUnit.get(selectedIndex), streamId);
		}
	}

	void refreshListView() {
		if (dataStreamAdapter != null) {
			dataStreamAdapter.updateList(streamList);
			// Re-applies the highlight, which the list refresh would otherwise not keep.
			dataStreamAdapter.setItemSelect(selectedIndex);
		}
	}

	/** Shows the large graph of the selected item. */
	void selectDataStream() {
		// Histories come from the replay manager when one exists, else from the live manager.
		List<ArrayList<BasicDataStreamBean>> streams = currentManagerStreams();
		// A tap on a row with no history yet does nothing.
		if (selectedIndex >= streams.size()) {
			return;
		}
		// The last argument tells the graph whether the item has no unit.
		largeGraph.resetGraphStyle(selectedIndex, Color.BLUE, TextUtils.isEmpty(streamList.get(selectedIndex).getUnit()));
		largeGraph.show();
		largeGraph.updateData(streams.get(selectedIndex), replayManager != null ? replayManager.getTimes() : liveManager.getTimes());
	}

	private List<ArrayList<BasicDataStreamBean>> currentManagerStreams() {
		return replayManager != null ? replayManager.getDataStream() : liveManager.getDataStream();
	}

	SingleLargeGraph getLargeGraph() {
		return largeGraph;
	}

	void switchShowMode(String mode) {
		showMode = mode;
	}

	void hideSingleGraph() {
		if (largeGraph != null && largeGraph.isShowing()) {
			largeGraph.hide();
		}
	}

	@Override
	public void rightBottomClickEvent(int index, View view) {
		// The base handling runs first; only indices 2 and 3 are handled here.
		super.rightBottomClickEvent(index, view);
		switch (index) {
			case 2:
				// Recording is only possible on live values.
				if (liveManager == null) {
					return;
				}
				if (liveManager.isRecording()) {
					stopRecording();
				} else {
					startRecording();
				}
				break;
			case 3:
				// While the comparison tip is still enabled, this click shows the tip and does not
				// load the sample.
				if (PreferenceHelper.getInstance(mContext).getBoolean("is_show_tip_comp_sample_ds", true)) {
					DataStreamCompInfoDialog tip = new DataStreamCompInfoDialog(this, mContext);
					tip.setPositiveButton(R.string.btn_confirm, true, null);
					tip.show();
				} else {
					showSampleCompare();
				}
				break;
			default:
				break;
		}
	}

	void startRecording() {
		// "DS_" plus the 14-digit year-month-day-hour-minute-second stamp; Locale.US keeps the
		// digits ASCII whatever the device language.
		recordFileName = "DS_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".x431";
		// The record button is checked only when the manager has actually started writing;
		// otherwise a failure toast appears.
		if (liveManager.startRecording(new File(StoragePaths.getTempRecordDir(), recordFileName))) {
			setBottomRightCheck(2, true);
		} else {
			ToastUtils.show(mContext, R.string.datastream_record_rec_fail);
		}
	}

	/** Ends the recording and asks for the record's name. */
	void stopRecording() {
		// Guards against a second stop, which would open the rename dialog again.
		if (liveManager == null || !liveManager.isRecording()) {
			return;
		}
		liveManager.stopRecording();
		setBottomRightCheck(2, false);
		// The dialog is prefilled with the record name without its ".x431" ending and opens with
		// its confirm button disabled.
		RecordRenameDialog dialog = new RecordRenameDialog(this, mContext, getString(R.string.btn_record), recordFileName.replace(".x431", ""));
		dialog.showWithConfirmEnabled(false);
	}

	void onRecordSaveFinished() {
		recordFileName = "";
	}

	/** Plays a record instead of the live values. */
	public void startReplay(File record) {
		// The whole record is read up front and its frame count handed to the replay manager.
		List<ArrayList<BasicDataStreamBean>> recorded = ReplayDataStreamManager.readRecord(record);
		replayManager = new X431ReplayDataStreamManager(recorded, ReplayDataStreamManager.countFrames(recorded));
		replayManager.addObserver(this);
		// The record button is hidden, since nothing live can be recorded during replay.
		resetBottomRightVisibility(2, false);
	}

	public X431ReplayDataStreamManager getReplayManager() {
		return replayManager;
	}

	/** Chooses the sample record to compare the values with. */
	void showSampleCompare() {
		Bundle bundle = getBundle();
		// The sample path comes from the bundle; if it is missing or the file does not exist, a
		// toast explains and any loaded sample stays as it was.
		String samplePath = bundle != null ? bundle.getString("sample_file") : null;
		if (TextUtils.isEmpty(samplePath) || !new File(samplePath).exists()) {
			ToastUtils.show(mContext, R.string.sample_ds_comp_information_content);
			return;
		}
		sampleStreams = ReplayDataStreamManager.readRecord(new File(samplePath));
		// Merged at once so the comparison shows without waiting for the next refresh.
		attachSampleValues(streamList);
		refreshListView();
	}

	/** Puts the sample's last value of each item beside the current value. */
	private void attachSampleValues(List<BasicDataStreamBean> values) {
		// Builds new beans so the manager's own beans are not changed; only type, id, title, unit
		// and value are carried over.
		ArrayList<BasicDataStreamBean> compared = new ArrayList<BasicDataStreamBean>();
		for (BasicDataStreamBean value : values) {
			BasicDataStreamBean copy = new BasicDataStreamBean();
			copy.setType(value.getType());
			copy.setId(value.getId());
			copy.setTitle(value.getTitle());
			copy.setUnit(value.getUnit());
			copy.setValue(value.getValue());
			// The first non-empty sample history whose first entry has the same id wins; for
			// example a current "12.5" against a last sample value "13.0" becomes "12.5 / 13.0".
			// Items with no matching history keep their plain value.
			for (ArrayList<BasicDataStreamBean> sample : sampleStreams) {
				if (!sample.isEmpty() && TextUtils.equals(sample.get(0).getId(), value.getId())) {
					copy.setValue(value.getValue() + " / " + sample.get(sample.size() - 1).getValue());
					break;
				}
			}
			compared.add(copy);
		}
		streamList = compared;
	}

	@Override
	public void onDestroyView() {
		// Recording is ended before the observer is removed so the record file is closed when the
		// view goes away.
		if (liveManager != null) {
			liveManager.stopRecording();
			liveManager.removeObserver(this);
		}
		if (largeGraph != null && largeGraph.isShowing()) {
			largeGraph.hide();
		}
		super.onDestroyView();
	}
}
