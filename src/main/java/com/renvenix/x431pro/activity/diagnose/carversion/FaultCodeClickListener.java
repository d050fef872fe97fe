/*
 * Handles a tap on one fault code row by looking up that code's title in the owning fragment and
 * starting a cloud lookup for it. When the adapter is flagged unsupported, the tap only shows a
 * toast. Otherwise the title, serial number and VIN are written into fields of the fragment. The
 * query, or the VIN input callback that runs later, reads them from there, not from this listener.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.common.utils.LogUtils;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.VinInputCallback;
import com.renvenix.x431pro.module.cloud.model.CloudFaultCodeQuery;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

final class FaultCodeClickListener implements View.OnClickListener {
    final int childPosition;
    final int groupPosition;
    final SystemStatusCodeListAdapter adapter;

    FaultCodeClickListener(SystemStatusCodeListAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (adapter.unsupported) {
            ToastUtils.show(adapter.context, R.string.not_support);
            return;
        }
        SystemStatusCodeFragment systemStatusCodeFragment = adapter.fragment;
        int group = groupPosition;
        int child = childPosition;
        LogUtils.log("tester", "groupPosition:" + group + " childPosition:" + child);
        // The group index picks the system entry and the child index picks the fault code inside
        // it, so both must still be valid for the fragment's current list when the tap arrives.
        systemStatusCodeFragment.faultCodeTitle = systemStatusCodeFragment.systemStatusList.get(group).getSystemFaultCodeBean().get(child).getTitle();
        systemStatusCodeFragment.serialNo = DiagnoseManager.getInstance().vehicleInfo.getSerialNo();
        systemStatusCodeFragment.vin = DiagnoseManager.getInstance().vehicleInfo.getVin();
        // The query object is created on the first tap and reused by later taps from any row.
        if (systemStatusCodeFragment.cloudQuery == null) {
            systemStatusCodeFragment.cloudQuery = new CloudFaultCodeQuery();
        }
        // 没有VIN时先请求输入VIN，否则直接查询
        if (TextUtils.isEmpty(systemStatusCodeFragment.vin)) {
            // The callback is created once and receives the fragment, so the VIN prompt can hand
            // its result back to the same fragment that holds the stored title and serial number.
            if (systemStatusCodeFragment.vinInputCallback == null) {
                systemStatusCodeFragment.vinInputCallback = new VinInputCallback(systemStatusCodeFragment);
            }
            systemStatusCodeFragment.cloudQuery.inputVin(systemStatusCodeFragment.getActivity(), systemStatusCodeFragment.vinInputCallback);
        } else {
            // With a VIN present, the stored title, VIN and serial number go straight to the cloud
            // query.
            systemStatusCodeFragment.cloudQuery.query(systemStatusCodeFragment.mContext, systemStatusCodeFragment.faultCodeTitle, systemStatusCodeFragment.vin, systemStatusCodeFragment.serialNo);
        }
    }
}
