package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Response holding one CloudVehicleRecord. getData returns null until data is set.
 */
public class VehicleResponse extends BaseResponse {
    /**
     * Fixed so serialized instances stay readable after compatible class changes.
     */
    private static final long serialVersionUID = -4142226499009203348L;
    private CloudVehicleRecord data;

    public CloudVehicleRecord getData() {
        return this.data;
    }

    public void setData(CloudVehicleRecord data) {
        this.data = data;
    }
}
