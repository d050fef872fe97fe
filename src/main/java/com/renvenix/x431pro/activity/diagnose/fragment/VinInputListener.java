/*
 * Handles the VIN entry dialog for the diagnosis fragment. An entered VIN is stored on the
 * fragment and in DiagnoseConstants.VIN_CODE, then saved with the current diagnose mode. It goes
 * to the follow-up query helper only when a query callback is set. Cancelling finishes a running
 * diagnosis, or otherwise calls another fragment helper. Scanning first checks that a scanner is
 * available and shows a toast if it is not.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.x431pro.utils.ActivityUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.LicensePlateInputDialog;

/* VIN编辑对话框回调 */
final class VinInputListener extends LicensePlateInputDialog {
    final BaseAIDiagnoseFragment fragment;

    VinInputListener(BaseAIDiagnoseFragment fragment, Context context, String title) {
        super(context, title);
        this.fragment = fragment;
    }

    @Override
    public final void onVinInput(String input) {
        this.fragment.vin = input;
        DiagnoseConstants.VIN_CODE = this.fragment.vin;
        this.fragment.setVinEntered(true);
        AppUtils.saveVinRecord(this.fragment.getActivity(), this.fragment.vin, this.fragment.diagnoseMode);
        // With no vinQueryCallback the VIN is only stored and saved, and no query runs.
        if(this.fragment.vinQueryCallback != null) {
            BaseAIDiagnoseFragment.access$9700(this.fragment);
        }
    }

    @Override
    public final void onCancelClick() {
        if(this.fragment.inDiagnose) {
            this.fragment.finishDiagnose(false);
        }
        else {
            BaseAIDiagnoseFragment.access$8500(this.fragment);
        }
    }

    @Override
    public final void onScanClick() {
        if(!ActivityUtils.isScanAvailable(this.fragment.getActivity(), 4865, 0)) {
            AppUtils.showToast(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.vin_scanapk));
        }
        else {
            super.startScan();
        }
    }
}
