/*
 * Shows the connection state, the VIN and a progress bar for the AI diagnosis page. refresh
 * redraws all three from the inherited fields connected, vin and pending. The base class drives
 * the page through the overridden hooks. showDiagnoseMain launches the diagnosis once a VIN and a
 * software package are known. Otherwise it shows a confirm dialog whose button goes to
 * DismissAndRefreshClickListener.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/** The AI (VIN) diagnosis page: identifies the vehicle, then runs its software on the connector. */
public class AutoDiagnoseFragment extends BaseAIDiagnoseFragment {
    private TextView stateText;
    private TextView vinText;
    private View progressBar;
    /**
     * Stays false until setVinShown(true), and while it is false the VIN text is empty.
     */
    private boolean vinShown = false;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_diagnose, container, false);
        stateText = (TextView) view.findViewById(R.id.tv_state);
        vinText = (TextView) view.findViewById(R.id.tv_vin);
        progressBar = view.findViewById(R.id.progress_bar);
        return view;
    }

    @Override
    public void showDiagnoseMain(boolean isClearUI) {
        // Skips calls that arrive while the fragment is not added, when getActivity could be null.
        if (!isAdded()) {
            return;
        }
        // Clearing resets the VIN display and the progress bar and redraws with an empty VIN; no
        // launch or dialog follows.
        if (isClearUI) {
            vinShown = false;
            pending = false;
            refresh(true);
            return;
        }
        refresh(false);
        if (!DeviceUtils.isEmpty(vin) && !DeviceUtils.isEmpty(softPackageId)) {
            // diagnoseMode is passed as its decimal string.
            AppUtils.launchDiagnose(getActivity(), softPackageId, String.valueOf(diagnoseMode));
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.string.dialog_title_default, R.string.ecology_diag_status_get_vehicle_info_failed);
        // The listener gets the dialog as well as this page, so it can dismiss that exact dialog.
        dialog.setPositiveButton(R.string.btn_confirm, false, new DismissAndRefreshClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void openSoftSelection() {
        // Posted to the handler rather than run at once, so loading starts after the current call
        // returns.
        handler.post(new LoadCloudDataRunnable(this));
    }

    @Override
    public void setVinShown(boolean isShown) {
        vinShown = isShown;
        refresh(false);
    }

    @Override
    public void updateDiagnoseView(boolean isConnected) {
        refresh(false);
    }

    @Override
    public void refreshLayout() {
        refresh(false);
    }

    @Override
    public void showProgress(boolean isLoading) {
        pending = isLoading;
        refresh(false);
    }

    final void refresh(boolean isClearUI) {
        // vinText stays null until onCreateFragmentView runs, so hooks called before then do
        // nothing.
        if (vinText == null) {
            return;
        }
        stateText.setText(connected ? R.string.bluetooth_state_connect_success : R.string.bluetooth_state_connecting);
        // The VIN shows only when vinShown is true and isClearUI is false; for example,
        // setVinShown(false) blanks it even when a VIN is known.
        vinText.setText(isClearUI || !vinShown ? "" : vin);
        progressBar.setVisibility(pending ? View.VISIBLE : View.GONE);
    }
}
