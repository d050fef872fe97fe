package com.renvenix.x431pro.listener;

/** Actions started from a screen's title bar and checks. */
public final class TitleActions {
    private TitleActions() {
    }

    /** The step that runs once a tap or a check lets it. */
    public interface ActionCallback {
        void onAction();
    }
}
