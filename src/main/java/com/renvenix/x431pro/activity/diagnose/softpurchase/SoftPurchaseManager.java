package com.renvenix.x431pro.activity.diagnose.softpurchase;

import android.app.Fragment;
import android.content.Context;

import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;

/*
 * 对软件状态、软件价格及下单接口的调用进行管理的业务类
 */
public final class SoftPurchaseManager {
    /**
     * Holds the context, serial number and fragment shared by every step of the state, price,
     * order and download chain.
     */
    public Context context;

    MycarApiClient upgradeApi;

    public String serialNo;

    Fragment fragment;
    public static String deviceType = "EOBDEVI";

    /**
     * Set by DiagSoftStateObserver on a successful state reply; DiagSoftPriceObserver reads it, so it
     * must be assigned before the price request starts.
     */
    com.renvenix.x431pro.module.order.bean.OrderSoftState softInfo;
    com.renvenix.x431pro.module.order.bean.DiagSoftPriceResponse priceInfo;

    public SoftPurchaseManager(Context ctx, String sn, Fragment f) {
        context = ctx;
        upgradeApi = new MycarApiClient(context);
        serialNo = sn;
        fragment = f;
    }
}
