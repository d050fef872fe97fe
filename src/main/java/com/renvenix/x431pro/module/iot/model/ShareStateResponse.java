/*
 * Envelope for the share-check reply: CloudResponse supplies the success flag, and data, which is
 * checked for null before use, holds the ShareStateModel.
 */
package com.renvenix.x431pro.module.iot.model;

import com.renvenix.x431pro.module.base.CloudResponse;

public class ShareStateResponse extends CloudResponse {
    private ShareStateModel data;

    public ShareStateModel getData() {
        return this.data;
    }

    public void setData(ShareStateModel data) {
        this.data = data;
    }
}
