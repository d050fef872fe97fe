/*
 * Handles taps on the local diagnose report list. The record's file must exist; outside choose
 * mode a .pdf file opens in PdfSearchActivity and any other file in ReadReportFragmentNew. In
 * choose mode the file path goes back to the caller and the activity finishes. A null or missing
 * file only shows a toast.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;

import java.io.File;

/**
 * 报告item点击监听
 */
final class ReportItemClickListener implements AdapterView.OnItemClickListener {
	final ReportPagersFragment pagersFragment;

	ReportItemClickListener(ReportPagersFragment reportPagersFragment) {
		this.pagersFragment = reportPagersFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// List position maps to recordList index position - 1.
		String pdfFileName = pagersFragment.diagReportAdapter.recordList.get(position - 1).getPdfFileName();
		String strRemoteReportURL = pagersFragment.diagReportAdapter.recordList.get(position - 1).getStrRemoteReportURL();
		if (pdfFileName != null && new File(pdfFileName).exists()) {
			if (!pagersFragment.isChooseMode) {
				// This bundle is used only on the non-PDF path, while the PDF path passes its
				// values as intent extras.
				Bundle bundle = new Bundle();
				bundle.putString("report_name", pdfFileName);
				bundle.putString("title", pagersFragment.getString(R.string.mine_tv_diagnosis_report));
				bundle.putBoolean("needLeftPadding", true);
				bundle.putBoolean("showFullScreen", true);
				bundle.putString("remoteReportURL", strRemoteReportURL);
				if (pdfFileName.endsWith(".pdf")) {
					Intent intent = new Intent(pagersFragment.mContext, PdfSearchActivity.class);
					Bundle extras = new Bundle();
					intent.putExtra("file_path", pdfFileName);
					intent.putExtra("remoteReportURL", strRemoteReportURL);
					intent.putExtra("docType", 3);
					intent.putExtra("isShowBtn", true);
					// The extras bundle stays empty, so putExtras adds nothing to the intent.
					intent.putExtras(extras);
					pagersFragment.startActivity(intent);
					return;
				}
				pagersFragment.replaceFragment(ReadReportFragmentNew.class.getName(), bundle);
				return;
			}
			Intent resultIntent = new Intent();
			Bundle extras = new Bundle();
			extras.putString("file", pdfFileName);
			resultIntent.putExtras(extras);
			// -1 is Activity.RESULT_OK, and the path travels under the "file" key.
			pagersFragment.getActivity().setResult(-1, resultIntent);
			pagersFragment.getActivity().finish();
			return;
		}
		ToastUtils.showToastRes(pagersFragment.mContext, R.string.report_file_unexists);
	}
}
