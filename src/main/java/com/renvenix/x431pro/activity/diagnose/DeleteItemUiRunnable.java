/*
 * Main-thread step after a single delete. It closes the loading dialog and pushes the carList left
 * by DeleteItemObserver into the icon adapter and the view pager.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class DeleteItemUiRunnable implements Runnable {
    final DeleteItemObserver observer;

    DeleteItemUiRunnable(DeleteItemObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        LoadingDialog
                .dismiss(observer.task.fragment.mContext);
        observer.task.fragment.iconAdapter.setItems(observer.task.fragment.carList);
        observer.task.fragment.pagerAdapter
                .notifyDataSetChanged();
        observer.task.fragment.viewPager
                .setAdapter(observer.task.fragment.pagerAdapter);
    }
}
