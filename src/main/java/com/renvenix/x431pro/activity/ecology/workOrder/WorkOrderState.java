package com.renvenix.x431pro.activity.ecology.workOrder;

import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderBean;
import com.renvenix.x431pro.activity.ecology.workOrder.model.StoreInfo;
import com.renvenix.x431pro.activity.ecology.workOrder.model.WorkOrderDetail;
import com.renvenix.x431pro.activity.ecology.workOrder.repair.WorkOrderInfo;

/** The work order being served, shared by the work order screens and the diagnosis that follows them. */
public final class WorkOrderState {
	private static final WorkOrderState instance = new WorkOrderState();

	public WorkOrderBean currentOrder;
	public String orderId = "";
	public int orderType;
	public int orderChildType;
	public WorkOrderDetail orderDetail;
	public StoreInfo storeInfo;
	public WorkOrderInfo currentWorkOrder;

	private WorkOrderState() {
	}

	public static WorkOrderState getInstance() {
		return instance;
	}
}
