/*
 * Handler bound to the looper of the thread that creates it. Message 1000 calls loadCarSerial;
 * message 1001, sent by RedResetLoadRunnable once carList is filled, shows the reset items and
 * closes the loading dialog. Other codes are ignored.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class RedResetHandler extends Handler {
    final CarIconFragmentResetForRed fragment;

    RedResetHandler(CarIconFragmentResetForRed fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                fragment.loadCarSerial();
                break;
            case 1001:
                fragment.showResetItems(fragment.carList);
                LoadingDialog.dismiss(fragment.mContext);
                break;
            default:
                break;
        }
    }
}
