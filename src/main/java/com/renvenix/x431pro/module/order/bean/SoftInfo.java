/*
 * Serializable record of one software package's id, name and version; it has only getters, so none
 * of its own methods set the fields.
 */
package com.renvenix.x431pro.module.order.bean;

import java.io.Serializable;

/** One software package of a product. */
public class SoftInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String softid;
    private String softname;
    private String version;

    public String getSoftid() {
        return softid;
    }

    public String getSoftname() {
        return softname;
    }

    public String getVersion() {
        return version;
    }

}
