/*
 * Prompt asking the user to turn on GPS, with no custom content view.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;

public final class GpsSettingsDialog extends BaseDialog {
    public GpsSettingsDialog(Context context) {
        super(context);
        setTitle(R.string.dialog_title_default);
        setMessageText(R.string.open_gps_tips);
        // The cancel label sits on the positive button with no listener, and the confirm label on
        // the negative button, whose listener opens the location settings.
        setPositiveButton(R.string.cancel_img, true, null);
        setNegativeButton(com.renvenix.location.R.string.confirm, true, new OpenLocationSettingsListener(this));
    }

    @Override
    public final View createContentView() {
        return null;
    }
}
