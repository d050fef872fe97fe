/*
 * Despite its name, sorts packages by the mandatory flag, putting mandatory packages before
 * optional ones.
 */
package com.renvenix.x431pro.activity.upgrade.softcheck;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

import java.util.Comparator;

/** Puts mandatory packages first. */
final class SoftNameComparator implements Comparator<PadSoftInfo> {
    final SoftVersionChecker checker;

    SoftNameComparator(SoftVersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public int compare(PadSoftInfo a, PadSoftInfo b) {
        // Ties give 0, so a stable sort keeps the earlier order inside each group.
        return a.isMust() == b.isMust() ? 0 : (a.isMust() ? -1 : 1);
    }
}
