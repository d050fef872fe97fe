/*
 * Pairs a History with a WarnList; neither setter checks or clears the other, so both, one or
 * neither may be set.
 */
package com.renvenix.x431pro.module.golo.model;

public class RemindItemInfo
{
    private History history;
    private WarnList warnList;
    
    public History getHistory()
    {
        return this.history;
    }
    
    public void setHistory( History history )
    {
        this.history = history;
    }
    
    public WarnList getWarnList()
    {
        return this.warnList;
    }
    
    public void setWarnList( WarnList warnList )
    {
        this.warnList = warnList;
    }
    
    /**
     * Five reminder kinds; nothing in this class ties a kind to which field is filled.
     */
    public enum RemindType
    {
        HISTORY,
        WARNLIST,
        DETAIL,
        REMOTE,
        REPAIR
        
    }
    
}
