/*
 * Orders DivisionSoft items so mandatory ones come before optional ones.
 */
package com.renvenix.x431pro.widget.dialog;

import java.util.Comparator;

import com.renvenix.x431pro.module.upgrade.model.DivisionSoft;

final class MustUpdateFirstComparator implements Comparator {
    final UpgradeListPanel owner;

    MustUpdateFirstComparator(UpgradeListPanel upgradeListPanel) {
        owner = upgradeListPanel;
    }

    @Override
    public final int compare(Object left, Object right) {
        DivisionSoft divisionSoft = (DivisionSoft) left;
        DivisionSoft divisionSoft2 = (DivisionSoft) right;
        if (divisionSoft.isMust() && !divisionSoft2.isMust()) {
            return -1;
        }
        // Both mandatory or both optional give 0, keeping their order under a stable sort; e.g.
        // [optional A, mandatory B] gives compare(A, B) = 1, so B moves ahead.
        if (divisionSoft.isMust() || !divisionSoft2.isMust()) {
            return 0;
        }
        return 1;
    }
}
