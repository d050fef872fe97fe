/*
 * Forwards the tap to the presenter's fitting-search opener, reading the presenter from the stored
 * activity each time the view is clicked.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class FittingSearchPageClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    FittingSearchPageClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        activity.presenter.openFittingSearch();
    }
}
