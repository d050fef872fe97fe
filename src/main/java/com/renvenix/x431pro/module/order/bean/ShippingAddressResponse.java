/*
 * Response wrapper for the list of shipping addresses returned for an order; getList hands back
 * the field as is, with no null guard.
 */
package com.renvenix.x431pro.module.order.bean;

import com.renvenix.x431pro.module.base.CloudResponse;
import java.util.List;

/** The invoice mailing addresses of an order. */
public class ShippingAddressResponse extends CloudResponse {
    private static final long serialVersionUID = 1L;

    private List<ShippingAddress> list;

    public List<ShippingAddress> getList() {
        return list;
    }

}
