/*
 * Opens the login dialog's current guide PDF in PdfSearchActivity when the in-layout help text is
 * pressed, doing exactly what the title-bar help button's listener does. The file is looked up
 * directly under the app's storage root path; if missing, a toast is shown.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Intent;
import android.view.View;

import java.io.File;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.utils.StoragePaths;

final class HelpOpenClickListener implements View.OnClickListener {
    final FcaLoginDialog owner;

    HelpOpenClickListener(FcaLoginDialog fcaLoginDialog) {
        owner = fcaLoginDialog;
    }

    @Override
    public final void onClick(View view) {
        // Plain concatenation, so the root path must end with a separator; guideFileName is empty
        // in the no-region state.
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
