/*
 * Click listener that checks the login through PermissionChecker and, only when that succeeds,
 * opens OrderBaseActivity from the owning activity.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.pay.renewals.OrderBaseActivity;

/** Opens the renewal of the software subscription, once logged in. */
final class SubscriptionClickListener implements View.OnClickListener {
    final OtherActivityForRed activity;

    SubscriptionClickListener(OtherActivityForRed otherActivityForRed) {
        this.activity = otherActivityForRed;
    }

    @Override
    public final void onClick(View view) {
        // checkLogin is called with the code 1. A false result leaves the click with no further
        // effect here.
        if (PermissionChecker.checkLogin(this.activity, 1)) {
            this.activity.openActivity(OrderBaseActivity.class);
        }
    }
}
