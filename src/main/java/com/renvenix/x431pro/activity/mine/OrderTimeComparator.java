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
    public final int compare(Object obj, Object obj2) {
        // Comparing obj2 against obj reverses the natural order of the order time.
        return ((OrderDetail) obj2).getOrdertime().compareTo(((OrderDetail) obj).getOrdertime());
    }
}
