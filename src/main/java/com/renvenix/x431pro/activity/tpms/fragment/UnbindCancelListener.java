package com.renvenix.x431pro.activity.tpms.fragment;

import android.view.View;

/**
 * The type Unbind cancel listener.
 */
public final class UnbindCancelListener implements View.OnClickListener {
    private final TpmsgunBindFragment fragment;

    /**
     * Instantiates a new Unbind cancel listener.
     *
     * @param tpmsgunBindFragment the tpmsgun bind fragment
     */
    public UnbindCancelListener(TpmsgunBindFragment tpmsgunBindFragment) {
        this.fragment = tpmsgunBindFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
        // Cleared so a stale serial is not reused by a later unbind.
        fragment.unbindSerial = "";
    }
}
