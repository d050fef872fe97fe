/*
 * Runnable that passes the owner's session to its callback's onSuccess, reaching both through
 * loader.task.owner.
 */
package com.renvenix.x431pro.module.fca;

final class LoadSuccessRunnable implements Runnable {
    final LoadLoader loader;

    LoadSuccessRunnable(LoadLoader loadLoader) {
        this.loader = loadLoader;
    }

    @Override
    public final void run() {
        this.loader.task.owner.callback.onSuccess(this.loader.task.owner.session);
    }
}
