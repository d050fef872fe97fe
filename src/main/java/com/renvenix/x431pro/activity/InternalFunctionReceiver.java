/*
 * Broadcast receiver that turns "AD_INTERNAL_FUNCTION" broadcasts into home page actions by
 * reading the "cmd" extra and calling the matching presenter method. Commands are compared
 * ignoring case in a fixed order, and the first match handles the broadcast. Two recognised
 * commands return without doing anything. An unknown or absent command has no effect.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.utils.AppUtils;

final class InternalFunctionReceiver extends BroadcastReceiver {
    final HomePagePresenter presenter;

    InternalFunctionReceiver(HomePagePresenter homePagePresenter) {
        this.presenter = homePagePresenter;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Null intents and broadcasts with any other action are dropped before the extra is read.
        if (intent == null || !intent.getAction().equalsIgnoreCase("AD_INTERNAL_FUNCTION")) {
            return;
        }
        // cmd may be null. Every comparison calls equalsIgnoreCase on the constant, so a null cmd
        // matches nothing instead of throwing.
        String cmd = intent.getStringExtra("cmd");
        // This command is accepted but returns with no action, as does MODULE_SUPER_REMOTE below.
        if ("start_denso_ai_diag".equalsIgnoreCase(cmd)) {
            return;
        }
        if ("MODULE_AI_DIAG".equalsIgnoreCase(cmd)) {
            this.presenter.startDiagnoseEntry();
            return;
        }
        if ("MODULE_LOCAL_DIAG".equalsIgnoreCase(cmd)) {
            this.presenter.startTraditionalEntry();
            return;
        }
        if ("MODULE_RESET".equalsIgnoreCase(cmd)) {
            this.presenter.startSpecialEntry();
            return;
        }
        if ("MODULE_UPGRADE".equalsIgnoreCase(cmd)) {
            this.presenter.openSoftwareUpgrade();
            return;
        }
        if ("MODULE_MAINTENANCE".equalsIgnoreCase(cmd)) {
            this.presenter.openRepairInfo();
            return;
        }
        if ("MODULE_REMOTE_DIAG".equalsIgnoreCase(cmd)) {
            this.presenter.startRemoteDiagnose();
            return;
        }
        if ("MODULE_SUPER_REMOTE".equalsIgnoreCase(cmd)) {
            return;
        }
        if ("MODULE_HISTORY".equalsIgnoreCase(cmd)) {
            this.presenter.startDiagnoseRecord();
            return;
        }
        if ("MODULE_FEEDBACK".equalsIgnoreCase(cmd)) {
            this.presenter.openDiagnoseFeedback();
        } else if ("MODULE_FITTING_SEARCH".equalsIgnoreCase(cmd)) {
            this.presenter.openFittingSearch();
        } else if ("MODULE_VEHICLE_COVERAGE".equalsIgnoreCase(cmd)) {
            // Vehicle coverage opens its activity directly rather than through a presenter method.
            // It then reports main-menu use with a fixed label and a report id taken from the host
            // activity.
            TestableModelsActivity.open((Activity) this.presenter.activity);
            StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getReportId(this.presenter.activity), "\u53ef\u6d4b\u8f66\u578b");
        }
    }
}
