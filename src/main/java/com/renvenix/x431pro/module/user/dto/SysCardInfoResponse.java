/*
 * Carries one SysCardInfo as the payload of a CloudResponse through a plain getter and setter. The
 * field stays null until setSysCardInfo is called.
 */
package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.CloudResponse;

public class SysCardInfoResponse extends CloudResponse {

    private static final long serialVersionUID = 4826340581939675927L;

    private SysCardInfo sysCardInfo;

    public SysCardInfo getSysCardInfo() {
        return sysCardInfo;
    }

    public void setSysCardInfo(SysCardInfo sysCardInfo) {
        this.sysCardInfo = sysCardInfo;
    }

}
