/*
 * Describes the price of one diagnostic software package, with its currency, price, software id,
 * name, package id and version, held as plain properties on top of BaseItem.
 */
package com.renvenix.x431pro.module.order.bean;

import com.renvenix.x431pro.module.base.BaseItem;

/**
 * 车型价格实体类
 */
public final class DiagSoftPrice extends BaseItem {
    /**
     * 货币id *
     */
    private int currencyId;
    /**
     * 价格 *
     */
    private Double price;
    /**
     * 车型id *
     */
    private int softId;
    /**
     * 车型描述/名称 *
     */
    private String softNameDesc;
    /**
     * 车型包id *
     */
    private String softPackageId;
    /**
     * 车型版本号 *
     */
    private String versionNo;

    public final int getCurrencyId() {
        return currencyId;
    }

    /**
     * price is a boxed Double, so it is null until set, while the int fields currencyId and softId
     * read 0 when never set; unboxing a missing price throws NullPointerException.
     */
    public final Double getPrice() {
        return price;
    }

    public final int getSoftId() {
        return softId;
    }

    public final String getSoftNameDesc() {
        return softNameDesc;
    }

    /**
     * softPackageId and versionNo are kept as strings, so no numeric check or ordering is applied
     * to them here.
     */
    public final String getSoftPackageId() {
        return softPackageId;
    }

    public final String getVersionNo() {
        return versionNo;
    }

    public final void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public final void setPrice(Double price) {
        this.price = price;
    }

    public final void setSoftId(int softId) {
        this.softId = softId;
    }

    public final void setSoftNameDesc(String softNameDesc) {
        this.softNameDesc = softNameDesc;
    }

    public final void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public final void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
