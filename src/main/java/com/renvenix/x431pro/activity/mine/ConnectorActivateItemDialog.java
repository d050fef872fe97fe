/*
 * Confirm dialog whose first button opens ConnectorActivateFragment in place of the current
 * screen, passing the stored arguments, and then refreshes the MineFragment menu.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class ConnectorActivateItemDialog extends ConfirmDialog {
    final Bundle arguments;
    final MineFragment fragment;

    ConnectorActivateItemDialog(MineFragment mineFragment, Context context, Bundle bundle) {
        super(context);
        this.fragment = mineFragment;
        this.arguments = bundle;
    }

    @Override // com.renvenix.x431pro.widget.dialog.ConfirmDialog
    public final void onButton1Click(View view, int which) {
        // The bundle given at construction is passed on unchanged. The menu is updated after the
        // fragment swap.
        this.fragment.replaceFragment(ConnectorActivateFragment.class.getName(), this.arguments, 1);
        this.fragment.updateMenu();
        // Calls the base handler last, so its own button-1 behaviour runs after the navigation.
        super.onButton1Click(view, which);
    }
}
