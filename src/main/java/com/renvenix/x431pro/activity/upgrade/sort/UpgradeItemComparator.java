/*
 * Orders upgrade items so that, when neither item of a pair is checked, optional items come before
 * mandatory ones. Any pair with a checked item compares equal, so a stable sort keeps those items
 * in their existing order.
 */
package com.renvenix.x431pro.activity.upgrade.sort;

import com.renvenix.x431pro.module.upgrade.model.UpgradeItem;

import java.util.Comparator;

final class UpgradeItemComparator implements Comparator {
    final UpgradeListHost owner;

    UpgradeItemComparator(final UpgradeListHost owner) {
        this.owner = owner;
    }
    
    // Among unchecked items, mandatory ones sort after optional ones.
    @Override
    public int compare(final Object object, final Object object2) {
        // Both arguments must be UpgradeItem instances, or the cast throws ClassCastException.
        final UpgradeItem upgradeItem = (UpgradeItem)object;
        final UpgradeItem upgradeItem2 = (UpgradeItem)object2;
        if (!upgradeItem.isChecked() && !upgradeItem2.isChecked()) {
            if (upgradeItem.isMust() && !upgradeItem2.isMust()) {
                return 1;
            }
            if (!upgradeItem.isMust() && upgradeItem2.isMust()) {
                return -1;
            }
        }
        return 0;
    }
}
