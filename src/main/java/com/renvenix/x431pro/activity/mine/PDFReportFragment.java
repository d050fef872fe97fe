/*
 * Lays out a PDFView that takes the remaining height above a centred bar of two text views for
 * page number and count. Once the activity exists, it reads "report_name" from the bundle or
 * arguments. If that path is missing or the file doesn't exist, the page bar shows a not-found
 * message and nothing loads. Otherwise the file loads with load, page-change and error listeners,
 * and bottom buttons are added unless "isShowButton" is false. Printing runs as request 20013,
 * whose background step hands the work to the UI thread.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.home.BottomMenuListener;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

/** Shows the PDF at "report_name" through the PDF viewer, with page numbers and print and share buttons. */
public class PDFReportFragment extends BaseFragment {
	String filePath;
	PDFView pdfView;
	TextView pageNumberView;
	TextView pageCountView;
	private final BottomMenuListener menuListener = new PdfReportActionListener(this);

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout pageBar = new LinearLayout(getActivity());
		pageBar.setGravity(Gravity.CENTER);
		pageNumberView = new TextView(getActivity());
		pageCountView = new TextView(getActivity());
		pageBar.addView(pageNumberView);
		pageBar.addView(pageCountView);
		pdfView = new PDFView(getActivity());
		// Height 0 with weight 1 lets the PDF fill whatever the page bar leaves.
		root.addView(pdfView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(pageBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The base fragment's bundle wins; the framework arguments are used only when it is null.
		Bundle bundle = getBundle() != null ? getBundle() : getArguments();
		if (bundle != null) {
			filePath = bundle.getString("report_name");
		}
		// A null bundle leaves filePath unset, so this check also returns before bundle is
		// dereferenced below.
		if (filePath == null || !new File(filePath).exists()) {
			pageNumberView.setText(R.string.report_file_unexists);
			return;
		}
		pdfView.fromFile(new File(filePath))
				.onLoad(new PdfLoadListener(this))
				.onPageChange(new PdfPageChangeListener(this))
				.onError(new PdfErrorListener(this))
				.load();
		// Buttons are shown unless the caller passes false.
		if (bundle.getBoolean("isShowButton", true)) {
			if (AppUtils.isPrintHidden(mContext)) {
				initBottomView(null, R.string.btn_share);
			} else {
				initBottomView(null, R.string.btn_print, R.string.btn_share);
			}
		}
	}

	@Override
	public void rightBottomClickEvent(int position, View view) {
		// With print hidden, share is the only button, at position 0; adding one maps it to
		// share's index in the two-button layout.
		menuListener.onBottomMenuClick(AppUtils.isPrintHidden(mContext) ? position + 1 : position, view);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == 20013) {
			// The print call is posted to the UI thread, and the loading dialog is dismissed there
			// first; null is returned as the request's result.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LoadingDialog.dismissLoading(mContext);
					PrintUtil.printPdf(mContext, filePath);
				}
			});
			return null;
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (pdfView != null) {
			// Releases the viewer's resources when the view goes.
			pdfView.recycle();
		}
	}
}
