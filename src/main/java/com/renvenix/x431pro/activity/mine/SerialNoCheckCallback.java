/*
 * Handles the serial number check result during connector activation. On success it scans the
 * returned ProductDTOs list for an entry that supports QR codes and matches fragment.serialNo. The
 * first such entry opens a QR code dialog offering to forward the serial number. Activation
 * continues directly only when the call fails or no such entry exists.
 */
package com.renvenix.x431pro.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.user.dto.ProductDto;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.QrCodeDialog;

import java.util.List;

final class SerialNoCheckCallback implements ActionCallback {
    final ConnectorActivateFragment fragment;

    SerialNoCheckCallback(ConnectorActivateFragment f) {
        fragment = f;
    }

    @Override
    public final void onFailure(int errorCode) {
        // Late results for a detached fragment are ignored entirely, including the loading dialog.
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissLoading(fragment.mContext);
        fragment.continueActivate();
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissLoading(fragment.mContext);
        // A missing list is treated the same as finding no match.
        List<ProductDto> productDtoList = (List<ProductDto>) bundle.getSerializable("ProductDTOs");
        boolean exist = false;
        if (productDtoList != null) {
            for (int i = 0; i < productDtoList.size(); i++) {
                // Both conditions must hold: getSupportQrcode() equals 1 and the serial is the one
                // entered. getSerialNo() must be non-null for equals to be called on it.
                if (productDtoList.get(i).getSupportQrcode() == 1 && productDtoList.get(i).getSerialNo().equals(fragment.serialNo)) {
                    QrCodeDialog qrCodeDialog = new QrCodeDialog(fragment.mContext);
                    qrCodeDialog.title = fragment.mContext.getString(R.string.forward_serial_no_title);
                    // The QR bitmap encodes the serial number itself, at size 300.
                    Bitmap qrCodeBitmap = fragment.qrCodeUtil.createQrBitmap(fragment.serialNo, 300);
    
                    qrCodeDialog.qrBitmap = qrCodeBitmap;
                    qrCodeDialog.message = "SN:" + fragment.serialNo;
                    qrCodeDialog.textColor = fragment.mContext.getResources().getColor(R.color.grey_400);
                    qrCodeDialog.actionText = fragment.mContext.getString(R.string.forward_serial_no);
                    qrCodeDialog.negativeText = fragment.mContext.getString(R.string.view_serial_no);
                    qrCodeDialog.contentTextSize = 16;
                    qrCodeDialog.button1Listener = new ForwardSerialNoListener(this);
                    qrCodeDialog.show();
                    exist = true;
                    // Stopping at the first match means only one dialog is ever shown.
                    break;
                }
            }
        }
        // Activation continues here only when no dialog was shown.
        if (!exist) {
            fragment.continueActivate();
        }
    }
}
