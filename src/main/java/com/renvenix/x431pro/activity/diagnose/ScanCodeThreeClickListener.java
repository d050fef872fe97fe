/*
 * Click handler that opens CaptureActivity with target_code_num set to 3. It starts the scan for a
 * result under request code 16, then dismisses the confirm dialog it was attached to.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class ScanCodeThreeClickListener implements View.OnClickListener {

    final CarIconFragmentForAll fragment;
    final ConfirmDialog dialog;

    ScanCodeThreeClickListener(CarIconFragmentForAll all, ConfirmDialog confirmDialog) {
        fragment = all;
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        intent.putExtra("target_code_num", 3);
        // The scan is started from the activity, so request code 16 comes back to the activity's
        // onActivityResult rather than the fragment's.
        fragment.getActivity().startActivityForResult(intent, 16);
        dialog.dismiss();
    }
}
