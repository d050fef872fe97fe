/*
 * Hands the tap straight to the presenter's diagnose-record start, reading the presenter from the
 * stored activity on every click rather than caching it.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class DiagnoseRecordClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    DiagnoseRecordClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        activity.presenter.startDiagnoseRecord();
    }
}
