/*
 * Lists the software from a PadSoftListResponse passed in the fragment arguments, leaving out demo
 * and search packages. It shows a tip that depends on the expired flag and offers pay-now and
 * pay-later buttons. Pay now opens OrderBaseActivity marked as coming from expiry. Pay later
 * broadcasts a refusal action matching the expired state and finishes the host activity. All views
 * are found on the host activity, so its layout must already hold this fragment's views by
 * onActivityCreated.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.pay.adapter.SoftAdapter;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Expired, expiring software information fragment
 *
 */
public class ExpiredSoftFragment extends BaseFragment implements
		View.OnClickListener {
	/** reminder infomation TextView */
	private TextView tipsMessageView;
	/** list of software need to update */
	private ListView softListView;
	/** "pay now" button */
	private Button payNowButton;
	/** "pay latter" button */
	private Button payLaterButton;
	/** Software list adapter */
	private SoftAdapter softAdapter;
	/**
	 * This is null when the fragment has no arguments; in that case availableSofts is never built.
	 */
	private PadSoftListResponse latestDiagSoftsResponse;
	private List<PadSoftInfo> availableSofts;
	private boolean expired;
	private boolean expiring;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = this.getArguments();
		// Without arguments both flags fall back to false, which gives the expiring tip and the
		// Expiring refusal broadcast.
		if (bundle != null) {
			latestDiagSoftsResponse = (PadSoftListResponse) bundle
					.getSerializable("LatestDiagSoftsResponse");
			expiring = bundle.getBoolean("Expiring", false);
			expired = bundle.getBoolean("Expired", false);
		} else {
			expiring = false;
			expired = false;
			latestDiagSoftsResponse = null;
		}

		// Determine whether to filter the soft here, then load data
		if (latestDiagSoftsResponse != null) {
			List<PadSoftInfo> list = latestDiagSoftsResponse
					.getX431PadSoftList();
			availableSofts = new ArrayList<PadSoftInfo>();
			// Package IDs DEMO, HD_DEMO, EOBD2 and AUTOSEARCH are dropped in any letter case, and
			// COWINZY is dropped only for special users. For example, IDs "demo", "COWINZY" and
			// "X" keep "COWINZY" and "X" for a normal user but only "X" for a special user.
			if (list != null && list.size() > 0) {
				for (PadSoftInfo soft : list) {
					if (!soft.getSoftPackageID().equalsIgnoreCase("DEMO")
							&& !soft.getSoftPackageID().equalsIgnoreCase(
									"HD_DEMO")
							&& !soft.getSoftPackageID().equalsIgnoreCase(
									"EOBD2")
							&& !soft.getSoftPackageID().equalsIgnoreCase(
									"AUTOSEARCH")
							&& !(AppUtils.isSpecialUser(mContext) && soft
									.getSoftPackageID().equalsIgnoreCase(
											"COWINZY")))
						availableSofts.add(soft);
				}
			}
		}

		// The filtered list is assigned straight to the adapter's dataList, and
		// notifyDataSetChanged makes the adapter re-read it.
		softAdapter = new SoftAdapter(mContext);
		softAdapter.dataList = availableSofts;
		softAdapter.notifyDataSetChanged();

		tipsMessageView = (TextView) getActivity().findViewById(
				R.id.tv_tips_message);
		// Only expired picks soft_expired; every other case, including expiring, uses
		// soft_expiring2. Both templates are formatted with the app name from the socket module's
		// resources.
		if (expired) {
			tipsMessageView.setText(String.format(
					getString(R.string.soft_expired),
					getString(com.renvenix.socket.R.string.app_name)));
		} else {
			tipsMessageView.setText(String.format(
					getString(R.string.soft_expiring2),
					getString(com.renvenix.socket.R.string.app_name)));
		}
		softListView = (ListView) getActivity().findViewById(R.id.list_soft);
		softListView.setAdapter(softAdapter);

		payNowButton = (Button) getActivity().findViewById(R.id.btn_pay_now);
		payNowButton.setOnClickListener(this);
		payLaterButton = (Button) getActivity().findViewById(
				R.id.btn_pay_latter);
		payLaterButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing OrderBaseActivity in
		// the task. The isFromExpired extra tells it where the user came from.
		case R.id.btn_pay_now:
			intent = new Intent(mContext, OrderBaseActivity.class);
			Bundle b = new Bundle();
			b.putBoolean("isFromExpired", true);
			intent.putExtras(b);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			break;
		// The refusal action is pay_refused_Expired when expired and pay_refused_Expiring
		// otherwise; the host activity is finished after sending it.
		case R.id.btn_pay_latter:
			if (expired) {
				intent = new Intent("pay_refused_Expired");
			} else {
				intent = new Intent("pay_refused_Expiring");
			}
			mContext.sendBroadcast(intent);
			getActivity().finish();
			break;
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached to the container here; the fragment framework attaches it.
		return inflater.inflate(R.layout.fragment_expired_soft, container,
				false);
	}
}
