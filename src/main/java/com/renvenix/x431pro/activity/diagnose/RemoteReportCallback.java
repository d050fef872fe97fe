/*
 * Remote report dialog callback: confirming asks the report handler to send state 1, and
 * cancelling does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.widget.dialog.DialogHelper;

final class RemoteReportCallback extends DialogHelper {

    final RemoteReportFragment fragment;

    RemoteReportCallback(RemoteReportFragment remoteReportFragment) {
        this.fragment = remoteReportFragment;
    }

    @Override
    public final void onConfirm() {
        // A null reportHandler is caught and logged instead of ending the click.
        try {
            this.fragment.reportHandler.sendReportState(1);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCancel() {
    }
}
