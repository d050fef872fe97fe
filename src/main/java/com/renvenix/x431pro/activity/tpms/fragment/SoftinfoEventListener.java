package com.renvenix.x431pro.activity.tpms.fragment;

import com.renvenix.x431pro.utils.event.EventManager;

/** Hands the screen's own message codes (273, 274, 275, 291, 276) posted as events to its handler. */
final class SoftinfoEventListener implements EventManager.EventListener {
    final TpmsSoftinfoFragment fragment;

    SoftinfoEventListener(TpmsSoftinfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(Object event) {
        if (event instanceof Integer && fragment.isAdded()) {
            fragment.handler.sendEmptyMessage((Integer) event);
        }
    }
}
