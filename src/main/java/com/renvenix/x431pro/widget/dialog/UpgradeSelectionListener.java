/*
 * Keeps the upgrade panel's select-all button in step with the checked state of its DivisionSoft
 * list, through the UpgradeActivity2 callbacks. Only selectAllChanged does work; the item and
 * soft-info click callbacks are empty. The method reads the panel's list and writes only to its
 * button, so it must run after each change to the checks.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.widget.Button;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity2;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoft;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

import java.util.Iterator;
import java.util.List;

final class UpgradeSelectionListener implements UpgradeActivity2 {
    final UpgradeListPanel owner;

    UpgradeSelectionListener(UpgradeListPanel ulp) {
        owner = ulp;
    }

    @Override
    public final void onItemClick(View view, String str, int i) {
    }

    /**
     * Mandatory items are passed over because only optional ones decide the label; the first
     * checked optional item ends the scan early, and a null list counts as none checked.
     */
    @Override
    public final void selectAllChanged() {
        // true when at least one optional (non-mandatory) item is checked
        boolean optionalChecked = false;
        if (owner.divisionSoftList != null) {
            Iterator it = owner.divisionSoftList.iterator();
            while (it.hasNext()) {
                DivisionSoft divisionSoft = (DivisionSoft) it.next();
                if (!divisionSoft.isMust() && divisionSoft.isChecked()) {
                    optionalChecked = true;
                    break;
                }
            }
        }
        Logger.debug("yhx", "selectAllChanged enter,selected=" + optionalChecked);
        Button button;
        int textId;
        // With any optional item checked the button offers to unselect and stays clickable, e.g.
        // [mandatory checked, optional checked] gives the unselect text.
        if (optionalChecked) {
            owner.selectAllButton.setClickable(true);
            button = owner.selectAllButton;
            textId = R.string.common_unselect;
        } else {
            List list = owner.divisionSoftList;
            textId = R.string.common_select;
            if (list == null || owner.divisionSoftList.isEmpty()) {
                owner.selectAllButton.setClickable(false);
            } else {
                owner.selectAllButton.setClickable(true);
            }
            button = owner.selectAllButton;
        }
        button.setText(textId);
        Logger.debug("yhx", "divisionSoftDtoList=" + owner.divisionSoftList);
    }

    @Override
    public final void onSoftInfoClick(PadSoftInfo padSoftInfo, View view) {
    }
}
