/*
 * Adds to CloudResponse the list of DiagSoftPrice entries that a diag software price query
 * returns; the list is stored and returned as given, with no copy or null check.
 */
package com.renvenix.x431pro.module.order.bean;

import java.util.List;

import com.renvenix.x431pro.module.base.CloudResponse;

/**
 * @Description diag软件信息返回解析类
 **/
public class DiagSoftPriceResponse extends CloudResponse {
    /**
     * diag软件列表
     **/
    private List<DiagSoftPrice> diagSoftPriceList;

    public List<DiagSoftPrice> getDiagSoftPriceList() {
        return diagSoftPriceList;
    }

    public void setDiagSoftPriceList(List<DiagSoftPrice> diagSoftPriceList) {
        this.diagSoftPriceList = diagSoftPriceList;
    }
}
