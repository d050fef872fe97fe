package com.renvenix.x431pro.activity.ecology.workOrder.repair;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renvenix.x431.diag.R;

/** Shows the repaired work order's description, fault and solution; show type 2 adds the function that uploads them again. */
public class RepairFunctionDialog extends AlertDialog {
	protected final WorkOrderInfo workOrder;

	public RepairFunctionDialog(Context context, WorkOrderInfo workOrder) {
		super(context);
		this.workOrder = workOrder;
		setTitle(R.string.work_order_repair_title);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
	}

	public void setShowType(int showType) {
		if (showType == 2) {
			setButton(BUTTON_POSITIVE, getContext().getString(R.string.work_order_repair_upload), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onUpload();
				}
			});
		}
	}

	@Override
	public void show() {
		setMessage(workOrder.getmDescription() + "\n" + workOrder.getmFillting() + "\n" + workOrder.getmSolution());
		super.show();
	}

	/** The upload function; the host that owns the work order does the upload. */
	protected void onUpload() {
	}
}
