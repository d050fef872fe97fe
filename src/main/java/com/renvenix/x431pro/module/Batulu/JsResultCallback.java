/*
 * Interprets the value returned by the page's JavaScript after buyer info is confirmed. The result
 * string is parsed as JSON. A "state" of 0 reports success to the dialog callback, and any other
 * state reports failure with the "msg" text.
 */
package com.renvenix.x431pro.module.Batulu;

import android.webkit.ValueCallback;

import com.renvenix.x431pro.module.buyerInfo.BuyerInfoDialogs;

import org.json.JSONObject;

final class JsResultCallback implements ValueCallback {
    final BuyerInfoBridge outer;
    final BuyerInfoDialogs.BuyerInfoListener.BuyerInfoCallback callback;

    JsResultCallback(BuyerInfoBridge buyerInfoBridge, BuyerInfoDialogs.BuyerInfoListener.BuyerInfoCallback buyerInfoCallback) {
        this.outer = buyerInfoBridge;
        this.callback = buyerInfoCallback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        // For a value such as {"state":1,"msg":"busy"} the dialog gets onFailure("busy"); text
        // that is not a JSON object, including "null", or a missing field throws and is reported
        // as failure with the exception message.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("state") == 0) {
                this.callback.onSuccess();
            } else {
                this.callback.onFailure(jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            this.callback.onFailure(message);
        }
    }
}
