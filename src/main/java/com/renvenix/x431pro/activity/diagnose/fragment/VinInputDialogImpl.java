/*
 * Callbacks of the VIN entry dialog that hand each outcome back to the AI diagnosis fragment.
 * Scan, skip and confirm each close the dialog and clear the fragment's reference to it once they
 * go ahead. Skip goes straight on to the VIN check, and a confirmed VIN is first saved to the
 * history and then searched.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.VinEntryDialog;

/** The VIN entry of the AI diagnosis: a typed VIN is looked up like one found by the auto search. */
final class VinInputDialogImpl extends VinEntryDialog {
    final BaseAIDiagnoseFragment fragment;

    VinInputDialogImpl(BaseAIDiagnoseFragment fragment, Context context, String title) {
        super(context, title);
        this.fragment = fragment;
    }

    @Override
    public final void onScan() {
        // If no scanner can be started, the tip is shown and the dialog stays open, so the user
        // can still type the VIN.
        if (!DeviceUtils.startScan(fragment.getActivity(), 4865, 0)) {
            AppUtils.showTip(fragment.getActivity(), fragment.getActivity().getString(R.string.vin_scanapk));
            return;
        }
        closeDialog();
        fragment.clearVinInputDialog();
    }

    @Override
    public final void onSkip() {
        closeDialog();
        fragment.clearVinInputDialog();
        fragment.checkVinAndProceed();
    }

    @Override
    public final void onVinConfirmed(String vin) {
        closeDialog();
        fragment.clearVinInputDialog();
        // Saved under vin_list before the search starts, so the VIN stays in the history whatever
        // the look-up returns.
        AppUtils.saveVinHistory(fragment.mContext, vin, "vin_list");
        fragment.getVinByAutoSearch(vin, "", fragment.softPackageId);
    }
}
