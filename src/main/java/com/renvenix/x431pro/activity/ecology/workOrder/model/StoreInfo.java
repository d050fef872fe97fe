/*
 * Holds the store id of the workshop; it has no setter and starts empty.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.model;

import java.io.Serializable;

/** The workshop (store) the reception works for. */
public class StoreInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String store_id = "";

    public String getStore_id() {
        return store_id;
    }

    @Override
    public String toString() {
        // Shows only the id, so an id of 12 prints StoreInfo{store_id=12}.
        return "StoreInfo{store_id=" + store_id + "}";
    }
}
