/*
 * Holds the list of pad soft entries from a cloud response; toString prints only that list,
 * labelled X431PadDtoSoft rather than by the field name.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.CloudResponse;

import java.util.List;

public class LatestPublicSoftsResponse extends CloudResponse{
    private static final long serialVersionUID = 238013042459863126L;
    /**
     * Stays null until the setter runs.
     */
    private List<PadSoftInfo> x431PadSoftList;

    public List<PadSoftInfo> getX431PadSoftList() {
        return x431PadSoftList;
    }

    public void setX431PadSoftList(List<PadSoftInfo> x431PadSoftList) {
        this.x431PadSoftList = x431PadSoftList;
    }

    @Override
    public String toString() {
        return "LatestPublicSoftsResponse{" +
                "X431PadDtoSoft=" + x431PadSoftList +
                '}';
    }
}
