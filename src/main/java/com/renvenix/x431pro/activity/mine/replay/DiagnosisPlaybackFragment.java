package com.renvenix.x431pro.activity.mine.replay;

import android.os.Bundle;

import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;

/** Plays back the live data recorded in the report file named by "report_name". */
public class DiagnosisPlaybackFragment extends DataStreamShowFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Bundle bundle = getBundle();
		if (bundle != null && bundle.containsKey("report_name")) {
			bundle.putString("record_file", bundle.getString("report_name"));
		}
		super.onActivityCreated(savedInstanceState);
	}
}
