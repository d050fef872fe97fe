package com.renvenix.x431pro.activity.diagnose.callback;

/** Told once the connector link is up. */
public interface ConnectListener {
    void onConnected();
}
