/*
 * Opens the dialog's current PDF from the PDF directory in PdfSearchActivity on click, or shows a
 * toast when the file is absent.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;

final class OpenGuidePdfListener implements View.OnClickListener {
	final FcaLoginDialog owner;

	OpenGuidePdfListener(FcaLoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The name is concatenated onto the directory string with no separator added here.
		File file = new File(PathUtils.getPdfDir(owner.context) + owner.currentPdfName);
		if (!file.exists()) {
			ToastUtils.showToast(owner.context, "The file does not exist or has" +
					" been deleted!");
			return;
		}
		// This point is reached only when the file exists on disk.
		Intent intent = new Intent(owner.context, PdfSearchActivity.class);
		intent.putExtra("file_path", file.getAbsolutePath());
		intent.putExtra("docType", 5);
		intent.putExtra("remoteReportURL", "");
		intent.putExtra("isShowBtn", false);
		owner.context.startActivity(intent);
	}

}
