/*
 * Forwards each click on its view to the owning fragment's diagnosticFiles method and keeps no
 * state of its own beyond that fragment reference.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

final class DiagnosticFilesClickListener implements View.OnClickListener {

    final OtherFragment fragment;

    DiagnosticFilesClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.diagnosticFiles();
    }
}
