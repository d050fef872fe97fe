// Stand-in for Google Play in-app billing (IabHelper): every purchase flow ends unpaid.
package com.renvenix.x431pro.module.pay.utils.googlepayutil;

import android.app.Activity;

public class IabHelper {
    public static final int IABHELPER_USER_CANCELLED = -1005;

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(int response, String orderId);
    }

    /**
     * Unlike IabHelper, which opens Google Play's purchase screen, this reports a user cancel to
     * the listener at once.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
            String extraData) {
        if (listener != null) {
            listener.onIabPurchaseFinished(IABHELPER_USER_CANCELLED, extraData);
        }
    }
}
