/*
 * Plain data holder grouping attention and bind record lists, a pub name and ID, two diag
 * identifiers, an untyped order list and a list type. Each setter stores the given reference as is
 * and each getter returns that same reference, so callers share and can change the lists.
 */
package com.renvenix.x431pro.module.golo;

import com.renvenix.x431pro.module.base.BaseModel;
import com.renvenix.x431pro.module.golo.model.GoloAttentionInfo;
import com.renvenix.x431pro.module.golo.model.GoloBindInfo;

import java.util.ArrayList;
import java.util.List;

public class GoloRunningInfo extends BaseModel {

    /**
     * Fixed serialization version; changing it breaks reading of instances written with the old
     * value.
     */
    private static final long serialVersionUID = 7581953346211933248L;

    /**
     * Starts null, as does bindInfoList, so the getter returns null until a setter runs and
     * callers must check before iterating.
     */
    private ArrayList<GoloAttentionInfo> attentionInfoList = null;

    private ArrayList<GoloBindInfo> bindInfoList = null;

    private String goloPubName;

    private String goloPubID;

    private String diag_id;

    private String diag_uid;

    /**
     * Entries are typed Object, so readers must cast each one.
     */
    private List<Object> orderList = null;

    /**
     * Defaults to 1 when never set; the setter accepts any int without a range check.
     */
    private int listType = 1;

    public ArrayList<GoloAttentionInfo> getAttentionInfoList() {
        return attentionInfoList;
    }

    public void setAttentionInfoList(ArrayList<GoloAttentionInfo> attentionInfoList) {
        this.attentionInfoList = attentionInfoList;
    }

    public ArrayList<GoloBindInfo> getBindInfoList() {
        return bindInfoList;
    }

    public void setBindInfoList(ArrayList<GoloBindInfo> bindInfoList) {
        this.bindInfoList = bindInfoList;
    }

    public String getGoloPubName() {
        return goloPubName;
    }

    public void setGoloPubName(String goloPubName) {
        this.goloPubName = goloPubName;
    }

    public String getGoloPubID() {
        return goloPubID;
    }

    public void setGoloPubID(String goloPubID) {
        this.goloPubID = goloPubID;
    }

    public String getDiag_id() {
        return diag_id;
    }

    public void setDiag_id(String diag_id) {
        this.diag_id = diag_id;
    }

    public String getDiag_uid() {
        return diag_uid;
    }

    public void setDiag_uid(String diag_uid) {
        this.diag_uid = diag_uid;
    }

    public List<Object> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Object> orderList) {
        this.orderList = orderList;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
