/*
 * Handles the bottom buttons of a history record, telling them apart by their displayed text.
 * Quick enter starts DiagnoseActivity with the record's VIN. Print and share each build a new
 * PdfReportGenerator, and its callback stores the PDF path in the fragment's sharePath. Print then
 * starts a request on the fragment, and share opens ShareActivity with that path.
 */
package com.renvenix.x431pro.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.history.report.PdfReportGenerator;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.home.BottomMenuListener;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Bottom menu of a history record: print or share first write the record as a PDF through
 * PdfReportGenerator; quick enter opens diagnosis for the record's vehicle.
 */
final class BottomMenuClickListener implements BottomMenuListener {
	final HistoricalRecordsFragment fragment;

	BottomMenuClickListener(HistoricalRecordsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBottomMenuClick(int position, View view) {
		// Nothing happens until the fragment has a vehicle record, because every action needs it.
		if (fragment.vehicleInfo == null) {
			return;
		}
		// Buttons are matched by their localized label, so the strings compared below must stay
		// identical to the menu labels.
		String text = textOf(view);
		if (text.equals(fragment.getString(R.string.quick_enter))) {
			Bundle bundle = new Bundle();
			bundle.putString("vehicle_vin", fragment.vehicleInfo.getVIN());
			bundle.putString("isFromReportActivityForDiag", "");
			AppUtils.startActivity(fragment.getActivity(), DiagnoseActivity.class, new Intent().putExtra("roxie_report_diag", bundle));
			return;
		}
		// Any button that is neither quick enter nor print is treated as share.
		final boolean print = text.equals(fragment.getString(R.string.btn_print));
		if (fragment.reportGenerator != null) {
			// Releases the result receiver of the previous generator before that generator is
			// replaced by a new one.
			fragment.reportGenerator.unregisterResultReceiver();
		}
		fragment.reportGenerator = new PdfReportGenerator();
		fragment.reportGenerator.generatePdf(fragment.mContext, fragment.vehicleInfo, fragment.getReportJson(),
				fragment.engineDescription, new PdfReportGenerator.ReportCallback() {
					@Override
					public void onSuccess(String fileName) {
						// The receiver is released on both outcomes, so each generator reports at
						// most once to this listener.
						fragment.reportGenerator.unregisterResultReceiver();
						fragment.sharePath = fileName;
						if (print) {
							// Button 0 stays disabled while printing. ReportUiHandler's message
							// what 0 later enables buttons 0 and 1 again.
							fragment.resetBottomRightEnable(0, false);
							LoadingDialog.showLoading(fragment.mContext);
							fragment.request(20013, false);
						} else {
							Intent intent = new Intent(fragment.getActivity(), ShareActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("FilePath", fileName);
							intent.putExtras(bundle);
							fragment.getActivity().startActivity(intent);
						}
					}

					@Override
					public void onFailure() {
						fragment.reportGenerator.unregisterResultReceiver();
					}
				});
	}

	/** The text of a bottom button: the button's own, or that of the label it holds. */
	private static String textOf(View view) {
		if (view instanceof android.widget.TextView) {
			return ((android.widget.TextView) view).getText().toString();
		}
		// Searches the children depth first, in order. An empty label is skipped so that it does
		// not hide a later non-empty one. A view with no text anywhere gives "", which matches no
		// button.
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				String text = textOf(((android.view.ViewGroup) view).getChildAt(i));
				if (text.length() > 0) {
					return text;
				}
			}
		}
		return "";
	}
}
