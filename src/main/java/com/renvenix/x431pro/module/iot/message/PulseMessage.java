/*
 * Heartbeat frame with head id 0002, the given serial and no body, so after initHead its frame is
 * just the head plus the check byte between two 0x7e bytes.
 */
package com.renvenix.x431pro.module.iot.message;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

//终端心跳保持
public final class PulseMessage extends IotBaseMessage implements IPulseSendable {
    public static PulseMessage getPuseBean(String serialNo) {
        PulseMessage pulseMessage = new PulseMessage();
        pulseMessage.setIotHead(new IotHead("0002", serialNo));
        pulseMessage.initHead();
        return pulseMessage;
    }
}
