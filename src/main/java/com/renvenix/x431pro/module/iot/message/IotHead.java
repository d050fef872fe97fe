/*
 * Holds the head fields that IotBaseMessage.initHead packs into headBytes: a message id of 4 hex
 * characters defaulting to "0001", a serial packed as six bytes, and a send counter.
 */
package com.renvenix.x431pro.module.iot.message;

//头部信息
public final class IotHead {
    public String hexId = "0001";
    public String serialNo;
    public short sendCount;
    //协议头
    byte[] headBytes;
    public String hexReplyId;
    public String hexExtra;

    public IotHead() {
    }

    public IotHead(String hexId, String serialNo) {
        this.hexId = hexId;
        this.serialNo = serialNo;
    }

    @Override
    public final String toString() {
        return "IotHead{hexId='" + this.hexId + '\'' + ", serialNo='" + this.serialNo + '\'' + ", sendCount=" + this.sendCount + '}';
    }
}
