/*
 * Loads the uploaded-feedback history for the serial number held by the hosting FeedbackActivity
 * and lists each entry as time, software name and remark. A load starts whenever the page is both
 * resumed and visible to the user, whichever of the two happens last. doInBackground runs the
 * query, and onSuccess rebuilds the items list that backs the adapter.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.feedback.action.FeedbackUploadAction;
import com.renvenix.x431pro.module.feedback.model.FeedbackHistoryResponse;

import java.util.ArrayList;
import java.util.List;

/** The feedback page's history: the feedbacks uploaded for the selected serial number. */
public class OneKeyFeedbackHistoryFragment extends BaseFragment {
	/**
	 * Package-visible request code passed through request, doInBackground and onSuccess.
	 */
	static final int REQ_HISTORY = 160;

	private ArrayAdapter<String> adapter;
	/**
	 * The same list object backs the adapter, so it is changed in place and then
	 * notifyDataSetChanged is called.
	 */
	private final List<String> items = new ArrayList<String>();

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback_history, container, false);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
		((ListView) view.findViewById(R.id.feedback_history_list)).setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Covers a page that became visible before it was resumed; setUserVisibleHint covers the
		// opposite order.
		if (getUserVisibleHint()) {
			request(REQ_HISTORY);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isResumed()) {
			request(REQ_HISTORY);
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == REQ_HISTORY) {
			// The host must be a FeedbackActivity; its current serialNo is read at query time.
			return new FeedbackUploadAction(mContext).queryHistory(((FeedbackActivity) getActivity()).serialNo);
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode != REQ_HISTORY) {
			super.onSuccess(requestCode, result);
			return;
		}
		// Cleared first, so a failed or empty reply leaves an empty list instead of the previous
		// serial's entries.
		items.clear();
		FeedbackHistoryResponse response = (FeedbackHistoryResponse) result;
		if (response != null && response.getCode() == 0 && response.getData() != null) {
			for (FeedbackHistoryResponse.Item item : response.getData()) {
				// Each entry takes two lines: "time  software" on the first and the remark on the
				// second.
				items.add(item.getTime() + "  " + item.getSoft_name() + "\n" + item.getRemark());
			}
		}
		adapter.notifyDataSetChanged();
	}
}
