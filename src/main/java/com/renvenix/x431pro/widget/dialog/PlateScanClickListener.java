/*
 * Scan-icon handler: it asks the dialog subclass to start scanning, then dismisses the plate
 * dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/**点击车牌扫描按钮, 调用扫描界面
 */
final class PlateScanClickListener implements View.OnClickListener
{
    final LicensePlateInputDialog dialog;

   PlateScanClickListener(LicensePlateInputDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        this.dialog.startScan();
        this.dialog.dismiss();
    }
}
