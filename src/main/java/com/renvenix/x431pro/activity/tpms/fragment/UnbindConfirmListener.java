/*
 * Confirm-button handler of the unbind dialog: it closes the dialog, shows a loading tip,
 * refreshes the user id and starts the fragment's unbind request.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import android.view.View;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * The type Unbind confirm listener.
 */
public final class UnbindConfirmListener implements View.OnClickListener {
    private final TpmsgunBindFragment fragment;

    /**
     * Instantiates a new Unbind confirm listener.
     *
     * @param tpmsgunBindFragment the tpmsgun bind fragment
     */
    public UnbindConfirmListener(TpmsgunBindFragment tpmsgunBindFragment) {
        this.fragment = tpmsgunBindFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
        LoadingDialog.showLoadingSafe(fragment.mContext, fragment.mContext.getString(R.string.ait_binding_start_tip), true);
        fragment.userId = PreferenceHelper.getInstance(fragment.mContext).getString(
                "user_id");
        // 12579 equals requestUnbind (12367 + 212); the background step sends
        // fragment.unbindSerial, so that must be set before this click.
        fragment.request(12579);
    }
}
