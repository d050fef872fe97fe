/*
 * Shows or hides the owning fragment's ad layout when the work-order state changes. It only acts
 * in the ecology version of the app, and only when that layout exists.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ecology.workOrder.listener.OnWorkOrderStateListener;

final class AdVisibilityListener implements OnWorkOrderStateListener {
    final CarIconFragmentForAll fragment;

    AdVisibilityListener(CarIconFragmentForAll carIconFragmentForAll) {
        this.fragment = carIconFragmentForAll;
    }

    @Override // com.renvenix.x431pro.activity.ecology.workOrder.listener.OnWorkOrderStateListener
    public final void onStateChanged(int visibility) {
        switch (visibility) {
            // State 0 hides the ad layout (8 is View.GONE) and state 1 shows it (0 is
            // View.VISIBLE). Any other state, or a missing layout, leaves it unchanged.
            case 0:
                if (GDApplication.isEcologyVersion() && this.fragment.adLayout != null) {
                    this.fragment.adLayout.setVisibility(8);
                    return;
                }
                return;
            case 1:
                if (GDApplication.isEcologyVersion() && this.fragment.adLayout != null) {
                    this.fragment.adLayout.setVisibility(0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
