package com.renvenix.x431pro.activity;

import android.content.Context;

import com.renvenix.x431pro.activity.ecology.workOrder.repair.RepairFunctionDialog;
import com.renvenix.x431pro.activity.ecology.workOrder.repair.WorkOrderInfo;

/** The repair function dialog of MineModelActivity: its upload function uploads the activity's work order again. */
final class WorkOrderRepairDialog extends RepairFunctionDialog {
	private final MineModelActivity a;

	WorkOrderRepairDialog(MineModelActivity activity, Context context, WorkOrderInfo workOrder) {
		super(context, workOrder);
		this.a = activity;
	}

	@Override
	protected void onUpload() {
		MineModelActivity.reuploadWorkOrder(a);
	}
}
