/*
 * Envelope for the device-status reply: CloudResponse supplies the success flag and code, and data
 * holds the DeviceStateModel, which may be null.
 */
package com.renvenix.x431pro.module.iot.model;

import com.renvenix.x431pro.module.base.CloudResponse;

public class DeviceStateResponse extends CloudResponse {
    private DeviceStateModel data;

    public DeviceStateModel getData() {
        return this.data;
    }

    public void setData(DeviceStateModel data) {
        this.data = data;
    }
}
