/*
 * Forwards configuration changes reported by a ConfigChangeLayout to its ShopInfoDialog, which
 * re-lays out its two info columns for the new orientation value.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.res.Configuration;

import com.renvenix.x431pro.widget.ConfigChangeLayout;

final class ConfigChangeListener implements ConfigChangeLayout.OnConfigurationChangedListener {
    final ShopInfoDialog dialog;

   ConfigChangeListener(ShopInfoDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        this.dialog.applyOrientation(newConfig.orientation);
    }
}
