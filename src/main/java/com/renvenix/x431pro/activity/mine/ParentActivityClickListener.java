/*
 * Continues connector activation on click only when the fragment's activity has a parent activity;
 * otherwise the click does nothing. getActivity() must be non-null when the click arrives.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

final class ParentActivityClickListener implements View.OnClickListener {
    final ConnectorActivateFragment fragment;

    ParentActivityClickListener(ConnectorActivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.getActivity().getParent() != null) {
            fragment.continueActivate();
        }
    }
}
