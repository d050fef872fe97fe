/*
 * Carries one CyUserInfo on top of CyBaseResponse; because the field is named getCyUserResult, its
 * accessors are getGetCyUserResult and setGetCyUserResult.
 */
package com.renvenix.x431pro.module.order.bean;

public class CyUserInfoResponse extends CyBaseResponse {
    CyUserInfo getCyUserResult;

    public CyUserInfo getGetCyUserResult() {
        return getCyUserResult;
    }

    public void setGetCyUserResult(CyUserInfo getCyUserResult) {
        this.getCyUserResult = getCyUserResult;
    }

    @Override
    public String toString() {
        return "CyUserInfoResponse{" +
                "getCyUserResult=" + getCyUserResult +
                '}';
    }
}
