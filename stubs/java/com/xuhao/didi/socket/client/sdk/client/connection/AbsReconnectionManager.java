// Stand-in of OkSocket (com.xuhao.didi): the reconnection policy; the stand-in does not reconnect on its own (the app's alarm does).
package com.xuhao.didi.socket.client.sdk.client.connection;

public class AbsReconnectionManager {
}
