/*
 * Shows the details of one order. It sets the order-detail title unless the device hides titles,
 * and reads the OrderDetail passed in the argument bundle under "Detail".
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.order.bean.OrderDetail;

public class PayPalOrderDetailFragment extends BaseFragment {

    private OrderDetail orderDetail;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!DeviceUtils.isTitleHidden(mContext)) {
            setTitle(R.string.mine_order_detail);
        }
        // An absent "Detail" key leaves the field null. A stored value of another type throws
        // ClassCastException here.
        orderDetail = (OrderDetail) getBundle().getSerializable("Detail");
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paypal_order_detail, container, false);
    }

}
