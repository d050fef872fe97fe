/*
 * Deletes one order row. It sends the server request on a DeleteOrderThread and at once removes
 * the row view and the order from the fragment's list.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.x431pro.module.order.bean.OrderDetail;

final class DeleteOrderClickListener implements View.OnClickListener {
    final MyOrderFragment fragment;
    final LinearLayout layout;
    final OrderDetail order;
    final View view;

    DeleteOrderClickListener(MyOrderFragment myOrderFragment, OrderDetail orderDetailDto, LinearLayout linearLayout, View view) {
        this.fragment = myOrderFragment;
        this.order = orderDetailDto;
        this.layout = linearLayout;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The network call runs off the UI thread. The row and list entry below are removed
        // without waiting for its outcome.
        new DeleteOrderThread(this).start();
        this.layout.removeView(this.view);
        // Keeps orderList in step with the rows still shown in the layout.
        this.fragment.orderList.remove(this.order);
    }
}
