/*
 * Switches the upgrade screen to the serial number picked from a list. A pick equal to the serial
 * already shown does nothing. A new pick is passed to AppUtils.saveSerialNo, calls
 * HirePurchaseConfig.setState(0) and reset() when that feature is enabled, clears the software
 * list and search text, and calls queryLatestSofts under a loading dialog.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseConfig;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

/**
 * 设备条目点击监听 
 */
final class VersionItemClickListener implements AdapterView.OnItemClickListener {
	final UpgradeFragment fragment;
	final List versions;

	VersionItemClickListener(UpgradeFragment upgradeFragment, List list) {
		this.fragment = upgradeFragment;
		this.versions = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
		if (i >= 0) {
			try {
				// A non-String entry or an index past the end of the list throws here, before any
				// change, and the catch below only prints it.
				String version = (String) this.versions
						.get(i);
				if (!version.equals(this.fragment.serialNoText
						.getText().toString())) {
					this.fragment.serialNo = version;
					AppUtils.saveSerialNo(this.fragment.serialNo, this.fragment.mContext, this.fragment.handler,
							1);
					if (AppUtils.isHirePurchaseEnabled(this.fragment.mContext)) {
						//重置分期付款信息
						HirePurchaseConfig.setState(0);
						HirePurchaseConfig.reset();
					}
					this.fragment.clearSoftList();
					if (this.fragment.searchText != null) {
						this.fragment.searchText.setText("");
					}
					LoadingDialog.showLoadingDelegate(this.fragment.mContext,
							this.fragment.mContext.getString(R.string.refresh_txt));
					this.fragment.queryLatestSofts();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
