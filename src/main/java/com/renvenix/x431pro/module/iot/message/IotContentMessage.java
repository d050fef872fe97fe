/*
 * Received message whose resolve turns the unescaped hex body into an IotMessage; with an empty
 * body, iotMessage keeps its previous value, which is null on a new object.
 */
package com.renvenix.x431pro.module.iot.message;

import android.text.TextUtils;

//消息内容解析
public final class IotContentMessage extends IotBaseMessage {
    private IotMessage iotMessage;

    public final IotMessage getIotMessage() {
        return this.iotMessage;
    }

    public final void resolve() {
        if (!TextUtils.isEmpty(this.getHexBody())) {
            this.setIotMessage(new IotMessage(this.getHexBody()));
        }
    }

    public final void setIotMessage(IotMessage iotMessage) {
        this.iotMessage = iotMessage;
    }
}
