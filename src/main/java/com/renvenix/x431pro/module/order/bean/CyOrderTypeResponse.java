/*
 * Wraps one CyOrderResult on top of CyBaseResponse; toString nests that result's own toString, so
 * printing a response also shows its order type list.
 */
package com.renvenix.x431pro.module.order.bean;

public class CyOrderTypeResponse extends CyBaseResponse {
    CyOrderResult cyOrderTypeResult;

    public CyOrderResult getCyOrderTypeResult() {
        return cyOrderTypeResult;
    }

    public void setCyOrderTypeResult(CyOrderResult cyOrderTypeResult) {
        this.cyOrderTypeResult = cyOrderTypeResult;
    }

    @Override
    public String toString() {
        return "CyOrderTypeResponse{" +
                "cyOrderTypeResult=" + cyOrderTypeResult +
                '}';
    }
}
