/*
 * Applies the device status returned by the server to the remaining-time screen. Status 1003001
 * clears the stored serial and restarts the app, status 1 closes the screen, and any other value
 * changes nothing. A failed request is ignored.
 */
package com.renvenix.x431pro.activity.shareMaintenance.fragment;

import android.os.Bundle;

import com.renvenix.x431pro.activity.shareMaintenance.connection.ShareSerialStore;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.utils.NetworkUtils;

final class DeviceStatusCallback implements ActionCallback {
    final QueryRemainingTimeFragment fragment;

    DeviceStatusCallback(QueryRemainingTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int action) {
    }

    @Override
    public final void onSuccess(Bundle data) {
        // The reply can arrive after the fragment is detached, when getActivity could be null, so
        // such replies are dropped.
        if (!fragment.isAdded()) return;
        // A missing key causes no action, instead of being read as the default 0.
        if (data == null || !data.containsKey("deviceStatus")) return;
        int status = data.getInt("deviceStatus", 0);
        if (status == 1003001) {
            ShareSerialStore.saveSerialNo(fragment.mContext, "");
            NetworkUtils.restartApp();
        } else {
            switch (status) {
                case 0:
                    break;
                case 1:
                    fragment.getActivity().finish();
                    break;
            }
        }
    }
}
