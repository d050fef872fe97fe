/*
 * Orders DivisionSoft items so that those for which StringUtils.checkVersion(vNum, maxOldVersion)
 * is true come before the rest.
 */
package com.renvenix.x431pro.widget.dialog;

import java.util.Comparator;

import com.renvenix.x431pro.module.upgrade.model.DivisionSoft;
import com.renvenix.x431pro.utils.StringUtils;

final class OldVersionFirstComparator implements Comparator {
    final UpgradeListPanel owner;

    OldVersionFirstComparator(UpgradeListPanel upgradeListPanel) {
        owner = upgradeListPanel;
    }

    @Override
    public final int compare(Object left, Object right) {
        DivisionSoft divisionSoft = (DivisionSoft) left;
        DivisionSoft divisionSoft2 = (DivisionSoft) right;
        // Each item is judged only on its own pair of version strings; the two items' versions are
        // never compared with each other.
        boolean first = StringUtils.checkVersion(divisionSoft.getvNum(), divisionSoft.getMaxOldVersion());
        boolean second = StringUtils.checkVersion(divisionSoft2.getvNum(), divisionSoft2.getMaxOldVersion());
        if (first && !second) {
            return -1;
        }
        // Equal flags give 0, so a stable sort keeps the original order within each group; e.g.
        // flags [false, true] give compare = 1 and the second item moves ahead.
        if (first || !second) {
            return 0;
        }
        return 1;
    }
}
