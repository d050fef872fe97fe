/*
 * Click handler that opens CaptureActivity asking for 5 codes through target_code_num. It starts
 * the scan for a result with request code 16 and then closes its dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class ScanCodeFiveClickListener implements View.OnClickListener {

    final CarIconFragmentForAll fragment;
    final ConfirmDialog dialog;

    ScanCodeFiveClickListener(CarIconFragmentForAll all, ConfirmDialog confirmDialog) {
        fragment = all;
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        intent.putExtra("target_code_num", 5);
        // The scan is started from the activity, not the fragment, so the result arrives in the
        // activity's onActivityResult with request code 16.
        fragment.getActivity().startActivityForResult(intent, 16);
        dialog.dismiss();
    }
}
