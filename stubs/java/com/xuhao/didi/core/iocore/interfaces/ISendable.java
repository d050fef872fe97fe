// Stand-in of OkSocket (com.xuhao.didi): data that can be written to the socket.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
