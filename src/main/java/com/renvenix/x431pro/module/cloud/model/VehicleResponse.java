package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Response holding one VehicleRecord2. getData returns null until data is set.
 */
public class VehicleResponse extends BaseResponse {
    /**
     * Fixed so serialized instances stay readable after compatible class changes.
     */
    private static final long serialVersionUID = -4142226499009203348L;
    private VehicleRecord2 data;

    public VehicleRecord2 getData() {
        return this.data;
    }

    public void setData(VehicleRecord2 vehicleRecord2) {
        this.data = vehicleRecord2;
    }
}
