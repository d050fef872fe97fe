/*
 * Handles a click from JPCertificateDataShowActivity. If login is required and the user is not
 * logged in, it shows a login dialog and the activity stays open. Otherwise it starts diagnosis
 * through HomePagePresenter when an instance exists, then closes the activity.
 */
package com.renvenix.x431pro.activity.scanner;

import android.view.View;

import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;

final class JPCertificateClickListener implements View.OnClickListener {
    final JPCertificateDataShowActivity activity;

    JPCertificateClickListener(JPCertificateDataShowActivity jPCertificateDataShowActivity) {
        this.activity = jPCertificateDataShowActivity;
    }

    @Override
    public final void onClick(View view) {
        // Both checks must hold to block the click, so a logged-in user, or a context where login
        // is not required, goes straight on.
        if (LoginChecker.isLoginRequired(this.activity.context) && !PermissionChecker.isLoggedIn(this.activity.context)) {
            new LoginDialogBuilder(this.activity.context).show();
            return;
        }
        HomePagePresenter homePagePresenter = HomePagePresenter.getInstance();
        if (homePagePresenter != null) {
            homePagePresenter.startDiagnoseEntry();
        }
        // The activity closes even when no presenter instance exists and diagnosis was not
        // started.
        this.activity.finish();
    }
}
