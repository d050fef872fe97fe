/*
 * Passes configuration changes reported by the dialog's ConfigChangeLayout on to
 * BaseDialog.onConfigChanged, which subclasses can override.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.res.Configuration;

import com.renvenix.x431pro.widget.ConfigChangeLayout;

final class BaseDialogConfigChangeListener implements ConfigChangeLayout.OnConfigurationChangedListener {
    final BaseDialog owner;

    BaseDialogConfigChangeListener(BaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        this.owner.onConfigChanged();
    }
}
