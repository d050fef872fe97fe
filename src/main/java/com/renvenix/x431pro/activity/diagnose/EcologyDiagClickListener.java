/*
 * Handles the remote-diagnosis button of the small ecology diagnose fragment through that
 * fragment's RemoteDiagHelper. While a diagnosis or remote diagnosis is running, the click
 * switches to DiagnoseActivity. Otherwise a user who passes the login check is sent to the web
 * remote or IM tab, or warned if a session already exists elsewhere.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.im.IMActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.remote.RemoteDiagHelper;
import com.renvenix.x431pro.utils.AppUtils;

final class EcologyDiagClickListener implements View.OnClickListener {
    final SmallEcologyDiagFragment fragment;

    EcologyDiagClickListener(SmallEcologyDiagFragment diagFragment) {
        this.fragment = diagFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        RemoteDiagHelper helper = this.fragment.remoteDiagHelper;
        if (!MainActivity.isDiagnoseRunning() && !MainActivity.isRemoteDiagnosing()) {
            // A failed login check with code 1 ends the click with no further action.
            if (PermissionChecker.checkLogin(helper.activity, 1)) {
                if (!MainActivity.isRemoteDiagnosing()) {
                    // With neither IM login nor the remote service on, the web remote tab opens
                    // when enabled, otherwise the IM tab.
                    if (!AppUtils.isImLogin(helper.activity) && !AppUtils.isRemoteServiceOn(helper.activity)) {
                        if (AppUtils.isWebRemoteEnabled(helper.activity)) {
                            helper.activity.openTab(WebRemoteActivity.class);
                            return;
                        }
                        helper.activity.openTab(IMActivity.class);
                        return;
                    }
                    // A session exists here. If the parent main activity is already showing the IM
                    // or web remote screen, that tab is reopened; in every other case, including
                    // no such parent, the helper shows its warning dialog.
                    if (helper.activity.getParent() != null && (helper.activity.getParent() instanceof MainActivity)) {
                        Activity currentActivity = ((MainActivity) helper.activity.getParent()).getLocalActivityManager().getCurrentActivity();
                        if (currentActivity != null && (currentActivity instanceof IMActivity || currentActivity instanceof WebRemoteActivity)) {
                            if (AppUtils.isWebRemoteEnabled(helper.activity)) {
                                helper.activity.openTab(WebRemoteActivity.class);
                                return;
                            }
                            helper.activity.openTab(IMActivity.class);
                            return;
                        }
                        helper.showWarningDialog();
                        return;
                    }
                    helper.showWarningDialog();
                    return;
                }
                helper.activity.getParent();
            }
            return;
        }
        // Reached only when a diagnosis or remote diagnosis is running; it switches to
        // DiagnoseActivity with no extra intent.
        AppUtils.switchActivity((Activity) helper.activity, DiagnoseActivity.class, (Intent) null);
    }
}
