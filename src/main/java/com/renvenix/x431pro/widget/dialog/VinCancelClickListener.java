package com.renvenix.x431pro.widget.dialog;

import android.view.View;

public final class VinCancelClickListener
        implements View.OnClickListener
{
    final VinInputDialog dialog;

   public VinCancelClickListener(VinInputDialog paramVinInputDialog)
    {
        this.dialog = paramVinInputDialog;
    }

    /**
     * Goes through the overridable dismiss rather than closeDialog.
     */
    public final void onClick(View paramView)
    {
        this.dialog.dismiss();
    }
}
