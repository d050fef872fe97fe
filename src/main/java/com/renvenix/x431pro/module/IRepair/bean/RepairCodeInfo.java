/*
 * Holds the list of repair code items from a response and builds the subset of codes flagged for
 * display, keeping their list order.
 */
package com.renvenix.x431pro.module.IRepair.bean;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public final class RepairCodeInfo extends BaseResponse {
    private List<RepairCodeItem> codes;

    public final List<RepairCodeItem> getCodes() {
        return this.codes;
    }

    public final List<String> getShowCodes() {
        List<String> showCodes = new ArrayList<>();
        // A null or empty list gives an empty result rather than null, and items whose flag is
        // false are left out.
        if (!(this.codes == null || this.codes.isEmpty())) {
            for (RepairCodeItem item : this.codes) {
                if (item.getIsShow()) {
                    showCodes.add(item.getCode());
                }
            }
        }
        return showCodes;
    }

    public final void setCodes(List<RepairCodeItem> list) {
        this.codes = list;
    }
}
