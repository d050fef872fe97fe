/*
 * Pairs one code string with a flag that decides whether RepairCodeInfo.getShowCodes includes the
 * code.
 */
package com.renvenix.x431pro.module.IRepair.bean;

import com.renvenix.x431pro.module.base.BaseBean;

public final class RepairCodeItem extends BaseBean {
    private String code;
    private boolean isShow;

    public final String getCode() {
        return this.code;
    }

    public final boolean getIsShow() {
        return this.isShow;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
