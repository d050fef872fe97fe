package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.module.base.BaseItem;

/**
 * Vehicle record carried as the data of VehicleResponse. Field and accessor names keep their
 * underscores as they stand.
 */
public final class CloudVehicleRecord extends BaseItem {
    /**
     * Every field starts as "", so getters return "" for values never set. Setters store what they
     * are given, null included, without trimming or checks.
     */
    private String cvn = "";
    private String models = "";
    private String model_years = "";
    private String plate_number = "";
    private String plate_number_image = "";
    private String software_id = "";
    private String status = "";
    private String user_id = "";
    private String vehicle_id = "";
    private String vin = "";

    public final String getCvn() {
        return cvn;
    }

    public final String getModel_years() {
        return model_years;
    }

    public final String getModels() {
        return models;
    }

    public final String getPlate_number() {
        return plate_number;
    }

    public final String getPlate_number_image() {
        return plate_number_image;
    }

    public final String getSoftware_id() {
        return software_id;
    }

    public final String getStatus() {
        return status;
    }

    public final String getUser_id() {
        return user_id;
    }

    public final String getVehicle_id() {
        return vehicle_id;
    }

    public final String getVin() {
        return vin;
    }

    public final void setCvn(String str) {
        cvn = str;
    }

    public final void setModel_years(String str) {
        model_years = str;
    }

    public final void setModels(String str) {
        models = str;
    }

    public final void setPlate_number(String str) {
        plate_number = str;
    }

    public final void setPlate_number_image(String str) {
        plate_number_image = str;
    }

    public final void setSoftware_id(String str) {
        software_id = str;
    }

    public final void setStatus(String str) {
        status = str;
    }

    public final void setUser_id(String str) {
        user_id = str;
    }

    public final void setVehicle_id(String str) {
        vehicle_id = str;
    }

    public final void setVin(String str) {
        vin = str;
    }
}
