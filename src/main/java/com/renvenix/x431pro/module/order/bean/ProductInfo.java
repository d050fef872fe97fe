package com.renvenix.x431pro.module.order.bean;

import com.renvenix.x431pro.module.base.CloudResponse;
import java.util.List;

/** The renewal product of a serial number: name, months and price, with its packages. */
public class ProductInfo extends CloudResponse {
    private static final long serialVersionUID = 1L;

    private String proname;
    private int promonthnum;
    private String proprice;
    private List<SoftInfo> softinfoList;

    public String getProname() {
        return proname;
    }

    public int getPromonthnum() {
        return promonthnum;
    }

    public String getProprice() {
        return proprice;
    }

    public List<SoftInfo> getSoftinfoList() {
        return softinfoList;
    }

}
