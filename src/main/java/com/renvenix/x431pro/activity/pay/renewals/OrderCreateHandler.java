/*
 * Opens PaymentModeActivity once an order exists, passing the product info, order number, creation
 * time and the isFromExpired flag. Message 2 takes the order from the fragment's
 * orderCreateResponse, and message 3 takes the first entry of orderList. Both paths start the
 * payment screen, finish the hosting activity and then broadcast CreateOrderSuccess to any
 * receivers registered for that action.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.module.order.bean.OrderDetail;

/**
 * The handler to deal with message of ProductFragment
 */
final class OrderCreateHandler extends Handler {

    /** The fragment. */
    final ProductFragment fragment;

    /**
     * Instantiates a new order create handler.
     *
     * @param fragment
     *            the fragment
     */
    OrderCreateHandler(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Intent intent = new Intent(fragment.mContext, PaymentModeActivity.class);
                Bundle bundleData = new Bundle();
                bundleData.putSerializable("ProductInfo", fragment.productInfo);
                bundleData.putString("OrderSN", fragment.orderCreateResponse.getOrdersn());
                bundleData.putString("OrderCreateTime",
                        fragment.orderCreateResponse.getOrdercreatetime());
                bundleData.putBoolean("isFromExpired", fragment.isFromExpired);
                intent.putExtras(bundleData);
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().finish();
                // The broadcast goes out only after the payment screen has been started, so
                // receivers of CreateOrderSuccess react once the switch is under way.
                intent = new Intent("CreateOrderSuccess");
                fragment.getActivity().sendBroadcast(intent);
                break;
            case 3:
                // This path needs orderList to hold at least one order, because the order number
                // and time are read from its first entry.
                OrderDetail info = null;
                if (fragment.orderList != null && fragment.orderList.size() > 0) {
                    info = fragment.orderList.get(0);
                }
                Intent toPayment = new Intent(fragment.mContext, PaymentModeActivity.class);
                Bundle bundleBackGround = new Bundle();
                bundleBackGround.putSerializable("ProductInfo", fragment.productInfo);
                bundleBackGround.putString("OrderSN", info.getOrdersn());
                bundleBackGround.putString("OrderCreateTime", info.getOrdertime());
                bundleBackGround.putBoolean("isFromExpired", fragment.isFromExpired);
                toPayment.putExtras(bundleBackGround);
                fragment.getActivity().startActivity(toPayment);
                fragment.getActivity().finish();
                Intent createSucess = new Intent("CreateOrderSuccess");
                fragment.getActivity().sendBroadcast(createSucess);
                break;
            default:
                break;
        }
        // Every message, handled or not, is passed on to the base Handler after the switch.
        super.handleMessage(msg);
    }

}
