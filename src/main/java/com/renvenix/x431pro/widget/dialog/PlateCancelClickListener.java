/*
 * Holds a LicensePlateInputDialog and closes it when the attached view is clicked; the plate typed
 * so far is neither read nor saved.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

public final class PlateCancelClickListener
        implements View.OnClickListener
{
    final LicensePlateInputDialog dialog;

   public PlateCancelClickListener(LicensePlateInputDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Goes through the overridable dismiss rather than closeDialog.
     */
    public final void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
