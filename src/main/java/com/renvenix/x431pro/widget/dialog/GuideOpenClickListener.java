/*
 * Opens the login dialog's current guide PDF in PdfSearchActivity when its title-bar help button
 * is pressed. The file is looked up directly under the app's storage root path; if it is not
 * there, a toast is shown instead.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Intent;
import android.view.View;

import java.io.File;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.utils.StoragePaths;

final class GuideOpenClickListener implements View.OnClickListener {
    final FcaLoginDialog owner;

    GuideOpenClickListener(FcaLoginDialog fcaLoginDialog) {
        owner = fcaLoginDialog;
    }

    @Override
    public final void onClick(View view) {
        // Plain concatenation, so the root path must end with a separator, e.g. root
        // "/sdcard/app/" and "europe-fca.pdf" give "/sdcard/app/europe-fca.pdf".
        File file = new File(StoragePaths.getRootPath(owner.context) + owner.guideFileName);
        if (file.exists()) {
            Intent intent = new Intent(owner.context, PdfSearchActivity.class);
            intent.putExtra("file_path", file.getAbsolutePath());
            intent.putExtra("docType", 5);
            intent.putExtra("remoteReportURL", "");
            intent.putExtra("isShowBtn", false);
            owner.context.startActivity(intent);
            return;
        }
        ToastUtils.showToast(owner.context, "The file does not exist or has been deleted!");
    }
}
