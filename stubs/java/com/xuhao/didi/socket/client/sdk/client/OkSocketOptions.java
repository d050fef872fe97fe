// Stand-in of OkSocket (com.xuhao.didi): connection options.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.connection.AbsReconnectionManager;

public class OkSocketOptions {
    private static final OkSocketOptions DEFAULT = new Builder().build();

    int connectTimeoutSecond = 3;
    /**
     * This stub's manager never reconnects; OkSocket's default, DefaultReconnectManager, retries
     * after a drop.
     */
    AbsReconnectionManager reconnectionManager = new AbsReconnectionManager();
    boolean connectionHolden = true;
    long pulseFrequency = 5000;
    ThreadModeToken callbackThreadModeToken;
    /**
     * Null unless set here; OkSocket's default is its DefaultNormalReaderProtocol.
     */
    IReaderProtocol readerProtocol;

    public static OkSocketOptions getDefault() {
        return DEFAULT;
    }

    public AbsReconnectionManager getReconnectionManager() {
        return reconnectionManager;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public ThreadModeToken getCallbackThreadModeToken() {
        return callbackThreadModeToken;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    /** Runs the socket callbacks on the thread the app chooses. */
    public abstract static class ThreadModeToken {
        public abstract void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable);
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder setConnectTimeoutSecond(int seconds) {
            options.connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setReconnectionManager(AbsReconnectionManager manager) {
            options.reconnectionManager = manager;
            return this;
        }

        public Builder setConnectionHolden(boolean holden) {
            options.connectionHolden = holden;
            return this;
        }

        public Builder setPulseFrequency(long millis) {
            options.pulseFrequency = millis;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken token) {
            options.callbackThreadModeToken = token;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            options.readerProtocol = protocol;
            return this;
        }

        public OkSocketOptions build() {
            OkSocketOptions built = new OkSocketOptions();
            built.connectTimeoutSecond = options.connectTimeoutSecond;
            built.reconnectionManager = options.reconnectionManager;
            built.connectionHolden = options.connectionHolden;
            built.pulseFrequency = options.pulseFrequency;
            built.callbackThreadModeToken = options.callbackThreadModeToken;
            built.readerProtocol = options.readerProtocol;
            return built;
        }
    }
}
