/*
 * Opens one of three PDF documents for a software package, chosen by the menu position. Each
 * position looks for its file in two folders: first the document path from storagePaths, then the
 * package's version folder under the software root. When neither file exists, the package and
 * document type are stored on the fragment and request 2203 is sent with a loading dialog showing.
 * When a file is found, the menu and loading dialog are closed and the PDF viewer opens.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

final class DocumentMenuClickListener implements AdapterView.OnItemClickListener {
    final UpgradeMenuCallback parent;
    final PadSoftInfo software;

    DocumentMenuClickListener(UpgradeMenuCallback upgradeMenuCallback, PadSoftInfo padSoftInfo) {
        this.parent = upgradeMenuCallback;
        this.software = padSoftInfo;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String fileName;
        String pdfPath;
        boolean exists;
        String softDir;
        // Positions 0, 1 and 2 follow the order of the menu built in onDocumentClick: update
        // notes, introduction, attentions. Any other position does nothing.
        switch (position) {
            case 0:
                // docPath is saved on the fragment, not just used locally, so later code that
                // reads it after the request below sees this package's folder.
                this.parent.fragment.docPath = this.parent.fragment.storagePaths.getSoftDocPath(this.parent.fragment.serialNo, this.software.getSoftPackageID(), this.software.getVersionNo());
                StringBuilder builder = new StringBuilder();
                builder.append("UPDATE_");
                builder.append(AppUtils.getLanguageSuffix());
                builder.append(".pdf");
                fileName = builder.toString();
                pdfPath = this.parent.fragment.docPath + fileName;
                // The file name is the prefix, then the language suffix, then ".pdf". For example,
                // position 0 checks docPath + "UPDATE_<suffix>.pdf" first.
                exists = new File(pdfPath).exists();
                builder = new StringBuilder();
                builder.append(StoragePaths.getSoftRootPath(this.parent.fragment.mContext, this.parent.fragment.serialNo));
                builder.append(this.software.getSoftPackageID());
                builder.append(File.separator);
                builder.append(this.software.getVersionNo());
                softDir = builder.toString();
                // The fallback path is softRoot + packageId + separator + version + separator +
                // fileName. It is tried only when the first path is missing.
                if (!exists) {
                    pdfPath = softDir + File.separator + fileName;
                    exists = new File(pdfPath).exists();
                }
                // docSoft and docType record which package and document the pending request 2203
                // is for. docType uses the same 0/1/2 numbering as openPdfActivity.
                if (!exists) {
                    this.parent.fragment.docSoft = this.software;
                    this.parent.fragment.docType = 0;
                    LoadingDialog.showLoadingDelegate(this.parent.fragment.mContext, this.parent.fragment.mContext.getString(R.string.common_loading_tips));
                    this.parent.fragment.request(2203);
                    return;
                }
                // The menu and loading dialog are closed before the viewer opens, so neither stays
                // on screen behind it.
                UpgradeFragmentForPro.dismissLoadingAndMenu(this.parent.fragment);
                this.parent.fragment.upgradeHelper.openPdfActivity(0, pdfPath);
                return;
            // The same two-folder lookup as position 0, using the INTRODUCTION_ prefix and
            // document type 1.
            case 1:
                this.parent.fragment.docPath = this.parent.fragment.storagePaths.getSoftDocPath(this.parent.fragment.serialNo, this.software.getSoftPackageID(), this.software.getVersionNo());
                StringBuilder builder2 = new StringBuilder();
                builder2.append("INTRODUCTION_");
                builder2.append(AppUtils.getLanguageSuffix());
                builder2.append(".pdf");
                fileName = builder2.toString();
                pdfPath = this.parent.fragment.docPath + fileName;
                exists = new File(pdfPath).exists();
                builder2 = new StringBuilder();
                builder2.append(StoragePaths.getSoftRootPath(this.parent.fragment.mContext, this.parent.fragment.serialNo));
                builder2.append(this.software.getSoftPackageID());
                builder2.append(File.separator);
                builder2.append(this.software.getVersionNo());
                softDir = builder2.toString();
                if (!exists) {
                    pdfPath = softDir + File.separator + fileName;
                    exists = new File(pdfPath).exists();
                }
                if (!exists) {
                    this.parent.fragment.docSoft = this.software;
                    this.parent.fragment.docType = 1;
                    LoadingDialog.showLoadingDelegate(this.parent.fragment.mContext, this.parent.fragment.mContext.getString(R.string.common_loading_tips));
                    this.parent.fragment.request(2203);
                    return;
                }
                UpgradeFragmentForPro.dismissLoadingAndMenu(this.parent.fragment);
                this.parent.fragment.upgradeHelper.openPdfActivity(1, pdfPath);
                return;
            // The same two-folder lookup as position 0, using the ATTENTION_ prefix and document
            // type 2.
            case 2:
                this.parent.fragment.docPath = this.parent.fragment.storagePaths.getSoftDocPath(this.parent.fragment.serialNo, this.software.getSoftPackageID(), this.software.getVersionNo());
                StringBuilder builder3 = new StringBuilder();
                builder3.append("ATTENTION_");
                builder3.append(AppUtils.getLanguageSuffix());
                builder3.append(".pdf");
                fileName = builder3.toString();
                pdfPath = this.parent.fragment.docPath + fileName;
                exists = new File(pdfPath).exists();
                builder3 = new StringBuilder();
                builder3.append(StoragePaths.getSoftRootPath(this.parent.fragment.mContext, this.parent.fragment.serialNo));
                builder3.append(this.software.getSoftPackageID());
                builder3.append(File.separator);
                builder3.append(this.software.getVersionNo());
                softDir = builder3.toString();
                if (!exists) {
                    pdfPath = softDir + File.separator + fileName;
                    exists = new File(pdfPath).exists();
                }
                if (!exists) {
                    this.parent.fragment.docSoft = this.software;
                    this.parent.fragment.docType = 2;
                    LoadingDialog.showLoadingDelegate(this.parent.fragment.mContext, this.parent.fragment.mContext.getString(R.string.common_loading_tips));
                    this.parent.fragment.request(2203);
                    return;
                }
                UpgradeFragmentForPro.dismissLoadingAndMenu(this.parent.fragment);
                this.parent.fragment.upgradeHelper.openPdfActivity(2, pdfPath);
                return;
            default:
                return;
        }
    }
}
