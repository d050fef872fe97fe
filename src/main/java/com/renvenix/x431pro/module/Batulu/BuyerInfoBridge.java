/*
 * Sends confirmed buyer info from the dialog to the page. onConfirm passes the JSON text to the
 * page's JavaScript function confirmYuanZhengExtraOrderInfo, and JsResultCallback turns the
 * script's return value into success or failure for the dialog.
 */
package com.renvenix.x431pro.module.Batulu;

import org.json.JSONObject;

import com.renvenix.x431pro.module.buyerInfo.BuyerInfoDialogs;

final class BuyerInfoBridge implements BuyerInfoDialogs.BuyerInfoListener {
    final BatuluWebFragment fragment;

    BuyerInfoBridge(BatuluWebFragment batuluWebFragment) {
        this.fragment = batuluWebFragment;
    }

    @Override
    public final void onConfirm(JSONObject jsonObject, BuyerInfoDialogs.BuyerInfoListener.BuyerInfoCallback buyerInfoCallback) {
        StringBuilder sb = new StringBuilder("onConfirm---");
        sb.append(jsonObject.toString());
        this.fragment.callJavascript("confirmYuanZhengExtraOrderInfo", jsonObject.toString(), new JsResultCallback(this, buyerInfoCallback));
    }
}
