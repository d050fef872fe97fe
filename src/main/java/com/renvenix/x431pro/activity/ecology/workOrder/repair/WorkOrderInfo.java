/*
 * Holds the text of one repaired work order, which RepairFunctionDialog shows and
 * WorkOrderUploader sends.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.repair;

/** The work order being repaired: its description, fault and solution, and whether they reached the server. */
public class WorkOrderInfo {
	private String orderId = "";
	private String mDescription = "";
	/**
	 * Sent to the server under the key "fault".
	 */
	private String mFillting = "";
	private String mSolution = "";
	/**
	 * Stays false until WorkOrderUploader gets code 0 for this order.
	 */
	private boolean upload;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getmDescription() {
		return mDescription;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getmFillting() {
		return mFillting;
	}

	public void setmFillting(String mFillting) {
		this.mFillting = mFillting;
	}

	public String getmSolution() {
		return mSolution;
	}

	public void setmSolution(String mSolution) {
		this.mSolution = mSolution;
	}

	public boolean isUpload() {
		return upload;
	}

	public void setUpload(boolean upload) {
		this.upload = upload;
	}
}
