/*
 * Holds a list of order types on top of the fields of CyBaseResult, with a plain getter and
 * setter, and prints that list in toString.
 */
package com.renvenix.x431pro.module.order.bean;

import java.util.List;

public final class CyOrderResult extends CyBaseResult {
    List<CyOrderType> cyOrderTypes;

    public final List<CyOrderType> getCyOrderTypes() {
        return cyOrderTypes;
    }

    public final void setCyOrderTypes(List<CyOrderType> cyOrderTypes) {
        this.cyOrderTypes = cyOrderTypes;
    }

    @Override
    public final String toString() {
        // The list prints through its own toString, and a null list prints as the text null, not
        // an empty list.
        return "CyOrderResult{" +
                "cyOrderTypes=" + cyOrderTypes +
                '}';
    }
}
