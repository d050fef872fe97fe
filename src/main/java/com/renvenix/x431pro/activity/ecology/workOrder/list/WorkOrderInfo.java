/*
 * Carries one work order record as text fields with getters and setters and no logic of its own.
 * WorkOrderAdapter reads the order number, car number, series, models, model years, timestamp,
 * VIN, status and report URL to build a list row. toString lists every field except create_time
 * and update_time.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.list;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * 订单信息
 */
public final class WorkOrderInfo extends BaseEntity {

    /**
     * 主键
     */
    private String id;
    /**
     * 订单id
     */
    private String order_id;
    /**
     * 订单号
     */
    private String order_no;
    /**
     * 门店id
     */
    private String store_id;
    /**
     * 门店名称
     */
    private String store_name;
    /**
     * VIN
     */
    private String vin;
    /**
     * No accessor here checks any field, so every value may be null or empty; the adapter checks
     * the car fields for emptiness before using them.
     */
    private String car_main_id;
    /**
     * 车牌号
     */
    private String car_no;
    /**
     * 创建订单时间戳
     */
    private String timestamp;
    /**
     * 订单状态
     */
    private String status;
    /**
     * 车系
     */
    private String vehicle_series;
    /**
     * 车型
     */
    private String models;
    /**
     * 车型年份
     */
    private String model_years;
    /**
     * 报告地址
     */
    private String report_url;
    /**
     * Separate from timestamp; the adapter never reads create_time or update_time.
     */
    private String create_time;
    private String update_time;

    public String getCar_main_id() {
        return car_main_id;
    }

    public void setCar_main_id(String car_main_id) {
        this.car_main_id = car_main_id;
    }

    /**
     * Shown first in the adapter's car line, followed by a space, when not empty.
     */
    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Appended directly after models with no separator in the adapter's car line.
     */
    public String getModel_years() {
        return model_years;
    }

    public void setModel_years(String model_years) {
        this.model_years = model_years;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Shown after the order number label; the adapter does not check it for null.
     */
    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * An empty value hides the report link; with status "2", a non-empty value shows the link and
     * is handed to onReportClick.
     */
    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    /**
     * Compared as text, where only "2" together with a report URL switches the start button to its
     * repeat-diagnosis label.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    /**
     * Formatted as a time by the adapter only when it is non-empty and all digits; any other text
     * is shown unchanged.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getVehicle_series() {
        return vehicle_series;
    }

    public void setVehicle_series(String vehicle_series) {
        this.vehicle_series = vehicle_series;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * The output is labelled F6WorkOrderInfo and leaves out create_time and update_time.
     */
    @Override
    public String toString() {
        return "F6WorkOrderInfo{" +
                "id='" + id + '\'' +
                ", order_id='" + order_id + '\'' +
                ", order_no='" + order_no + '\'' +
                ", store_id='" + store_id + '\'' +
                ", store_name='" + store_name + '\'' +
                ", vin='" + vin + '\'' +
                ", car_main_id='" + car_main_id + '\'' +
                ", car_no='" + car_no + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", status='" + status + '\'' +
                ", vehicle_series='" + vehicle_series + '\'' +
                ", models='" + models + '\'' +
                ", model_years='" + model_years + '\'' +
                ", report_url='" + report_url + '\'' +
                '}';
    }
}
