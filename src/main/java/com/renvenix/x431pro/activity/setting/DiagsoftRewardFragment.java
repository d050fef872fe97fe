/*
 * Builds, for each serial number passed in the arguments, one line per diagnostic software with
 * its free-use end time. onActivityCreated starts request REQ_SOFTS, doInBackground queries each
 * serial and collects the lines, and onSuccess swaps them into the list adapter, so a later
 * request replaces the lines rather than appending to them.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.locale.LanguageConstants;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;

import java.util.ArrayList;
import java.util.List;

/** The expiry dates of the diagnostic software of the serial numbers in "serialList". */
public class DiagsoftRewardFragment extends BaseFragment {
	/**
	 * Request code shared by onActivityCreated, doInBackground and onSuccess to tell this request
	 * apart from the ones BaseFragment handles.
	 */
	private static final int REQ_SOFTS = 1;
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(mContext);
		adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.software_expiration_date);
		request(REQ_SOFTS);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		// Any other request code falls back to BaseFragment.
		if (requestCode != REQ_SOFTS) {
			return super.doInBackground(requestCode);
		}
		List<String> lines = new ArrayList<String>();
		// Missing arguments or a missing "serialList" give an empty list, which onSuccess still
		// shows as an empty page.
		ArrayList<String> serials = getBundle() == null ? null : getBundle().getStringArrayList("serialList");
		if (serials == null) {
			return lines;
		}
		// Both the current language id and the default one go with each query.
		String lanId = LocaleUtils.getLanId(LocaleUtils.getLanguage());
		String defaultLanId = LocaleUtils.getLanId(LanguageConstants.DEFAULT);
		String userId = PreferenceHelper.getInstance(mContext).getString("user_id");
		UpgradeAction action = new UpgradeAction(mContext);
		for (String serialNo : serials) {
			PadSoftListResponse softs = action.getPadSoftList(userId, serialNo, lanId, defaultLanId);
			// A serial whose reply is missing, has a non-zero code or has no list is skipped, so
			// one failed serial does not drop the others.
			if (softs == null || softs.getCode() != 0 || softs.getX431PadSoftList() == null) {
				continue;
			}
			for (PadSoftInfo soft : softs.getX431PadSoftList()) {
				// For example, serial "A1", software "X" and end time "T" give "A1  X  T", with
				// the fields split by two spaces.
				lines.add(serialNo + "  " + soft.getSoftName() + "  " + soft.getFreeUseEndTime());
			}
		}
		return lines;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);
		if (requestCode == REQ_SOFTS && result != null) {
			// Cleared before addAll so the adapter holds only this result.
			adapter.clear();
			adapter.addAll((List<String>) result);
		}
	}
}
