/*
 * Click listener that ignores the clicked view and forwards every click to performAction() on the
 * UpgradeActionHost it was built with.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

final class UpgradeClickListener implements View.OnClickListener {
    final UpgradeActionHost target;

    UpgradeClickListener(UpgradeActionHost upgradeActionHost) {
        this.target = upgradeActionHost;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.target.performAction();
    }
}
