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
	final UpgradeActionListener parent;
	final PadSoftInfo softPackage;

	DocumentItemClickListener(UpgradeActionListener upgradeActionListener,
			PadSoftInfo padSoftInfo) {
		this.parent = upgradeActionListener;
		this.softPackage = padSoftInfo;
	}

	/**
	 * Cases 0, 1 and 2 differ only in the file prefix and docType. Each looks for
	 * <prefix><language code>.pdf in the version directory, then in getSoftDir/<package
	 * id>/<version>. The first file found is opened. If none exists, the package and doc type are
	 * stored and request(2203) fetches the document.
	 */
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i,
			long j) {
		boolean exists;
		switch (i) {
		case 0:
			this.parent.fragment.docDir = this.parent.fragment.storagePaths.getSoftVersionDir(this.parent.fragment.serialNo,
					this.softPackage.getSoftPackageID(),
					this.softPackage.getVersionNo());
			// For a language code "en" this gives "UPDATE_en.pdf".
			String str = "UPDATE_"
					+ AppUtils.getLanguageCode() + ".pdf";
			// docDir is joined without a separator, so it is expected to end with one. The
			// fallback path below adds File.separator explicitly.
			String str2 = this.parent.fragment.docDir + str;
			exists = new File(str2).exists();
			String str3 = StoragePaths
					.getSoftDir(this.parent.fragment.mContext, this.parent.fragment.serialNo)
					+ this.softPackage.getSoftPackageID()
					+ File.separator
					+ this.softPackage.getVersionNo();
			// The second location is tried only if the first is missing; str2 then holds whichever
			// path was checked last.
			if (!exists) {
				str2 = str3 + File.separator + str;
				exists = new File(str2).exists();
			}
			if (exists) {
				UpgradeFragment.access$13600(this.parent.fragment, 0, str2);
				return;
			}
			// The soft and docType are set before request(2203) so both are in place when it is
			// issued.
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
			// Same lookup as case 0 with the INTRODUCTION_ prefix and doc type 1.
			String str4 = "INTRODUCTION_"
					+ AppUtils.getLanguageCode() + ".pdf";
			String str5 = this.parent.fragment.docDir + str4;
			exists = new File(str5).exists();
			String str6 = StoragePaths
					.getSoftDir(this.parent.fragment.mContext, this.parent.fragment.serialNo)
					+ this.softPackage.getSoftPackageID()
					+ File.separator
					+ this.softPackage.getVersionNo();
			if (!exists) {
				str5 = str6 + File.separator + str4;
				exists = new File(str5).exists();
			}
			if (exists) {
				UpgradeFragment.access$13600(this.parent.fragment, 1, str5);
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
			// Same lookup as case 0 with the ATTENTION_ prefix and doc type 2.
			String str7 = "ATTENTION_"
					+ AppUtils.getLanguageCode() + ".pdf";
			String str8 = this.parent.fragment.docDir + str7;
			exists = new File(str8).exists();
			String str9 = StoragePaths
					.getSoftDir(this.parent.fragment.mContext, this.parent.fragment.serialNo)
					+ this.softPackage.getSoftPackageID()
					+ File.separator
					+ this.softPackage.getVersionNo();
			if (!exists) {
				str8 = str9 + File.separator + str7;
				exists = new File(str8).exists();
			}
			if (exists) {
				UpgradeFragment.access$13600(this.parent.fragment, 2, str8);
				return;
			}
			this.parent.fragment.selectedSoft = this.softPackage;
			this.parent.fragment.docType = 2;
			LoadingDialog.showLoadingDelegate(this.parent.fragment.mContext,
					this.parent.fragment.mContext.getString(R.string.common_loading_tips));
			this.parent.fragment.request(2203);
			return;
		// Positions outside 0 to 2 are ignored.
		default:
		}
	}
}
