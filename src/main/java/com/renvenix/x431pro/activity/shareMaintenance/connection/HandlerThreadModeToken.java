/*
 * Runs every socket-library callback on the main thread by posting it to the SocketManager's
 * handler, which is bound to the main looper.
 */
package com.renvenix.x431pro.activity.shareMaintenance.connection;

import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;

final class HandlerThreadModeToken extends OkSocketOptions.ThreadModeToken {
    final SocketManager socketManager;

    HandlerThreadModeToken(SocketManager manager) {
        super();
        socketManager = manager;
    }

    @Override
    public final void handleCallbackEvent(ActionDispatcher.ActionRunnable action) {
        // connectSocket2 creates the handler before it builds the options that hold this token, so
        // the handler already exists when callbacks arrive.
        socketManager.handler.post(action);
    }
}
