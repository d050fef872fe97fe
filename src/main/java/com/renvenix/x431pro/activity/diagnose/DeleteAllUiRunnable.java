/*
 * Runs on the main thread after a delete-all succeeds or fails. It closes the loading dialog and
 * binds the fragment's current carList to the icon adapter and the view pager.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class DeleteAllUiRunnable implements Runnable {
    final DeleteAllObserver observer;

    DeleteAllUiRunnable(DeleteAllObserver observer) {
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
