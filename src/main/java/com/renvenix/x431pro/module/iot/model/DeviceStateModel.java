/*
 * Plain data bean for the status payload, filled from JSON through DeviceStateResponse;
 * QueryStatusParseTask reads only isBusy and passes it on as "deviceStatus".
 */
package com.renvenix.x431pro.module.iot.model;

import com.renvenix.x431pro.module.base.BaseItem;

/**
 * 设备状态实体类
 * 通过该类查看设备使用状态
 */
public final class DeviceStateModel extends BaseItem {
    private int deviceType;
    private int isBusy;

    public final int getDeviceType() {
        return this.deviceType;
    }

    public final int getIsBusy() {
        return this.isBusy;
    }

    public final void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public final void setIsBusy(int isBusy) {
        this.isBusy = isBusy;
    }

    @Override
    public final String toString() {
        return "DeviceStateModel{deviceType=" + this.deviceType + ", isBusy=" + this.isBusy + '}';
    }
}
