// Stand-in of OkSocket (com.xuhao.didi): the TCP connection behind IConnectionManager.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectionManager implements IConnectionManager {
    private final ConnectionInfo info;
    private OkSocketOptions options = OkSocketOptions.getDefault();
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<SocketActionAdapter>();
    private final PulseManager pulseManager = new PulseManager(this);
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile Socket socket;
    private volatile boolean connecting;

    public ConnectionManager(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public void registerReceiver(SocketActionAdapter receiver) {
        receivers.add(receiver);
    }

    @Override
    public synchronized void connect() {
        if (connecting || isConnect()) {
            return;
        }
        connecting = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(info.getIp(), info.getPort()), options.getConnectTimeoutSecond() * 1000);
                } catch (IOException e) {
                    connecting = false;
                    // Unlike OkSocket, no reconnect follows this failure or a later disconnect,
                    // since the options' reconnection manager is never used here.
                    dispatch(Event.FAILED, null, e);
                    return;
                }
                socket = s;
                connecting = false;
                dispatch(Event.CONNECTED, null, null);
                startPulses(s);
                read(s);
            }
        }, "oksocket-read");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public boolean isConnect() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public void send(final ISendable data) {
        write(data, false);
    }

    void sendPulse(IPulseSendable data) {
        write(data, true);
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    private void write(final ISendable data, final boolean pulse) {
        final Socket s = socket;
        if (s == null) {
            return;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(data.parse());
                    out.flush();
                    dispatch(pulse ? Event.PULSE : Event.WRITTEN, data, null);
                } catch (IOException e) {
                    close(s, e);
                }
            }
        });
    }

    private void startPulses(final Socket s) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (s == socket && !s.isClosed()) {
                    try {
                        Thread.sleep(Math.max(1000, options.getPulseFrequency()));
                    } catch (InterruptedException e) {
                        return;
                    }
                    pulseManager.pulse();
                }
            }
        }, "oksocket-pulse");
        thread.setDaemon(true);
        thread.start();
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] head = new byte[options.getReaderProtocol().getHeaderLength()];
                in.readFully(head);
                // Always big-endian here; OkSocket passes the options' read byte order, which
                // defaults to big-endian.
                int length = options.getReaderProtocol().getBodyLength(head, ByteOrder.BIG_ENDIAN);
                // A negative length becomes an empty body here and any positive length is
                // allocated as given; OkSocket raises a read error on a negative length and caps
                // body size by its options.
                byte[] body = new byte[Math.max(0, length)];
                in.readFully(body);
                OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                data.setBodyBytes(body);
                dispatch(Event.READ, data, null);
            }
        } catch (IOException e) {
            close(s, e);
        }
    }

    private void close(Socket s, Exception e) {
        if (socket != s) {
            return;
        }
        socket = null;
        try {
            s.close();
        } catch (IOException ignored) {
        }
        dispatch(Event.DISCONNECTED, null, e);
    }

    private enum Event { CONNECTED, FAILED, DISCONNECTED, READ, WRITTEN, PULSE }

    private void dispatch(final Event event, final Object data, final Exception e) {
        ActionDispatcher.ActionRunnable runnable = new ActionDispatcher.ActionRunnable() {
            @Override
            public void run() {
                for (SocketActionAdapter receiver : receivers) {
                    switch (event) {
                        case CONNECTED:
                            receiver.onSocketConnectionSuccess(info, "action_connection_success");
                            break;
                        case FAILED:
                            receiver.onSocketConnectionFailed(info, "action_connection_failed", e);
                            break;
                        case DISCONNECTED:
                            receiver.onSocketDisconnection(info, "action_disconnection", e);
                            break;
                        case READ:
                            receiver.onSocketReadResponse(info, "action_read_response", (OriginalData) data);
                            break;
                        case WRITTEN:
                            receiver.onSocketWriteResponse(info, "action_write_response", (ISendable) data);
                            break;
                        case PULSE:
                            receiver.onPulseSend(info, (IPulseSendable) data);
                            break;
                    }
                }
            }
        };
        OkSocketOptions.ThreadModeToken token = options.getCallbackThreadModeToken();
        if (token != null) {
            token.handleCallbackEvent(runnable);
        } else {
            runnable.run();
        }
    }
}
