/*
 * Forwards a long press on a car tile to the adapter's CarIconListener, passing the holder's
 * current layout position, so the reported position is correct even after the view is recycled;
 * the listener's boolean return value decides whether the press is consumed.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final CarIconDelegateAdapter adapter;
    final CarIconDelegateAdapter.CarIconViewHolder holder;

    ItemLongClickListener(CarIconDelegateAdapter adapter, CarIconDelegateAdapter.CarIconViewHolder carIconViewHolder) {
        this.adapter = adapter;
        this.holder = carIconViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        return this.adapter.listener.onItemLongClick(this.adapter, this.holder.getLayoutPosition());
    }
}
