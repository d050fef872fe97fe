/*
 * Work order input dialog whose confirm handler copies each changed description, fillting and
 * solution value into the activity's work order, then calls onWorkOrderChanged once if any
 * differed.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;

import com.renvenix.x431pro.activity.ecology.workOrder.view.WorkOrderInputDialog;
import com.renvenix.x431pro.activity.ecology.workOrder.view.WorkOrderInputHandler;

/**
 * 工单描述、故障和解决方案的更新回调
 */
final class WorkOrderUpdateCallback extends WorkOrderInputDialog {
	private final MineModelActivity a;
	
	WorkOrderUpdateCallback(MineModelActivity activity, Context con, WorkOrderInputHandler updateWork) {
		super(con, updateWork);
		this.a = activity;
	}

	@Override
	public final void onInputConfirmed(String description,
			String fillting, String solution) {
		// Stays true only if all three match; for example, a new solution alone clears it and
		// gives one onWorkOrderChanged call.
		boolean getDes = true;
		if (!a.workOrder.getmDescription().equals(description)) {
			a.workOrder.setmDescription(description);
			getDes = false;
		}
		if (!a.workOrder.getmFillting().equals(fillting)) {
			a.workOrder.setmFillting(fillting);
			getDes = false;
		}
		if (!a.workOrder.getmSolution().equals(solution)) {
			a.workOrder.setmSolution(solution);
			getDes = false;
		}
		if (!getDes) {
			a.onWorkOrderChanged();
		}
	}
}
