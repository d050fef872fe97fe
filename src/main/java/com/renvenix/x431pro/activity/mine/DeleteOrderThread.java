/*
 * Background thread that asks the server, through OrderClient, to delete the clicked order by its
 * order id. A RequestException is only printed, so nothing reports a failure to the UI.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.order.action.OrderClient;

final class DeleteOrderThread extends Thread {
    final DeleteOrderClickListener listener;

    DeleteOrderThread(DeleteOrderClickListener deleteOrderClickListener) {
        this.listener = deleteOrderClickListener;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        try {
            new OrderClient(this.listener.fragment.mContext).deleteOrder(this.listener.order.getOrderid());
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
}
