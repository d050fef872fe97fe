/*
 * Holds one vehicle record from the cloud account. The record groups its identity (vin, cvn,
 * vehicle_id, user_id), its registration (plate number and plate image), its model and model
 * years, and its software and status strings. Each getter and setter only reads or writes its own
 * field. The class shares no state with other classes and needs no particular call order.
 */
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

    /**
     * The plate image is kept only as a string; nothing in this class loads it or checks that it
     * exists.
     */
    public final String getPlate_number_image() {
        return plate_number_image;
    }

    /**
     * The software id is returned as it was stored, and no setter here checks it against the vin
     * or the models.
     */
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

    public final void setCvn(String cvn) {
        this.cvn = cvn;
    }

    public final void setModel_years(String modelYears) {
        model_years = modelYears;
    }

    public final void setModels(String models) {
        this.models = models;
    }

    public final void setPlate_number(String plateNumber) {
        plate_number = plateNumber;
    }

    public final void setPlate_number_image(String plateNumberImage) {
        plate_number_image = plateNumberImage;
    }

    public final void setSoftware_id(String softwareId) {
        software_id = softwareId;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setUser_id(String userId) {
        user_id = userId;
    }

    public final void setVehicle_id(String vehicleId) {
        vehicle_id = vehicleId;
    }

    public final void setVin(String vin) {
        this.vin = vin;
    }
}
