/*
 * Starts the presenter's readiness flow, but only when the feature is not locked, and runs the
 * precheck first if it has not yet passed.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.precheck.PrecheckHelper;

final class LoginRequiredClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    LoginRequiredClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        HomePagePresenter presenter = activity.presenter;
        // When the feature is locked, the tap does nothing and shows no message.
        if (!CommonUtils.isFeatureLocked(presenter.context)) {
            // 未通过检查时先执行检查，回调中再继续
            if (!CommonUtils.hasPassedPrecheck(presenter.context)) {
                PrecheckHelper.getInstance().runPrecheck(presenter.context, false, new DiagnoseCallback(presenter));
                // Returning here stops startImReadiness from running before the precheck has
                // produced its result.
                return;
            }
            // This is reached only when the feature is unlocked and the precheck has already
            // passed.
            presenter.startImReadiness();
        }
    }
}
