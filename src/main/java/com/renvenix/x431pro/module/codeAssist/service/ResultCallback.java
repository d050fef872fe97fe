/*
 * Holds the three result lists for one fault code. Each setter stores the given list reference as
 * it is, and each getter hands back that same reference. Nothing is copied, so edits made through
 * a getter change the held data.
 */
package com.renvenix.x431pro.module.codeAssist.service;

import java.util.List;

/** The code assist answer for one fault code: its definitions, potential causes and confirmed fixes. */
public class ResultCallback {
    /**
     * Null until its setter runs, as are the other two lists; no field gets a default.
     */
    private List<RepairItem> confirmedFixWithPCDBPartVSList;
    private List<String> potentialCauseV1DescriptionList;
    private List<String> codeDefinitionV1DescriptionList;

    public List<RepairItem> getConfirmedFixWithPCDBPartVSList() {
        return confirmedFixWithPCDBPartVSList;
    }

    public void setConfirmedFixWithPCDBPartVSList(List<RepairItem> list) {
        this.confirmedFixWithPCDBPartVSList = list;
    }

    public List<String> getPotentialCauseV1DescriptionList() {
        return potentialCauseV1DescriptionList;
    }

    public void setPotentialCauseV1DescriptionList(List<String> list) {
        this.potentialCauseV1DescriptionList = list;
    }

    public List<String> getCodeDefinitionV1DescriptionList() {
        return codeDefinitionV1DescriptionList;
    }

    public void setCodeDefinitionV1DescriptionList(List<String> list) {
        this.codeDefinitionV1DescriptionList = list;
    }
}
