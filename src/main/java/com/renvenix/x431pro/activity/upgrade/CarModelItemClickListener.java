/*
 * Reacts when a serial number is picked from a list by switching the fragment to that device and
 * reloading its software list. A pick that matches the serial already shown does nothing. A new
 * pick resets the hire-purchase state and the search text. When a license is required, it either
 * refreshes the list or first asks for a license.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseConfig;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

final class CarModelItemClickListener implements AdapterView.OnItemClickListener {
    final UpgradeFragmentForPro fragment;
    final List items;

    CarModelItemClickListener(UpgradeFragmentForPro upgradeFragmentForPro, List list) {
        this.fragment = upgradeFragmentForPro;
        this.items = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A negative position means no item is selected, so the click is ignored.
        if (position >= 0) {
            try {
                String serialNo = (String) this.items.get(position);
                // Comparing against the displayed serial text stops a repeated pick of the same
                // device from starting a new switch and refresh.
                if (!serialNo.equals(this.fragment.serialNoText.getText().toString())) {
                    // The field is set before the license lookup below, because that lookup builds
                    // its preference key from fragment.serialNo and so must see the new serial.
                    this.fragment.serialNo = serialNo;
                    AppUtils.switchSerialNo(serialNo, this.fragment.mContext, this.fragment.handler, 1);
                    if (AppUtils.isHirePurchaseEnabled(this.fragment.mContext)) {
                        HirePurchaseConfig.setState(0);
                        HirePurchaseConfig.reset();
                    }
                    if (this.fragment.searchEdit != null) {
                        this.fragment.searchEdit.setText("");
                    }
                    if (GDApplication.isLicenseRequired()) {
                        // The license is stored per serial number, under a fixed prefix joined to
                        // the serial, so each device keeps its own entry.
                        String license = PreferenceHelper.getInstance(this.fragment.mContext).getString("MATCO_LICENSE" + this.fragment.serialNo);
                        LoadingDialog.showLoadingDelegate(this.fragment.mContext, this.fragment.mContext.getString(R.string.refresh_txt));
                        // A stored license allows an immediate refresh; an empty one sends request
                        // 2099 instead, and the loading dialog shown above stays open for that
                        // request.
                        if (!StringUtils.isEmpty(license)) {
                            this.fragment.refreshSoftList();
                            return;
                        } else {
                            this.fragment.request(2099);
                            return;
                        }
                    }
                    LoadingDialog.showLoadingDelegate(this.fragment.mContext, this.fragment.mContext.getString(R.string.refresh_txt));
                    this.fragment.refreshSoftList();
                }
            } catch (Exception e) {
                // Any failure here is only printed, including a list entry that is not a String,
                // so the click then leaves the fragment as it was.
                e.printStackTrace();
            }
        }
    }
}
