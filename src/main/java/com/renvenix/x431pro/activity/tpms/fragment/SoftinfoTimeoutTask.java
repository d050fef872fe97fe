/*
 * Timer task run six seconds after message 273: if bottom-right button 2 is still disabled, it
 * posts 291, which re-enables it.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import java.util.TimerTask;

final class SoftinfoTimeoutTask extends TimerTask {
    final SoftinfoHandler softinfoHandler;

    SoftinfoTimeoutTask(SoftinfoHandler handler) {
        this.softinfoHandler = handler;
    }

    public final void run() {
        if (!this.softinfoHandler.fragment.getBottomRightView(2).isEnabled())
            this.softinfoHandler.fragment.handler.sendEmptyMessage(291);
    }
}
