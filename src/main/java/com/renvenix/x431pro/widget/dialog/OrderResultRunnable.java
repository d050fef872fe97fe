/*
 * Applies an order response on the UI thread. The loading indicator is always dismissed; only a
 * response with code 0 sets the package's region flag, saves the region settings for the car
 * serial number, closes the dialog and shows a download progress dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;
import com.renvenix.x431pro.module.region.RegionSettings;
import com.renvenix.x431pro.utils.NetworkUtils;

final class OrderResultRunnable implements Runnable {
    final OrderFreeSubscriber parent;
    final OrderCreateResponse result;

    OrderResultRunnable(OrderFreeSubscriber parent, OrderCreateResponse result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        LoadingDialog.dismissLoading(parent.parent.activity);
        // A null result or any non-zero code leaves the dialog open with nothing changed.
        if (null != result && result.getCode() == 0) {
            RegionSettings settings = NetworkUtils.getRegionSettings(parent.parent.carSerialNo);
            // Package area 0 to 3 selects China, Asia, America or Europe; the matching softEntity
            // field is set to 2 when an entity exists and the region flag is set to true. Other
            // areas change nothing here but still save and close below.
            switch (parent.softPackage.getPackageArea()) {
                case 0:
                    if (parent.parent.softEntity != null)
                        parent.parent.softEntity.china = 2;
                    settings.setChina(true);
                    break;
                case 1:
                    if (parent.parent.softEntity != null)
                        parent.parent.softEntity.asia = 2;
                    settings.setAsia(true);
                    break;
                case 2:
                    if (parent.parent.softEntity != null)
                        parent.parent.softEntity.america = 2;
                    settings.setAmerica(true);
                    break;
                case 3:
                    if (parent.parent.softEntity != null)
                        parent.parent.softEntity.euro = 2;
                    settings.setEuro(true);
                    break;
                default:
                    break;
            }
            // All four flags are saved, not only the new one, in the order euro, america, asia,
            // china, each as 2 when set and 0 otherwise; for example area 2 with Europe already
            // set saves 2, 2, 0, 0, then 0 and the serial number.
            NetworkUtils.saveRegionSettings(settings.isEuro() ? 2 : 0,
                    settings.isAmerica() ? 2 : 0
                    , settings.isAsia() ? 2 : 0
                    , settings.isChina() ? 2 : 0,
                    0, parent.parent.carSerialNo);
            parent.parent.dismiss();
            // A progress dialog is created and shown only when none exists, so a repeated success
            // does not open a second one.
            if (parent.parent.progressDialog == null) {
                parent.parent.progressDialog = new ProgressRetryDialog(parent.parent.activity);
                parent.parent.progressDialog.setTitleText(parent.parent.activity.getString(R.string.downloading_wait));
                parent.parent.progressDialog.show();
            }
        }
    }
}
