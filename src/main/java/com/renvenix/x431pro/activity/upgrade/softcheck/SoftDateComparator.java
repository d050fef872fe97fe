/*
 * Sorts packages by expiry: expired first, then expiring, then the rest.
 */
package com.renvenix.x431pro.activity.upgrade.softcheck;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

import java.util.Comparator;

/** Puts expired packages first, then those expiring. */
final class SoftDateComparator implements Comparator<PadSoftInfo> {
    final SoftVersionChecker checker;

    SoftDateComparator(SoftVersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public int compare(PadSoftInfo a, PadSoftInfo b) {
        return rank(a) - rank(b);
    }

    private static int rank(PadSoftInfo info) {
        // For example, an expired package ranks 0 and a current one ranks 2, so compare gives -2
        // and the expired package comes first.
        return info.getExpired() ? 0 : (info.isExpiring() ? 1 : 2);
    }
}
