package com.renvenix.x431pro.account;

import com.renvenix.golo3.event.EventNotifier;
import com.renvenix.golo3.event.ResultCallback;
import com.renvenix.golo3.event.SingletonFactory;
import com.renvenix.x431pro.module.upgrade.model.InterAcResponse;

/** Counts the licensed menu of one package as done; when the last one is in, the menus are announced. */
final class LicensedMenuCallback implements ResultCallback<InterAcResponse> {
    final UpgradeSubscriber subscriber;

    LicensedMenuCallback(UpgradeSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onFinished(int code, InterAcResponse data) {
        synchronized (StorageHelper.class) {
            StorageHelper.statusCode = code;
            StorageHelper.counter--;
            if (StorageHelper.counter > 0) {
                return;
            }
        }
        SingletonFactory.getInstance(EventNotifier.class).fireEvent(629140, new Object[0]);
    }
}
