/*
 * Handles a tap on a fault code's assist button: if the adapter is flagged as not supported it
 * only shows a toast; otherwise it opens the code assist screen for the title of the fault code at
 * the stored group and child positions.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.module.codeAssist.logic.CodeAssistManager;

final class AssistClickListener implements android.view.View.OnClickListener {

    final int childIndex;
    final int groupIndex;
    final SystemStatusAdapter mAdapter;
    
    AssistClickListener(SystemStatusAdapter systemstatusadapter, int groupPosition,
            int childPosition) {
        mAdapter = systemstatusadapter;
        groupIndex = groupPosition;
        childIndex = childPosition;
    }

    @Override
    public void onClick(View view) {
		if (mAdapter.notSupported) {
			ToastUtils.show(mAdapter.context, R.string.not_support);
			return;
        }
		SystemStatusCodeFragment fragment = mAdapter.fragment;
		int i = groupIndex;
		int j = childIndex;
		// The title is read from the fragment's systemStatusList at the bound positions, so both
		// indices must be valid in that list.
		CodeAssistManager.getInstance(fragment.mContext).showCodeAssist(fragment.getActivity(),
				fragment.systemStatusList.get(i).getSystemFaultCodeBean().get(j).getTitle());
    }
}
