/*
 * Forwards each click on its view to the owning fragment's hubDownload method and keeps no state
 * of its own beyond that fragment reference.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

final class HubDownloadClickListener implements View.OnClickListener {

    final OtherFragment fragment;

    HubDownloadClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.hubDownload();
    }

}
