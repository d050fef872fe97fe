/*
 * Opens the repair guide for a tapped fault code by passing the code's title to
 * RepairUtil.openRepairGuide.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.IRepair.RepairUtil;

final class RepairFaultCodeListener implements SpeciaFunctionFragment.OnFaultCodeClickListener {
    final SpeciaFunctionFragment fragment;

    RepairFaultCodeListener(SpeciaFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFaultCodeClick(BasicFaultCodeBean currentFaultCode) {
        // The cast needs the host activity to be a BaseActivity; any other activity throws
        // ClassCastException here.
        RepairUtil.openRepairGuide((BaseActivity) this.fragment.getActivity(), currentFaultCode.getTitle());
    }
}
