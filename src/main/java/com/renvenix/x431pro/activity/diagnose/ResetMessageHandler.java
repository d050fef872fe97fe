/*
 * Message handler for the reset fragment. Message 1000 calls loadCarSerial. Message 1001, sent by
 * ResetLoadRunnable once carList is ready, gives the list to the icon adapter, reattaches the
 * pager adapter and dismisses the loading dialog. Other codes are ignored.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class ResetMessageHandler extends Handler {
    final CarIconFragmentForReset fragment;

    ResetMessageHandler(CarIconFragmentForReset fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                fragment.loadCarSerial();
                break;
            case 1001:
                fragment.iconAdapter.setItems(fragment.carList);
                fragment.viewPager.setAdapter(fragment.pagerAdapter);
                LoadingDialog.dismiss(fragment.mContext);
                break;
            default:
                break;
        }
    }
}
