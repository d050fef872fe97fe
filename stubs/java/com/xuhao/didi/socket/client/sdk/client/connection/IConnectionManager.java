// Stand-in of OkSocket (com.xuhao.didi): one TCP connection with framed reads, writes and heartbeats.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public interface IConnectionManager {
    IConnectionManager option(OkSocketOptions options);

    void registerReceiver(SocketActionAdapter receiver);

    void connect();

    boolean isConnect();

    void send(ISendable data);

    PulseManager getPulseManager();
}
