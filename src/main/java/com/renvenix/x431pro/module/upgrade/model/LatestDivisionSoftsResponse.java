/*
 * Holds the list of division soft sub-packages from a cloud response, with a getter, a setter and
 * a toString that prints only that list.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.CloudResponse;

import java.util.List;

public class LatestDivisionSoftsResponse extends CloudResponse {
    private static final long serialVersionUID = -5394747854907447074L;
    /**
     * Stays null until the setter runs, because nothing else fills it; toString then shows "null"
     * for the list.
     */
    private List<DivisionSoft> diagSoftSubPackList;

    public List<DivisionSoft> getDiagSoftSubPackList() {
        return diagSoftSubPackList;
    }

    public void setDiagSoftSubPackList(List<DivisionSoft> diagSoftSubPackList) {
        this.diagSoftSubPackList = diagSoftSubPackList;
    }

    @Override
    public String toString() {
        return "LatestDivisionSoftsResponse{" +
                "diagSoftSubPackList=" + diagSoftSubPackList +
                '}';
    }
}
