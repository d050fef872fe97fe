/*
 * Holds one confirmed fix of a code assist answer. CodeAssistManager.format reads the fix level,
 * the action and the part terminology name from it to build one line of text.
 */
package com.renvenix.x431pro.module.codeAssist.service;

/** One confirmed fix for a fault code, with its part terminology. */
public class RepairItem {
    private String action;
    private String fixLevel;
    private String ngramElement;
    private String pcdbPartTerminologyId;
    private String pcdbPartTerminologyName;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getFixLevel() {
        return fixLevel;
    }

    public void setFixLevel(String fixLevel) {
        this.fixLevel = fixLevel;
    }


    public void setNgramElement(String ngramElement) {
        this.ngramElement = ngramElement;
    }


    public void setPCDBPartTerminologyID(String id) {
        this.pcdbPartTerminologyId = id;
    }

    /**
     * The name is null until it is set, and StringBuilder then appends the text "null" in format's
     * line.
     */
    public String getPCDBPartTerminologyName() {
        return pcdbPartTerminologyName;
    }

    public void setPCDBPartTerminologyName(String name) {
        this.pcdbPartTerminologyName = name;
    }
}
