// Stand-in of OkSocket (com.xuhao.didi): sends the heartbeat now and at the options' frequency; feed() is the answer to one.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

public class PulseManager {
    private final ConnectionManager connection;
    private IPulseSendable sendable;
    volatile int missed;

    PulseManager(ConnectionManager connection) {
        this.connection = connection;
    }

    public PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    public IPulseSendable getPulseSendable() {
        return sendable;
    }

    public void pulse() {
        if (sendable != null && connection.isConnect()) {
            missed++;
            connection.sendPulse(sendable);
        }
    }

    public void feed() {
        missed = 0;
    }
}
