/*
 * Starts a file download when the fragment's WebView asks for one. It points filePath at the
 * Download folder under the storage root and builds a progress dialog from a custom layout,
 * storing its views on the fragment for DownloadProgressHandler to update. It then hands the URL
 * to the fragment's FileDownloader, with a DownloadTaskCallback that reports back through the
 * fragment's message handler. Of the request's arguments only url is used.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.FileDownloader;
import com.renvenix.x431pro.utils.StoragePaths;

final class DownloadStartListener implements DownloadListener {
    final UniversityWebViewFragment fragment;

    DownloadStartListener(UniversityWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // This is the target folder; DownloadTaskCallback later overwrites filePath with the
        // finished file's path.
        this.fragment.filePath = StoragePaths.joinPath(new String[]{StoragePaths.getRootPath(), "Download"});
        View dialog = LayoutInflater.from(this.fragment.mContext).inflate(R.layout.layout_downloading_dialog, null);
        this.fragment.progressDialog = new ProgressDialog(this.fragment.mContext, R.style.DiagnoseProgressDialogTheme);
        // The content is set after show() because ProgressDialog installs its own layout when it
        // is first shown, which would otherwise replace the custom one.
        this.fragment.progressDialog.show();
        this.fragment.progressDialog.setContentView(dialog);
        // With canceling off, a back press only closes the dialog through DownloadKeyListener,
        // which also flags the download as cancelled.
        this.fragment.progressDialog.setCancelable(false);
        this.fragment.progressDialog.setOnKeyListener(new DownloadKeyListener(this.fragment));
        this.fragment.hintTextView = (TextView) dialog.findViewById(R.id.tv_install);
        this.fragment.tipTextView = (TextView) dialog.findViewById(R.id.tv_downlaod_sellerapp_ratio);
        this.fragment.progressBar = (ProgressBar) dialog.findViewById(R.id.downlaod_sellerapp_progress);
        this.fragment.percentTextView = (TextView) dialog.findViewById(R.id.tips);
        this.fragment.progressLayout = (LinearLayout) dialog.findViewById(R.id.btns_container);
        this.fragment.yesButton = (Button) dialog.findViewById(R.id.no);
        // Both buttons share the fragment itself as their click listener.
        this.fragment.yesButton.setOnClickListener(this.fragment);
        this.fragment.noButton = (Button) dialog.findViewById(R.id.yes);
        this.fragment.noButton.setOnClickListener(this.fragment);
        // The FileDownloader is created on first use and then reused by later downloads; its
        // cancelled flag is the one DownloadKeyListener sets.
        if (this.fragment.fileHelper == null) {
            this.fragment.fileHelper = new FileDownloader();
        }
        this.fragment.fileHelper.download(url, this.fragment.filePath, new DownloadTaskCallback(this.fragment));
    }
}
