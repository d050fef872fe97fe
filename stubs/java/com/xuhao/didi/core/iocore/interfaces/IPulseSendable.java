// Stand-in of OkSocket (com.xuhao.didi): the heartbeat data.
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
