/*
 * Data payload of the share check; IsShareParseTask reads isShareDevice and passes it on under the
 * key "isShareDevice".
 */
package com.renvenix.x431pro.module.iot.model;

import com.renvenix.x431pro.module.base.BaseItem;

/**
 * 共享设备使用状态实体类
 * 通过该类查看设备是否为共享设备
 */
public final class ShareStateModel extends BaseItem {
    private boolean isShareDevice;

    public final boolean isShareDevice() {
        return this.isShareDevice;
    }

    public final void setIsShareDevice(boolean ShareDevice) {
        this.isShareDevice = ShareDevice;
    }
}
