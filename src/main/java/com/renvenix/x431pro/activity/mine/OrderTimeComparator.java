package com.renvenix.x431pro.activity.mine;

import java.util.Comparator;

import com.renvenix.x431pro.module.order.bean.OrderDetail;

final class OrderTimeComparator implements Comparator {
    final MyOrderFragment fragment;

    OrderTimeComparator(MyOrderFragment myOrderFragment) {
        this.fragment = myOrderFragment;
    }

    // Newest order time first
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Comparing second against first reverses the natural order of the order time.
        return ((OrderDetail) second).getOrdertime().compareTo(((OrderDetail) first).getOrdertime());
    }
}
