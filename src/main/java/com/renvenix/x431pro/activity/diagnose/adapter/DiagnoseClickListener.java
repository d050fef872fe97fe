/*
 * Handles a tap on a fault code's search icon. If the adapter is flagged as not supported it only
 * shows a toast. Otherwise, when a fragment is attached, it records the row as selected in both
 * the adapter and the fragment's selectedPosition, calls resetBottomRightEnable for buttons 5 and
 * 2, shows the bottom bar, and fires a bottom-right action. With the partner API available it
 * fires action -1 with no view; otherwise it runs DiagnoseHelper.prepare first and then fires
 * action 2 with that button's view.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.common.DiagnoseHelper;
import com.renvenix.x431pro.module.partner.PartnerApi;

final class DiagnoseClickListener implements android.view.View.OnClickListener {

	@Override
    public void onClick(View v) {
		if (mAdapter.notSupported) {
			ToastUtils.show(mAdapter.context, R.string.not_support);
			return;
		}
		// Without a fragment, a tap on a supported row does nothing.
		if (null != mAdapter.fragment) {
			mAdapter.selectedGroup = groupIndex;
			mAdapter.selectedChild = childIndex;
			SystemStatusCodeFragment fragment = mAdapter.fragment;
			fragment.selectedPosition[0] = groupIndex;
			fragment.selectedPosition[1] = childIndex;
			fragment.resetBottomRightEnable(5, true);
			fragment.resetBottomRightEnable(2, true);
			fragment.setBottomBn(true);

			if (PartnerApi.isAvailable()) {
				fragment.rightBottomClickEvent(-1, null);
				return;
			}
			DiagnoseHelper.prepare();
			fragment.rightBottomClickEvent(2,
					fragment.getBottomRightView(2));
		}
	}
	final int groupIndex;
    final int childIndex;
    final SystemStatusAdapter mAdapter;
    
	DiagnoseClickListener(SystemStatusAdapter systemstatusadapter, int groupPosition,
			int childPosition) {
		super();
		this.mAdapter = systemstatusadapter;
		this.groupIndex = groupPosition;
		this.childIndex = childPosition;
	}
}
