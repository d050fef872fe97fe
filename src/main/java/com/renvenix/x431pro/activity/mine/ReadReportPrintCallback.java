/*
 * Posts message 0 to the fragment's print handler when printing finishes, so the print button is
 * reset on that handler's looper and not on the thread of the callback.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.utils.PrintUtil;

/**
 * 查看报告打印完成回调
 */
final class ReadReportPrintCallback implements PrintUtil.PrintFinishCallback {
	final ReadReportFragmentNew reportFragment;

	ReadReportPrintCallback(ReadReportFragmentNew readReportFragmentNew) {
		this.reportFragment = readReportFragmentNew;
	}

	@Override
	public final void onPrintFinished() {
		reportFragment.printHandler.obtainMessage(0).sendToTarget();
	}
}
