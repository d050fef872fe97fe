/*
 * Handles a tap on one of the three document entries in a software package's popup menu by looking
 * for a language-specific PDF on local storage before asking the fragment to fetch it. Positions
 * 0, 1 and 2 map to the UPDATE_, INTRODUCTION_ and ATTENTION_ file prefixes, in the order
 * UpgradeActionListener adds the menu items. A file found in either of two directories goes
 * straight to UpgradeFragment.access$13600 with the position and path. A missing file is recorded
 * on the fragment as selectedSoft and docType, and then request(2203) is sent under a loading
 * dialog. Every case reads and writes its state on the fragment reached through parent.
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

/**
 * 升级说明文档条目点击监听
 */
final class DocumentItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Used only for its fragment field, which holds the shared state that every case reads and
	 * writes.
	 */
	final UpgradeActionListener parent;
	final PadSoftInfo softPackage;

	DocumentItemClickListener(UpgradeActionListener upgradeActionListener,
			PadSoftInfo padSoftInfo) {
		this.parent = upgradeActionListener;
		this.softPackage = padSoftInfo;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		boolean exists;
		switch (position) {
		case 0:
			// docDir is stored on the fragment even when the file turns up, and it is joined to
			// the file name with no separator, whereas the fallback path below inserts
			// File.separator between directory and name.
			this.parent.fragment.docDir = this.parent.fragment.storagePaths.getSoftVersionDir(this.parent.fragment.serialNo,
					this.softPackage.getSoftPackageID(),
					this.softPackage.getVersionNo());
			// The name depends on the current language code; with code "en" this gives
			// UPDATE_en.pdf, so each language looks only for its own file.
			String updateFileName = "UPDATE_"
					+ AppUtils.getLanguageCode() + ".pdf";
			String updatePath = this.parent.fragment.docDir + updateFileName;
			exists = new File(updatePath).exists();
			String updateSoftDir = StoragePaths
					.getSoftDir(this.parent.fragment.mContext, this.parent.fragment.serialNo)
					+ this.softPackage.getSoftPackageID()
					+ File.separator
					+ this.softPackage.getVersionNo();
			// The second location is tried only if the first is missing; updatePath then holds whichever
			// path was checked last.
			if (!exists) {
				updatePath = updateSoftDir + File.separator + updateFileName;
				exists = new File(updatePath).exists();
			}
			if (exists) {
				UpgradeFragment.access$13600(this.parent.fragment, 0, updatePath);
				return;
			}
			// selectedSoft and docType are set before the request, so the fragment already names
			// this package and document type 0 when request 2203 starts; the three cases share
			// that request code and differ only in docType.
			this.parent.fragment.selectedSoft = this.softPackage;
			this.parent.fragment.docType = 0;
			LoadingDialog.showLoadingDelegate(this.parent.fragment.mContext,
					this.parent.fragment.mContext.getString(R.string.common_loading_tips));
			this.parent.fragment.request(2203);
			return;
		case 1:
			this.parent.fragment.docDir = this.parent.fragment.storagePaths.getSoftVersionDir(this.parent.fragment.serialNo,
					this.softPackage.getSoftPackageID(),
					this.softPackage.getVersionNo());
			String introFileName = "INTRODUCTION_"
					+ AppUtils.getLanguageCode() + ".pdf";
			String introPath = this.parent.fragment.docDir + introFileName;
			exists = new File(introPath).exists();
			String introSoftDir = StoragePaths
					.getSoftDir(this.parent.fragment.mContext, this.parent.fragment.serialNo)
					+ this.softPackage.getSoftPackageID()
					+ File.separator
					+ this.softPackage.getVersionNo();
			if (!exists) {
				introPath = introSoftDir + File.separator + introFileName;
				exists = new File(introPath).exists();
			}
			if (exists) {
				UpgradeFragment.access$13600(this.parent.fragment, 1, introPath);
				return;
			}
			this.parent.fragment.selectedSoft = this.softPackage;
			this.parent.fragment.docType = 1;
			LoadingDialog.showLoadingDelegate(this.parent.fragment.mContext,
					this.parent.fragment.mContext.getString(R.string.common_loading_tips));
			this.parent.fragment.request(2203);
			return;
		case 2:
			this.parent.fragment.docDir = this.parent.fragment.storagePaths.getSoftVersionDir(this.parent.fragment.serialNo,
					this.softPackage.getSoftPackageID(),
					this.softPackage.getVersionNo());
			String attentionFileName = "ATTENTION_"
					+ AppUtils.getLanguageCode() + ".pdf";
			String attentionPath = this.parent.fragment.docDir + attentionFileName;
			exists = new File(attentionPath).exists();
			String attentionSoftDir = StoragePaths
					.getSoftDir(this.parent.fragment.mContext, this.parent.fragment.serialNo)
					+ this.softPackage.getSoftPackageID()
					+ File.separator
					+ this.softPackage.getVersionNo();
			if (!exists) {
				attentionPath = attentionSoftDir + File.separator + attentionFileName;
				exists = new File(attentionPath).exists();
			}
			if (exists) {
				UpgradeFragment.access$13600(this.parent.fragment, 2, attentionPath);
				return;
			}
			this.parent.fragment.selectedSoft = this.softPackage;
			this.parent.fragment.docType = 2;
			LoadingDialog.showLoadingDelegate(this.parent.fragment.mContext,
					this.parent.fragment.mContext.getString(R.string.common_loading_tips));
			this.parent.fragment.request(2203);
			return;
		// Any other position does nothing.
		default:
		}
	}
}
