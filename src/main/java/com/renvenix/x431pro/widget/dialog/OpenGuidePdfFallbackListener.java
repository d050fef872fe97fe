/*
 * On click, looks for the dialog's current PDF in the PDF directory and opens it in
 * PdfSearchActivity. A missing file produces a toast instead of a launch.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;

final class OpenGuidePdfFallbackListener implements View.OnClickListener {
    final FcaLoginDialog owner;

    OpenGuidePdfFallbackListener(FcaLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The PDF name is appended directly to the directory string, so any separator must come
        // from the directory value itself.
        File file = new File(PathUtils.getPdfDir(owner.context) + owner.currentPdfName);
        if (!file.exists()) {
            // Returning here means no activity starts for a missing or deleted file.
            ToastUtils.showToast(owner.context, "The file does not exist or has" +
                    " been deleted!");
            return;
        }
        Intent intent = new Intent(owner.context, PdfSearchActivity.class);
        // PdfSearchActivity receives the absolute path, so the relative directory form is not
        // passed on.
        intent.putExtra("file_path", file.getAbsolutePath());
        intent.putExtra("docType", 5);
        intent.putExtra("remoteReportURL", "");
        intent.putExtra("isShowBtn", false);
        owner.context.startActivity(intent);
    }

}
